/*
 * Groups a theme's particle subsystems and an optional blur system, built by subclass hooks during
 * construction, and exposes them as one flat list of particle systems. It receives accelerometer
 * callbacks and forwards each reading to every SubSystem. stopTheme and restartTheme pass timer
 * control on to those subsystems.
 */
package com.jalmeto.lightdrops.theme;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.texture.TextureSet;

import java.util.ArrayList;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Basic Outline for a Particle System theme
 * It implements IAccelerationListener to manage AccelerationData for all sub particle System. 
 * A new Theme inherits from this class.
 *
 */
public abstract class ThemeContainer implements IAccelerationListener {

	/*
	 * ATTRIBUTES
	 */
	protected BlurSystem blurSystem = null;
	/**
	 * Initialized at declaration, so the list already exists when addSubystems runs from the
	 * constructor and can fill it.
	 */
	protected ArrayList<SubSystem> subSystems = new ArrayList<SubSystem>();
	
	public ThemeContainer(
			int cameraWidth,
			int cameraHeight,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings){
		
		//Create the subsystems
		addSubystems(cameraWidth, cameraHeight, textureSet, vertexBufferObjectManager, settings);
		// addBlurSubystems may return null, and getParticleSystem then leaves the blur system out.
		blurSystem = addBlurSubystems(cameraWidth, cameraHeight, textureSet, vertexBufferObjectManager, settings);
	}
	
	/**
	 * Callback for AccuracyChanged is not used
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		
	}

	/**
	 * Call back for OnAccelerationChanged for subsystem
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Only SubSystems receive the reading; the blur system's own
		// setVelocityParticleInitizializerChange is not called here.
		for(SubSystem subSys: subSystems){
			subSys.setVelocityParticleInitizializerChange(pAccelerationData);
		}
	}
	
	/**
	 * Return the storage of all ParticleSystems
	 */
	public ArrayList<BatchedSpriteParticleSystem> getParticleSystem(){
		
		// A new list is built on each call, with the blur system first and then each subsystem's
		// six systems in order. For example, one blur system plus two subsystems gives 13 entries.
		ArrayList<BatchedSpriteParticleSystem> particleSystems =
				new ArrayList<BatchedSpriteParticleSystem>();
		
		if(blurSystem != null){
			particleSystems.add(blurSystem.getParticleSystem());
		}
		
		for(SubSystem subSys: subSystems){
			particleSystems.addAll(subSys.getParticleSystem());
		}
		return particleSystems;
	}
	
	public void stopTheme(){
		// Each subsystem only ends its timer thread, and particle systems keep their current state
		// until restartTheme.
		for(SubSystem subSys: subSystems){
			subSys.stopSystem();
		}
	}
	
	public void restartTheme(){
		for(SubSystem subSys: subSystems){
			subSys.restartSystem();
		}
	}

	/*
	 * ABSTRACT METHODS
	 */
	protected abstract void addSubystems(
			int cameraWidth,
			int cameraHeight,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings);
	
	protected abstract BlurSystem addBlurSubystems(
			int cameraWidth,
			int cameraHeight,
			TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings settings);
}
