/*
 * Defines a fireworks particle subsystem over SubSystem in which bursts appear at random points
 * inside the camera area. Particles take a color range drawn from colorList and live six seconds
 * under fade, flicker, expiry and rotation modifiers. A single color initializer field ties the
 * steps together: setUpSubSystem makes it, modifyParticleSystem attaches it, and
 * setUpNewParticleEmitter detaches and replaces it for each new burst. For that reason
 * modifyParticleSystem depends on setUpSubSystem having run first.
 */
package com.jalmeto.lightdrops.theme.fireworks;

import android.opengl.GLES20;

import com.jalmeto.lightdrops.customandengine.CustomParticleModifier;
import com.jalmeto.lightdrops.customandengine.VelocityData;
import com.jalmeto.lightdrops.customobjects.AccelerationFactory;
import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.customobjects.ParticleEmitterTimer;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.SubSystem;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class FireworksSubSystemTwo extends SubSystem{
	
	private int TestVariable;
	
	/**
	 * Tracks which color initializer is attached so it can be removed by reference when the burst
	 * moves.
	 */
	private ColorParticleInitializer<UncoloredSprite> mColorParticleInitizializer;
	private float minSize;
	private float maxSize;
	
	
	public FireworksSubSystemTwo(int cameraW, int cameraH, TextureSet textureSet, VertexBufferObjectManager vertexBufferObjectManager, 
			LightDropsSettings bokehsettings,int maxParticles)
	{
		super(cameraW,cameraH,textureSet,vertexBufferObjectManager,bokehsettings,maxParticles);
	}
	
	/**
	 * Overrides the starting velocity range with bounds AccelerationFactory computes from the
	 * sensor data under BOKEH_ACCELERATION_NOCHANGE.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(final AccelerationData pAccelerationData)
	{
		
		
		final VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData,AccelerationFactory.BOKEH_ACCELERATION_NOCHANGE,settings);
		mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);
		
	}

	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings)
	{
		 //Set some values that dont change from birth to death	  
		 Random rand= new Random();
		 // Random.nextInt rejects a bound of zero with IllegalArgumentException, so colorList must
		 // not be empty here.
		 int colorID = rand.nextInt(colorList.size());
		 mColorParticleInitizializer = new ColorParticleInitializer<UncoloredSprite>(colorList.get(colorID).minRed, colorList.get(colorID).maxRed,
		        		colorList.get(colorID).minGreen, colorList.get(colorID).maxGreen, colorList.get(colorID).minBlue, colorList.get(colorID).maxBlue);		 
		 // Setting both spawn rates to settings.maxParticle leaves no random range for the rate.
		 maxSpawnRatePerSystem = settings.maxParticle;
		 minSpawnRatePerSystem = settings.maxParticle;
		 minParticlePerSystem = 3;
	}

	/**
	 * Reads camera size from settings and ignores the arguments. For a 720×1280 camera, X is in
	 * 24..600 (72..648 less 48) and Y in 80..720 (128..768 less 48).
	 */
	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth, int CameraHeight) {
		
		
		  //Spawn Point
		
		int particleSpawnCenterX = Math.round(MathUtils.random(settings.cameraWidth*0.1f,0.9f*settings.cameraWidth)-48.0f);
		int particleSpawnCenterY = Math.round(MathUtils.random(settings.cameraHeight*0.1f,0.6f*settings.cameraHeight)-48.0f);
		

	    return new PointParticleEmitter(particleSpawnCenterX,particleSpawnCenterY);
		
	}
	

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// Particles start with up to ±100 on each axis until acceleration data replaces these
		// bounds.
		return new VelocityParticleInitializer<UncoloredSprite>(-100, 100, -100, 100);
	}

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) 
	{
		TestVariable=4;

		  final float LifeTime = 6;
		  final int FadeTimeInPercent = 30;
		  
		  // Six seconds at 30% gives 1.8 seconds of fade-in and 4.2 of fade-out, filling the whole
		  // lifetime.
		  final float FadeInTime = LifeTime*(FadeTimeInPercent/100f);
		  final float FadeOutTime = LifeTime*((100-FadeTimeInPercent)/100f);
		  
		  //Scale range derived from the size setting
		  minSize=0.15f*settings.size/ settings.scaleFactor;
	      // With scaleFactor 1, size 1 yields 0.15..0.3 and size 2 yields 0.3..0.8; dividing by
	      // scaleFactor scales both ends alike.
	      maxSize = (float) (0.3f + (settings.size-1)*0.5f)/ settings.scaleFactor; 
		  
		
	      // Additive blend (source alpha, one), so overlapping particles brighten rather than
	      // occlude each other.
	      newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA,GL10.GL_ONE));
		  newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(minSize, maxSize));
		  // Attaches the stored instance itself, keeping it removable by setUpNewParticleEmitter.
		  newSystem.addParticleInitializer(mColorParticleInitizializer);
		  newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(settings.minAlpha, settings.maxAlpha));			
		  newSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(LifeTime));
		  newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-100.0f, 100.0f, -100, 100.0f) );

	      newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFireworks(settings.speed, settings.size));
	      
		  newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(settings.flicker));
		 
		  newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFadeAndFlicker(settings.minAlpha, settings.maxAlpha, settings.flickerSpeed,settings.flickerAmount,LifeTime,FadeInTime,FadeOutTime,settings.flicker,1.f,settings.FPS));
			  
		  //*** Check if alpha is 0
		  newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));
		  //*** Check if Outside of width
		  newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenOutOfWidth(settings.cameraWidth));
		 
		  // Chooses between constant rotation driven by rotationSpeed and FPS, and a one-time
		  // starting rotation from the texture set and randomRotationP.
		  if(settings.rotation==true)
		  {
			  newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierConstantRotation(settings.rotationSpeed, settings.FPS));
		  }
		  else
		  {
			  newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierStartRotation(settings.textureSet,settings.randomRotationP));
		  }
		
	}
	
	
	@Override
	protected ParticleEmitterTimer setUpParticleEmitterTimer() 
   {	
	   // Arguments are 1, 5 and 7 seconds written as seconds times 1000.
	   return new ParticleEmitterTimer(1*1000,5*1000,7*1000);
	}
	
	
	@Override
	protected IParticleEmitter setUpNewParticleEmitter() 
	{
		
		    // Must use the old field value, so it comes before the reassignment below.
		    removeInitzializer(mColorParticleInitizializer);
		    
		    //Color
		    Random rand= new Random();
			 int colorID = rand.nextInt(colorList.size());
			 mColorParticleInitizializer = new ColorParticleInitializer<UncoloredSprite>(colorList.get(colorID).minRed, colorList.get(colorID).maxRed,
					 colorList.get(colorID).minGreen, colorList.get(colorID).maxGreen, colorList.get(colorID).minBlue, colorList.get(colorID).maxBlue);
			 
			 // Newly chosen range applies to the particles of the next burst.
			 addNewInitzializer(mColorParticleInitizializer);

			 //Spawn
			 
			final int particleSpawnCenterX = Math.round(MathUtils.random(settings.cameraWidth*0.1f,0.9f*settings.cameraWidth)-48.0f);
			final int particleSpawnCenterY = Math.round(MathUtils.random(settings.cameraHeight*0.1f,0.6f*settings.cameraHeight)-48.0f);		
			// Same placement bounds as setUpParticleEmitter, so every burst point stays within
			// 10–90% of width and 10–60% of height, offset by 48.
			return new PointParticleEmitter(particleSpawnCenterX,particleSpawnCenterY);
			 
	}

}
