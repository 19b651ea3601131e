/*
 * Supplies the vortex theme's background blur layer by filling in BlurSystem's setup hooks. It
 * sets a low spawn rate and an emitter rectangle centred on the screen and 1.5 times the camera
 * size. Particles get a fixed random velocity of up to 50 on each axis, and tilt input never
 * changes it.
 */
package com.jalmeto.lightdrops.theme.vortex;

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

public class VortexBlurSystem extends BlurSystem {

	public VortexBlurSystem(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {
		super(cameraW, cameraH, textureSet, vertexBufferObjectManager, bokehsettings);
		
		
		
	}

	@Override
	protected void setUpSubSystem(LightDropsSettings bokehSettings) {
				
		// These three fields are inherited from BlurSystem and are overridden here to hold the
		// blur layer's spawn limits.
		maxSpawnRatePerSystem = 1;  
		minSpawnRatePerSystem = 0; 
		minParticlePerSystem = 1;
		
	}

	@Override
	protected IParticleEmitter setUpParticleEmitter(int CameraWidth,int CameraHeight) {
		int particleSpawnCenterX = CameraWidth/2;
		int particleSpawnCenterY = CameraHeight/2;
		int particleSpawnWidth = (int) (CameraWidth*1.5f);
		int particleSpawnHeight = (int) (CameraHeight*1.5f);	
		// RectangleParticleEmitter takes a center and a size. For an 800x480 camera, the center is (400,240) and the area is 1200x720,
		// overhanging every edge.
		return new RectangleParticleEmitter(particleSpawnCenterX, particleSpawnCenterY, particleSpawnWidth, particleSpawnHeight);
		
	}

	@Override
	protected VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer() {
		// Each axis draws its velocity from -50 to 50, so the drift has no preferred direction.
		return new VelocityParticleInitializer<UncoloredSprite>(-50.0f, 50.0f, -50.0f, 50.0f);
	}

	/**
	 * The empty body keeps the velocity range from setUpVelocityParticleInitializer for every
	 * particle, whatever the accelerometer reports.
	 */
	@Override
	public void setVelocityParticleInitizializerChange(
			AccelerationData pAccelerationData) {
		//do not change particle for vortex!
		
	}

	/**
	 * Left empty, so the blur layer adds no theme-specific initializers or modifiers.
	 */
	@Override
	protected void modifyParticleSystem(BatchedSpriteParticleSystem newSystem) {
		
	}

	
	
}
