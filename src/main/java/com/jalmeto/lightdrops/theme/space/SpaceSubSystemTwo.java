/*
 * Builds the second space-theme layer: particles spawned over a rectangle slightly larger than the
 * screen. They fade in, flicker and fade out over a lifetime derived from speed. setUpSubSystem
 * sets the spawn rates, setUpParticleEmitter the rectangle and setUpVelocityParticleInitializer a
 * start velocity bounded by ±speed. modifyParticleSystem computes the lifetime and fade split and
 * hands them to the fade-and-flicker and expiry modifiers, and the accelerometer hook later
 * replaces the velocity range.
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
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpaceSubSystemTwo extends SubSystem {

	
	public SpaceSubSystemTwo(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager,
				bokehsettings, maxParticles);

	}
	
	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
		// A ratio of 5 gives a max of 0.75*5+0.3 = 4.05 and a min of 0.25*5+0.3 = 1.55; both keep
		// a 0.3 floor.
		maxSpawnRatePerSystem = 0.75f * (settings.maxParticle/settings.timeFactor) + 0.3f;
		minSpawnRatePerSystem = 0.25f * (settings.maxParticle/settings.timeFactor) + 0.3f;
		minParticlePerSystem = 3;
		
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,
			int CameraHeight) {
		// Centred on the screen at 1.1 times its size, with (int) truncating. 720x1280 gives
		// 792x1408, reaching 36 and 64 pixels past each edge.
		int particleSpawnCenterX = (CameraWidth / 2);
		int particleSpawnCenterY = (CameraHeight / 2);
		int particleSpawnWidth = (int)(CameraWidth  * 1.1);
		int particleSpawnHeight = (int)(CameraHeight * 1.1);
		return new RectangleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, particleSpawnWidth, particleSpawnHeight);
	}

	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
			// As in the first layer, the sensor reading is converted with the NOCHANGE mode and
			// replaces the range from setUpVelocityParticleInitializer below.
			VelocityData velocityData = AccelerationFactory.generateAcceleration(pAccelerationData,AccelerationFactory.BOKEH_ACCELERATION_NOCHANGE,settings);
			mVelocityParticleInitializer.setVelocity(velocityData.minVelocityX, velocityData.maxVelocityX, velocityData.minVelocityY, velocityData.maxVelocityY);

	}
	
	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// Speed 5 gives -5..5 on both axes.
		return new VelocityParticleInitializer<UncoloredSprite>(-settings.speed, settings.speed, -settings.speed, settings.speed);
	}


	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		// Lifetime falls as speed rises: speed 10 gives 10 + 10 = 20 and speed 5 gives 30. The
		// 1.0f makes this float division, so speed 0 yields Infinity instead of an exception, and
		// with a positive cameraAreaFactor the cap below turns that into 25.
		float LifeTime = 10.0f + (1.0f/settings.speed)*100.0f;
		LifeTime = LifeTime * settings.cameraAreaFactor;
        // Applied after scaling by cameraAreaFactor, so speed 5 with factor 1 ends at 25.
        if (LifeTime > 25) LifeTime = 25;
		int FadeTimeInPercent = 30;
		
		// Dividing by 100.0f keeps the percentage fractional; a lifetime of 20 splits into 6
		// fading in and 14 fading out, and the two always sum to LifeTime.
		float FadeInTime = LifeTime * (FadeTimeInPercent / 100.0f);
		float FadeOutTime = LifeTime * ((100 - FadeTimeInPercent) / 100.0f);
		
		
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_DST_COLOR));
		// Start scale is random in 0..0.5 and ignores settings.size and scaleFactor.
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.0f, 0.5f));
		
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(colorList));
		// Each particle gets its own acceleration in -3..3 per axis, independent of speed.
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>( -3, 3 , -3, 3 ));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFlickerTagging(settings.flicker));
		
		// One modifier drives alpha over the whole lifetime. It gets the alpha range, flicker
		// speed and amount, the computed lifetime and fade split, the flicker flag, a constant 0.5
		// and FPS.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierFadeAndFlicker(settings.minAlpha, settings.maxAlpha, settings.flickerSpeed, settings.flickerAmount, LifeTime, FadeInTime, FadeOutTime, settings.flicker, 0.5f, settings.FPS));
		
		// Expiry receives FadeInTime, the same fade-in value given to the modifier above.
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenInvisible(FadeInTime));
		newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierExpireWhenOutOfSight(settings.cameraWidth, settings.cameraHeight));

		
				
		// Rotation is chosen the same way as in the other layers: a constant spin when
		// settings.rotation is set, otherwise a start rotation only.
		if (settings.rotation)
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierConstantRotation(settings.rotationSpeed, settings.FPS));
		else
			newSystem.addParticleModifier(CustomParticleModifier.newCustomModifierStartRotation(settings.textureSet, settings.randomRotationP));

		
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
