/*
 * Builds the one falling-drop particle layer of the rain theme on top of SubSystem. setUpSubSystem
 * sets the spawn rates, setUpParticleEmitter a wide rectangle and setUpVelocityParticleInitializer
 * a starting velocity toward negative Y. modifyParticleSystem then attaches size, colour, alpha
 * and a constant acceleration, plus flicker or fade, expiry and rotation modifiers chosen from the
 * shared settings. Accelerometer input later rewrites the velocity range through
 * setVelocityParticleInitizializerChange.
 */
package com.jalmeto.lightdrops.theme.rain;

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

public class RainSubSystemOne extends SubSystem {

	/**
	 * Scale bounds computed in modifyParticleSystem from settings.size and settings.scaleFactor;
	 * both stay 0 until that method runs.
	 */
	private float maxSize;
	private float minSize;
	
	public RainSubSystemOne(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager,
				bokehsettings, maxParticles);

	}

	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
			// AccelerationFactory turns the sensor reading, the NOCHANGE mode and the settings
			// into min/max X and Y velocities. setVelocity replaces the whole range on the
			// inherited initializer, so only particles spawned afterwards see it.
			VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData, AccelerationFactory.BOKEH_ACCELERATION_NOCHANGE,settings);
			mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);

	}
	
	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
		// Both rates scale with maxParticle/timeFactor and share a 0.3 floor. For example,
		// maxParticle 50 and timeFactor 10 give a ratio of 5, so the max is 5.3 and the min is
		// 0.2*5+0.3 = 1.3.
		maxSpawnRatePerSystem = 1.0f * (settings.maxParticle/settings.timeFactor) + 0.3f;
		minSpawnRatePerSystem = 0.2f * (settings.maxParticle/settings.timeFactor) + 0.3f;
		minParticlePerSystem = 3;
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,
			int CameraHeight) {
		// Centred horizontally and a quarter of the way along Y, 1.5 camera widths wide and one
		// camera height tall. For 720x1280 the centre is (360, 320), spanning x -180..900 and y
		// -320..960, so drops also start beyond the side edges.
		int particleSpawnCenterX = (CameraWidth / 2);
		int particleSpawnCenterY = (CameraHeight / 4);
		int particleSpawnWidth = (int)(CameraWidth  * 1.5f);
		int particleSpawnHeight = CameraHeight;
		return new RectangleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, particleSpawnWidth, particleSpawnHeight);
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// X starts in -10..10 and Y in -100..-10, so every drop first moves toward negative Y;
		// this range holds until setVelocityParticleInitizializerChange replaces it.
		return new VelocityParticleInitializer<UncoloredSprite>(-10, 10, -100, -10);
	}

	@Override
	protected ParticleEmitterTimer setUpParticleEmitterTimer() {
		return null;
	}

	
	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		
		// With scaleFactor 1, size 1 gives a scale range of 0.15..0.3 and size 3 gives 0.45..1.3.
		// The max grows by 0.5 per size step while the min grows by 0.15, so larger sizes widen
		// the spread.
		minSize = (0.15f * settings.size) / settings.scaleFactor;
		
		maxSize = (0.3f  + (settings.size - 1) * 0.5f)/ settings.scaleFactor;
		float FadeInTime = 1.0f;
		
		
		
		// GL_SRC_ALPHA with GL_ONE is additive blending: each drop adds its alpha-weighted colour
		// to what is behind it, so overlapping drops brighten.
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(minSize, maxSize));
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(colorList));
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(settings.minAlpha, settings.maxAlpha));
		
		// A constant Y acceleration of 1 + speed/3 (3 at speed 6) acts toward positive Y, against
		// the negative starting Y velocity.
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0, 1 + (settings.speed/3.0f)));
		// The tagging modifier is always added, with settings.flicker as its argument, before the
		// branch that picks either the rain flicker or a fade tied to the camera height.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(settings.flicker));
		
		if (settings.flicker)
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerRain(settings.minAlpha, settings.maxAlpha,settings.flickerSpeed, cameraHeight, settings.flickerAmount));
		else
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFadeOutAtBottom(cameraHeight));

		// FadeInTime of 1.0 is the time argument of the expire-when-invisible modifier.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));
		
		// Either a steady rotation built from rotationSpeed and FPS, or only a start rotation
		// driven by the texture set and randomRotationP.
		if (settings.rotation)
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierConstantRotation(settings.rotationSpeed, settings.FPS));
		else
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierStartRotation(settings.textureSet, settings.randomRotationP));
		
	}

	@Override
	protected IParticleEmitter setUpNewParticleEmitter() {
		return null;
	}

	

	

	
}
