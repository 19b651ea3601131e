/*
 * Builds the first space-theme layer: tiny points spawned on a circle near the screen centre that
 * drift off in random directions and gather speed. setUpSubSystem sets the spawn rates,
 * setUpParticleEmitter the circle and setUpVelocityParticleInitializer a small random start
 * velocity. modifyParticleSystem attaches scale, colour, alpha, per-particle acceleration,
 * speed-up, expiry and rotation modifiers from the shared settings. Accelerometer input rewrites
 * the velocity range through setVelocityParticleInitizializerChange.
 */
package com.jalmeto.lightdrops.theme.space;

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
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpaceSubSystemOne extends SubSystem {

	private int TestVariable;
	
	
	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
			// Same sensor conversion as the other layers: the NOCHANGE mode and the settings
			// produce a new velocity range that replaces the one set in
			// setUpVelocityParticleInitializer for later spawns.
			VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData, AccelerationFactory.BOKEH_ACCELERATION_NOCHANGE,settings);
			mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);

	}
	
	
	public SpaceSubSystemOne(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager,
				bokehsettings, maxParticles);

	}
	
	
	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
		// A maxParticle/timeFactor ratio of 5 gives a max of 5.5 and a min of 0.5. The minimum has
		// no constant floor here, so it reaches 0 whenever the ratio is 0.
		maxSpawnRatePerSystem = 1.0f * (settings.maxParticle/settings.timeFactor) + 0.5f;
		minSpawnRatePerSystem = 0.1f * (settings.maxParticle/settings.timeFactor);
		minParticlePerSystem = 3;
		TestVariable = 20;
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,
			int CameraHeight) {
		// For a 720x1280 camera the circle is centred at (312, 592), with radius (720+1280)/15 =
		// 133 after integer division.
		int particleSpawnCenterX = (CameraWidth / 2) - 48;
		int particleSpawnCenterY = (CameraHeight / 2) - 48;
		return new CircleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, (CameraWidth + CameraHeight) /15);
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// Start velocity is drawn from -10..10 on both axes, so the first motion is slow and can
		// point any way.
		return new VelocityParticleInitializer<UncoloredSprite>(-10 , 10 , -10, 10);
	}

	@Override
	protected ParticleEmitterTimer setUpParticleEmitterTimer() {
		return null;
	}

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		TestVariable = 4;
		float FadeInTime = 1.0f;
		
		
		// cameraRatio is fixed at 1, so it leaves the X bounds equal to the Y bounds.
		float cameraRatio = 1f;
		
		// The bounds are ±(speed/4 + 2) on each axis; speed 8 gives -4..4. Each particle draws its
		// own acceleration from these bounds below, so particles spread from the circle in
		// different directions and get faster over time.
		float minSpeedX = (settings.speed/-4)*cameraRatio - 2f;
		float maxSpeedX = (settings.speed/4)*cameraRatio + 2f;
		float minSpeedY = (settings.speed/-4) - 2f;
		float maxSpeedY = (settings.speed/4) + 2f;
		

		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Scale 0.01..0.02 divided by scaleFactor keeps these particles as small points;
		// settings.size reaches this layer only through the speed-up modifier.
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.01f / settings.scaleFactor, 0.02f / settings.scaleFactor));
		
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(colorList));
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(settings.minAlpha, settings.maxAlpha));
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>( minSpeedX, maxSpeedX, minSpeedY, maxSpeedY ));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(settings.flicker));
		
		// Receives the scale, frame-rate, speed, size, alpha and flicker settings; this is the
		// only place flicker speed and amount reach this layer.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierSpeedUp(settings.scaleFactor, settings.FPS,settings.fpsFactor, settings.speed, settings.size, settings.minAlpha, settings.maxAlpha, settings.flickerSpeed, settings.flickerAmount));

		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));
		// Out-of-sight expiry uses the camera size held in settings, not the cameraW/cameraH
		// passed to the constructor.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenOutOfSight(settings.cameraWidth, settings.cameraHeight));
		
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
