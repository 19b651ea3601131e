/*
 * Drives one fireworks source: a point emitter at a random spot that sprays particles in one color
 * picked at random from colorList. Each particle lives six seconds, with random velocity and
 * acceleration of up to 100 per axis, and is shaped by the fireworks, flicker, fade and expiry
 * modifiers. setUpSubSystem creates the color initializer and modifyParticleSystem attaches it, so
 * it must already exist by then. setUpNewParticleEmitter then removes that same instance, adds a
 * fresh random color, and returns a point emitter at a new random spot. The values 1000, 5000 and
 * 7000 are passed to the superclass through setUpParticleEmitterTimer.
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

public class FireworksSubSystemFour extends SubSystem {

	/**
	 * Particle scale range, computed from settings.size and settings.scaleFactor in
	 * modifyParticleSystem.
	 */
	private float minSize;
	private float maxSize;
	private int TestVariable;
	/**
	 * The color initializer currently attached. It is kept as a field so setUpNewParticleEmitter
	 * can remove this exact instance before it adds the replacement.
	 */
	private ColorParticleInitializer<UncoloredSprite> mColorParticleInitizializer;

	public FireworksSubSystemFour(int cameraW, int cameraH,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager,
				bokehsettings, maxParticles);
	}

	/**
	 * The NOCHANGE mode passed to AccelerationFactory sets the velocity range that replaces the
	 * initial one of ±100. Because it is an initializer, only particles spawned afterwards take
	 * the new range.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(AccelerationData pAccelerationData) {
		//Our setVelocityParticleInitizializerChange will consider the Accelerometer values of the device sensors.
		//This method uses the AccelerationFactory class to generate data for the surrounding boundaries in the velocityData object.
		VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData, AccelerationFactory.BOKEH_ACCELERATION_NOCHANGE, this.settings);
		//Replacing with the new particle velocity.
		this.mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);
	}

	/** 
	 * Overrides setUpSubSystem in superclass to define max, min spawn rate and min particle count.
	 */
	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings)
	{
		//Pick one random color from the color list for this emitter.
		Random rand = new Random();
		// nextInt(size) returns 0 to size−1, so with four colors the result is 0 to 3. An empty
		// colorList makes nextInt throw IllegalArgumentException.
		int colorID = rand.nextInt(this.colorList.size());
		this.mColorParticleInitizializer = new ColorParticleInitializer<UncoloredSprite>(this.colorList.get(colorID).minRed, this.colorList.get(colorID).maxRed, this.colorList.get(colorID).minGreen, this.colorList.get(colorID).maxGreen, this.colorList.get(colorID).minBlue, this.colorList.get(colorID).maxBlue);
		
		// Both bounds are equal, so the spawn rate has no random spread. With maxParticle 60, both
		// rates are 60.
		this.maxSpawnRatePerSystem = this.settings.maxParticle;
		this.minSpawnRatePerSystem = this.settings.maxParticle;
		this.minParticlePerSystem = 3;
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth, int CameraHeight) {
		// The camera parameters are not used; the dimensions come from settings. With width 1080
		// the range is 108 to 972, which becomes 60 to 924 after the shift of 48.
		int particleSpawnCenterX = Math.round(MathUtils.random(this.settings.cameraWidth*0.1f, this.settings.cameraWidth*0.9f) - 48);
		// The vertical range is 10% to 60% of the height. With height 1920 this is 192 to 1152, or
		// 144 to 1104 after the shift.
		int particleSpawnCenterY = Math.round(MathUtils.random(this.settings.cameraHeight*0.1f, this.settings.cameraHeight*0.6f) - 48);

		return new PointParticleEmitter(particleSpawnCenterX, particleSpawnCenterY);
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		return new VelocityParticleInitializer<UncoloredSprite>(-100.0f, 100.0f, -100.0f, 100.0f);
	}

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem){

		this.TestVariable = 4;
		// Fixed lifetime of 6 seconds, so fade-in is 1.8 and fade-out is 4.2. Dividing by 100f
		// keeps this float math; 30/100 in integers would give 0.
		float LifeTime = 6.0f;
		int FadeTimeInPercent = 30;
		float FadeInTime = LifeTime*(FadeTimeInPercent/100f); //Calculate fadeIn and fadeOut based on percentage.
		float FadeOutTime = LifeTime*(70/100f);

		// With size 2 and scaleFactor 1, minSize is 0.3 and maxSize is 0.8. With size 1 they are
		// 0.15 and 0.3.
		this.minSize = (0.15f * this.settings.size)/this.settings.scaleFactor; //Set particle scale in relation to scale factor of texture.
		this.maxSize = (0.3f + ((this.settings.size-1)*0.5f))/this.settings.scaleFactor;

		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(this.minSize, this.maxSize)); //Scale (min, max)
		// The stored instance, not a copy, is added so that setUpNewParticleEmitter can later
		// remove it by reference.
		newSystem.addParticleInitializer(this.mColorParticleInitizializer);
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(this.settings.minAlpha, this.settings.maxAlpha)); //Alpha (min, max)
		// Every particle expires after LifeTime, 6 seconds.
		newSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(LifeTime));
		// Each particle gets a random acceleration of up to 100 per axis. The chaos subsystem uses
		// zero acceleration instead.
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-100.0f, 100.0f, -100.0f, 100.0f));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFireworks(this.settings.speed, this.settings.size));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(this.settings.flicker));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFadeAndFlicker(this.settings.minAlpha, this.settings.maxAlpha, this.settings.flickerSpeed, this.settings.flickerAmount, LifeTime, FadeInTime, FadeOutTime, this.settings.flicker,1.0f, this.settings.FPS));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));
		// Only the horizontal bound is checked, against cameraWidth. Particles leaving vertically
		// stay until another expiry applies.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenOutOfWidth(this.settings.cameraWidth));
		// settings.rotation chooses between constant spin at rotationSpeed and a one-time starting
		// angle.
		if(this.settings.rotation){
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierConstantRotation(this.settings.rotationSpeed, this.settings.FPS));
		}else{
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierStartRotation(settings.textureSet, settings.randomRotationP)); 
		}
	}

	@Override
	protected ParticleEmitterTimer setUpParticleEmitterTimer() {
		return new ParticleEmitterTimer(1000, 5000, 7000);
	}

	@Override
	protected IParticleEmitter setUpNewParticleEmitter() {
		//Swap the color initializer for a new random color.
		removeInitzializer(mColorParticleInitizializer);
		
		// Same pick as in setUpSubSystem. An empty colorList throws here as well.
		Random rand = new Random();
		int colorID = rand.nextInt(this.colorList.size());
		this.mColorParticleInitizializer = new ColorParticleInitializer<UncoloredSprite>(this.colorList.get(colorID).minRed, this.colorList.get(colorID).maxRed, this.colorList.get(colorID).minGreen, this.colorList.get(colorID).maxGreen, this.colorList.get(colorID).minBlue, this.colorList.get(colorID).maxBlue);
		// It is removed before the replacement is added, so at most one color initializer from
		// this class is attached at a time.
		addNewInitzializer(mColorParticleInitizializer);
		
		// Same position formula as setUpParticleEmitter, so each new emitter lands in the same
		// band at a fresh random point.
		int particleSpawnCenterX = Math.round(MathUtils.random(this.settings.cameraWidth*0.1f, this.settings.cameraWidth*0.9f) - 48);
		int particleSpawnCenterY = Math.round(MathUtils.random(this.settings.cameraHeight*0.1f, this.settings.cameraHeight*0.6f) - 48);
		return new PointParticleEmitter(particleSpawnCenterX, particleSpawnCenterY);
	}


}
