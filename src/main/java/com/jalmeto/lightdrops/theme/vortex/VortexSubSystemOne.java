/*
 * Produces the vortex theme's spiral particles. They are emitted from a point near the screen
 * centre and then driven by custom modifiers for spiral motion, flicker, fade-out expiry and
 * rotation. setUpSubSystem derives the particle cap and spawn rates from the user's size, amount
 * and speed settings and from the camera area. modifyParticleSystem attaches additive blending,
 * random scale, colour, alpha and acceleration before the modifiers. Tilt input resets the
 * velocity range through AccelerationFactory, and no extra emitter or emitter timer is supplied.
 */
package com.jalmeto.lightdrops.theme.vortex;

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
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class VortexSubSystemOne extends SubSystem {



	/**
	 * Scale bounds for new particles, filled in by modifyParticleSystem from the size setting and
	 * scaleFactor.
	 */
	private float minSize;
	private float maxSize;
	private int TestVariable; 
	private float LifeTime;
	
	
	public VortexSubSystemOne(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings, maxParticles);
	}

	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
		// AccelerationFactory turns the accelerometer reading into a velocity range in its
		// NOCHANGE mode, and that range replaces the initializer's bounds for particles spawned
		// afterwards.
		VelocityData velocityData = AccelerationFactory.generateAcceleration( pAccelerationData,AccelerationFactory.BOKEH_ACCELERATION_NOCHANGE,settings);
		mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);
	}

	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
		
		// Larger sizes give fewer particles, and the count grows with the square of the area
		// factor. With factor 1 and size 11 the cap is 100+18 = 118; size 12 gives 50+18 = 68.
		settings.maxParticle = Math.round(settings.cameraAreaFactor*settings.cameraAreaFactor*(100+(settings.size-11)*-50))+18;
		
		float test2;
		if (settings.cameraAreaFactor > 1){
			test2 = 1+(settings.cameraAreaFactor-1)*3; //if cameraArea is bigger
		}
		else{
			test2 = 1-(1-settings.cameraAreaFactor)*3; //if cameraArea is smaller
		}
		
		
		// Each factor is 1 at a setting of 1. Size 3.25 halves sizeFactor to 0.5, amount 23.25
		// doubles amountFactor, and speed 199 doubles speedFactor.
		float sizeFactor = 1/(1+(((float)settings.size-1)/2.25f));
		float amountFactor = 1+((float)settings.amount-1)/22.25f;
		float speedFactor = 1+((float)settings.speed-1)/198;
		// With all three settings at 1 the spawn rate ranges from 0.1 to 0.5, and size 3.25 halves
		// this to 0.05 to 0.25.
		maxSpawnRatePerSystem=0.5f*sizeFactor*amountFactor*speedFactor;
		minSpawnRatePerSystem=0.1f*sizeFactor*amountFactor*speedFactor;		
		minParticlePerSystem = 3;
		
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,int CameraHeight) {
		// The point sits 48 units left of and below the centre on both axes; on an 800x480 camera
		// it is (352,192).
		int particleSpawnCenterX = CameraWidth/2-48;
		int particleSpawnCenterY = CameraHeight/2-48;
		return new PointParticleEmitter(particleSpawnCenterX, particleSpawnCenterY);
		
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// The starting velocity on each axis is drawn from -100 to 100 and is later overridden by
		// setVelocityParticleInitizializerChange.
		return new VelocityParticleInitializer<UncoloredSprite>(-100.0f, 100.0f, -100.0f, 100.0f);
	}



	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		
		// The flicker and expiry modifiers below both take this value, so they share the same
		// fade-in time.
		float FadeInTime = 2f;
		// At size 1 and scaleFactor 1 the scale spans 0.075 to 0.15; at size 2 it spans 0.15 to
		// 0.65.
		minSize = (0.075f*settings.size)/ settings.scaleFactor;
		maxSize = (0.15f + (settings.size-1)*0.5f)/  settings.scaleFactor;
		// Source-alpha with GL_ONE is additive blending, so overlapping particles brighten one
		// another instead of covering each other.
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

		newSystem.addParticleInitializer( new ScaleParticleInitializer<UncoloredSprite>(minSize, maxSize));

		
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(colorList));
		
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(settings.minAlpha,settings.maxAlpha)); 
	
		// Each particle gets a fixed random acceleration of -100 to 100 on each axis, which the
		// spiral modifier then works against.
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-100, 100, -100, 100));
		newSystem.addParticleModifier(CustomParticleModifier.<UncoloredSprite>newCustomModifierSpiral(settings.cameraWidth, settings.cameraHeight, settings.cameraAreaFactor,settings.speed, settings.FPS));
		newSystem.addParticleModifier(CustomParticleModifier.<UncoloredSprite>newCustomModifierFlickerTagging(settings.flicker)); //flags which particles are going to flicker
		newSystem.addParticleModifier(CustomParticleModifier.<UncoloredSprite>newCustomModifierFlickerVortex(settings.minAlpha, settings.maxAlpha, settings.flickerSpeed, cameraHeight, cameraWidth, settings.flickerAmount,  settings.FPS,FadeInTime));
		
		newSystem.addParticleModifier(CustomParticleModifier.<UncoloredSprite>newCustomModifierExpireWhenInvisible(FadeInTime));
		// With rotation on, particles spin at rotationSpeed scaled by FPS; otherwise they only get
		// a starting rotation that depends on the texture set and randomRotationP.
		if (settings.rotation){
			newSystem.addParticleModifier(CustomParticleModifier.<UncoloredSprite>newCustomModifierConstantRotation(settings.rotationSpeed, settings.FPS));
		}
		else{
			newSystem.addParticleModifier(CustomParticleModifier.<UncoloredSprite>newCustomModifierStartRotation(settings.textureSet, settings.randomRotationP));
		}
		
	}

	/**
	 * Both hooks return null, so this subsystem has no secondary emitter and no emitter timer.
	 */
	@Override
	protected IParticleEmitter setUpNewParticleEmitter() {
		return null;
	}

	@Override
	protected ParticleEmitterTimer setUpParticleEmitterTimer() {
		return null;
	}



}
