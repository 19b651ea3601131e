/*
 * Supplies the passenger theme's BlurSystem subclass, and every hook in it is empty. The
 * constructor passes the camera size, texture set, buffer manager and settings to BlurSystem. The
 * setup, accelerometer and modify callbacks have no body, and both factory methods return null.
 */
package com.jalmeto.lightdrops.theme.passenger;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PassengerBlurSystem extends BlurSystem{

	public PassengerBlurSystem(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager, LightDropsSettings bokehsettings) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings);
	}

	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth, int CameraHeight) {
		// Returns null instead of an emitter, as the velocity initializer factory below does, so
		// BlurSystem gets no emitter or initializer from this class.
		return null;
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		return null;
	}

	/**
	 * Ignores accelerometer data, unlike the three passenger layers, which reshape their velocity
	 * ranges from it.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
	}

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
	}

}
