package com.jalmeto.lightdrops.theme.chaos;

import android.opengl.GLES20;

import com.jalmeto.lightdrops.customandengine.ColorParticleInitializerRandom;
import com.jalmeto.lightdrops.customandengine.CustomParticleModifier;
import com.jalmeto.lightdrops.customandengine.VelocityData;
import com.jalmeto.lightdrops.customobjects.AccelerationFactory;
import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.customobjects.ParticleEmitterTimer;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.SubSystem;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Main chaos particle system. Velocity follows the accelerometer, and size, alpha, flicker and
 * rotation come from the settings.
 */
public class ChaosSubSystemOne extends SubSystem {

	private float minSize;
	private float maxSize;
	private int TestVariable;

	public ChaosSubSystemOne(int cameraW, int cameraH,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager,
				bokehsettings, maxParticles);
	}

	@Override
	public void setVelocityParticleInitizializerChange(AccelerationData pAccelerationData) {
		//Our setVelocityParticleInitizializerChange will consider the Accelerometer values of the device sensors.
		//This method uses the AccelerationFactory class to generate data for the surrounding boundaries in the velocityData object.
		VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData, AccelerationFactory.BOKEH_ACCELERATION_CHAOS, this.settings);
		//Replacing with the new particle velocity.
		this.mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);
	}

	/** 
	 * Overrides setUpSubSystem in superclass to define max, min spawn rate and min particle count.
	 */
	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings)
	{
		// Rates scale with maxParticle / timeFactor. For example, 100 / 10 gives a max of 15.3 and
		// a min of 5.3. The +0.3 keeps both rates above zero when maxParticle is 0.
		this.maxSpawnRatePerSystem = 1.5f *(this.settings.maxParticle / this.settings.timeFactor) + 0.3f;
		this.minSpawnRatePerSystem = 0.5f *(this.settings.maxParticle / this.settings.timeFactor) + 0.3f;
		this.minParticlePerSystem = 3;
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth, int CameraHeight) {
		int particleSpawnCenterX = CameraWidth / 2; //Center x of the emitter (half the camera width).
		int particleSpawnCenterY = CameraHeight / 2; //Center y of the emitter (half the camera height).
		int particleSpawnWidth = (int)(CameraWidth * 1.5f); //Width of the spawn area, larger than the camera width.
		int particleSpawnHeight = (int)(CameraHeight * 1.5f); //Height of the spawn area, larger than the camera height.

		//Center of the emitter, then width and height of the spawn area.
		return new RectangleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, particleSpawnWidth, particleSpawnHeight);
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		return new VelocityParticleInitializer<UncoloredSprite>(-50, 50, -50, 50);
	}

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem){
		TestVariable = 4;
		// The +5 keeps speed 0 from dividing by zero. Speed 5 with cameraAreaFactor 1 gives 10 +
		// 100/10 = 20 s. Speed 0 gives 30 s, which is then capped.
		float LifeTime = (10f + (1f/(this.settings.speed+5)*100.0f))*this.settings.cameraAreaFactor;
		// Caps lifetime at 25 s, however low the speed or large the camera factor.
		if(LifeTime > 25.0f)
		{
			LifeTime = 25f; 
		}
		int FadeTimeInPercent = 30;
		// With a 20 s lifetime, FadeInTime is 6 s and FadeOutTime is 14 s.
		float FadeInTime = LifeTime*(FadeTimeInPercent/100f); //Calculate fadeIn and fadeOut based on percentage.
		float FadeOutTime = LifeTime*(70/100f);

		// Size 1 with scaleFactor 1 gives a range of 0.15..0.3. Size 2 gives 0.3..0.8. The max
		// grows faster than the min as size rises.
		this.minSize = (0.15f * this.settings.size)/this.settings.scaleFactor; //Set particle scale in relation to scale factor of texture.
		this.maxSize = (0.3f + ((this.settings.size-1)*0.5f))/this.settings.scaleFactor;

		// Additive blending, so overlapping particles brighten each other.
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(this.minSize, this.maxSize)); //Scale (min, max)
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(this.colorList)); //Random Color
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(this.settings.minAlpha, this.settings.maxAlpha)); //Alpha (min, max)
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0, 0));
		// Modifiers run per particle in the order they are added here.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(this.settings.flicker));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFadeAndFlicker(this.settings.minAlpha, this.settings.maxAlpha, this.settings.flickerSpeed, this.settings.flickerAmount, LifeTime, FadeInTime, FadeOutTime, this.settings.flicker,1.0f, this.settings.FPS));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenOutOfSight(this.settings.cameraWidth,this.settings.cameraHeight));
		// A particle either spins at a constant speed or keeps a start rotation, never both.
		if(this.settings.rotation){
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierConstantRotation(this.settings.rotationSpeed, this.settings.FPS));
		}else{
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierStartRotation(settings.textureSet, settings.randomRotationP)); 
		}
	}

	@Override
	protected ParticleEmitterTimer setUpParticleEmitterTimer() {
		return null;
	}

	@Override
	protected IParticleEmitter setUpNewParticleEmitter() {
		return null;
	}


}
