package com.jalmeto.lightdrops.theme.fireworks;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Blur layer for the fireworks theme. It uses the same wide spawn area and velocity as the chaos
 * blur but adds no initializers of its own.
 */
public class FireworksBlurSystem extends BlurSystem {

	public FireworksBlurSystem(int cameraW,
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
		// The minimum rate of 0 lets spawning drop to nothing. Both rates ignore bokehSettings.
		this.maxSpawnRatePerSystem = 1f;
		this.minSpawnRatePerSystem = 0f;
		this.minParticlePerSystem = 1;
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,
			int CameraHeight) {
		// Integer division rounds odd sizes down. A 1080-wide camera gives center x 540 and a
		// 1620-wide area, reaching 270 past each side.
		int particleSpawnCenterX = CameraWidth / 2; //Center x of the emitter (half the camera width).
		int particleSpawnCenterY = CameraHeight / 2; //Center y of the emitter (half the camera height).
		int particleSpawnWidth = (int)(CameraWidth * 1.5f); //Width of the spawn area, larger than the camera width.
		int particleSpawnHeight = (int)(CameraHeight * 1.5f); //Height of the spawn area, larger than the camera height.

		//Center of the emitter, then width and height of the spawn area.
		return new RectangleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, particleSpawnWidth, particleSpawnHeight);
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// Fixed range, since the accelerometer hook below does nothing.
		return new VelocityParticleInitializer<UncoloredSprite>(-50, 50, -50, 50);
	}

	/**
	 * No initializers or modifiers are added here.
	 */
	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
	}
	
	/**
	 * Left empty, so velocities stay at -50..50.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {} 
}
