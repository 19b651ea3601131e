/*
 * Defines one layer of the passenger particle effect. It places a rectangular emitter right of the
 * camera centre, derives spawn rates from the amount, size and time settings, ties the velocity
 * range to the accelerometer, and stacks initializers and modifiers for blending, size, colour,
 * alpha, flicker, fade and rotation. setUpSubSystem fills the inherited spawn-rate fields, and the
 * two factory methods supply the emitter and starting velocity. modifyParticleSystem configures
 * the created BatchedSpriteParticleSystem, and setVelocityParticleInitizializerChange retunes
 * velocity at runtime. This layer uses the base size and full alpha, which the other two layers
 * scale.
 */
package com.jalmeto.lightdrops.theme.passenger;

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
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PassengerSubSystemOne extends SubSystem{
	/**
	 * Particle scale bounds, recomputed on each modifyParticleSystem call from settings.size and
	 * settings.scaleFactor.
	 */
	private float minSize;
	private float maxSize;
	private int TestVariable;


	public PassengerSubSystemOne(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager, LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings, maxParticles);
	}

	/**
	 * Converts accelerometer data into a velocity range through AccelerationFactory with the
	 * MIDDLE profile and writes that range into the inherited mVelocityParticleInitializer. The
	 * other layers run the same steps with the FG and BG profiles.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {

		VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData, AccelerationFactory.BOKEH_ACCELERATION_TRAINS_MIDDLE, settings);
		
		mVelocityParticleInitializer.setVelocity(
				velocityData.minVelocityX, velocityData.maxVelocityX,
				velocityData.minVelocityY, velocityData.maxVelocityY);

	}


	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {

		// This local estimate feeds only the spawn rates, not the constructor's maxParticles. With
		// cameraAreaFactor 1, amount 50 and size 1 it is round(1 × 1 × (15 + 500)) + 18 = 533.
		float maxParticle = (Math.round(settings.cameraAreaFactor*((2f*settings.amount)/100f)*(15f+ ((1/settings.size)*500))) + 18);
		// With 533 and timeFactor 1 the rates span 533 × 0.1 + 0.1 = 53.4 to 533 × 0.3 + 0.3 =
		// 160.2. The added 0.1 and 0.3 keep both rates positive when the quotient is zero.
		maxSpawnRatePerSystem=(maxParticle/settings.timeFactor)*0.3f+0.3f;
		minSpawnRatePerSystem=(maxParticle/settings.timeFactor)*0.1f+0.1f;

		minParticlePerSystem = 3;
		TestVariable=20;

	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth, int CameraHeight) {
		
		// RectangleParticleEmitter takes center x, center y, width and height. At 800x480 the spawn area spans x 400..1200 and y -120..600.
		int particleSpawnCenterX = CameraWidth;
		int particleSpawnCenterY = CameraHeight/2;
		int particleSpawnWidth = CameraWidth;
		int particleSpawnHeight = (int) (1.5f*CameraHeight);

		return new RectangleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, particleSpawnWidth, particleSpawnHeight);
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {

		// A symmetric range of -50 to 50 on both axes, so particles start drifting in any
		// direction until setVelocity overwrites it.
		return new VelocityParticleInitializer<UncoloredSprite>(
				-50.0f, 50.0f,
				-50.0f, 50.0f);
	}
	
	

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		TestVariable=4;
		float FadeInTime = 1f;
		// At size 1 and scaleFactor 1 the scale spans 0.15 to 0.3. At size 3 it spans 0.45 to 1.3,
		// so the upper bound grows faster than the lower one.
		minSize = (((settings.size*0.15f)/settings.scaleFactor));
		maxSize = (((0.3f + ((settings.size-1)*0.5f))/settings.scaleFactor));
		
		// GL_SRC_ALPHA with GL_ONE is additive blending, so overlapping particles brighten instead
		// of covering each other.
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(minSize, maxSize));
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(colorList));
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(settings.minAlpha, settings.maxAlpha));
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0.0f, 0.0f));
		
		// The tagging modifier is added whether flicker is on or off, with the flag passed in, and
		// it comes before every other modifier in this method.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(settings.flicker));
		if (settings.flicker){

			// The flicker modifier gets the alpha range, flicker speed and amount, camera width,
			// fade-in time and FPS. It also gets a per-layer value, 1 here, 0.5 in
			// PassengerSubSystemThree and 0.3 in PassengerSubSystemTwo.
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerPassenger(settings.minAlpha, settings.maxAlpha, settings.flickerSpeed, cameraWidth, settings.flickerAmount, FadeInTime, 1f, settings.FPS));
		}

		else {
			// Without flicker, alpha rises linearly from 0 to maxAlpha over the first FadeInTime
			// (1) second of life, which overrides the starting alpha set above.
			newSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, FadeInTime, 0, settings.maxAlpha));
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFadeOutAtLeft());

		}
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));

		// Rotation is either constant at rotationSpeed with FPS passed in, or a start-rotation
		// modifier built from the texture set and randomRotationP.
		if (settings.rotation){
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierConstantRotation(settings.rotationSpeed, settings.FPS));
		}
		
		else{
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierStartRotation(settings.textureSet, settings.randomRotationP));
		}
		
	}

	/**
	 * Returns null, as setUpParticleEmitterTimer does, and both methods do the same in the other
	 * two passenger layers.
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
