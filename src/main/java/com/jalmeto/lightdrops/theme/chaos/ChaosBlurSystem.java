package com.jalmeto.lightdrops.theme.chaos;

import android.opengl.GLES20;

import com.jalmeto.lightdrops.customandengine.ColorParticleInitializerRandom;
import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Blur layer for the chaos theme. Spawn rates, lifetime range, size and alpha are fixed here and
 * do not follow the user settings.
 */
public class ChaosBlurSystem extends BlurSystem {

	public ChaosBlurSystem(int cameraW,
			int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings);

	}

	/**
	 * Overrides setUpSubSystem in superclass to define max, min spawn rate and min particle count.
	 */
	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings)
	{
		// Fixed rates that ignore bokehSettings. The minimum stays below the maximum.
		this.maxSpawnRatePerSystem = 0.5f;
		this.minSpawnRatePerSystem = 0.1f;
		this.minParticlePerSystem = 1;
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,
			int CameraHeight) {
		// Integer division rounds odd sizes down. A 1080x1920 camera gives center (540, 960) and a
		// 1620x2880 area, so spawning reaches a quarter of the camera size past each edge.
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
		float LifeTime = (10f + (1f/this.settings.speed*100.0f))*this.settings.cameraAreaFactor;
		int FadeTimeInPercent = 30;
		float FadeInTime = LifeTime*(FadeTimeInPercent/100f);
		float FadeOutTime = LifeTime*(70/100f);
		float minSize = 5f; 
		float maxSize = 10f;
		// Additive blending, so overlapping particles brighten each other instead of covering.
		newSystem.addParticleInitializer(new BlendFunctionParticleInitializer<UncoloredSprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		newSystem.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(minSize, maxSize)); //Scale (min, max)
		newSystem.addParticleInitializer(new ColorParticleInitializerRandom<UncoloredSprite>(this.colorList)); //Random Color
		newSystem.addParticleInitializer(new AlphaParticleInitializer<UncoloredSprite>(0.1f, 0.15f)); //Alpha (min, max)
		newSystem.addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0, 0));
		// Lifetime is a fixed 5 to 15 seconds and does not depend on speed or camera area.
		newSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(5.0f, 15.0f)); //Expire (min, max) Seconds
	}

	/**
	 * Left empty on purpose, so blur velocities stay at the initial -50..50 range and ignore the
	 * accelerometer.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {} 
}
