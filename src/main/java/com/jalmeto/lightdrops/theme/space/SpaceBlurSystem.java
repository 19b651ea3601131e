/*
 * Space-theme subclass of BlurSystem whose constructor only forwards the camera size, texture set,
 * buffer manager and settings to the base class. None of its overrides supplies anything. The
 * set-up, acceleration-change and particle-system hooks have empty bodies, and the emitter and
 * velocity-initializer factories return null. Whatever the blur layer does therefore comes from
 * BlurSystem and the arguments passed to it.
 */
package com.jalmeto.lightdrops.theme.space;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.BlurSystem;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpaceBlurSystem extends BlurSystem{

	public SpaceBlurSystem(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager,
				bokehsettings);
		
	}

	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
		
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,
			int CameraHeight) {
		return null;
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		return null;
	}

	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
		
	}

	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		
	}

}
