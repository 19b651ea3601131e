/*
 * Builds one batched sprite particle system that draws the blur texture, with the subclass
 * supplying the emitter, the velocity initializer and any extra setup through abstract hooks. The
 * constructor sets default limits, lets setUpSubSystem adjust them, asks for the emitter and
 * initializer, and collects the configured theme colors. It then creates the particle system and
 * hands it to modifyParticleSystem. Every hook runs inside this constructor, so subclass field
 * initializers have not yet run when the hooks are called.
 */
package com.jalmeto.lightdrops.theme;

import com.jalmeto.lightdrops.customobjects.ColorFactory;
import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.customobjects.ThemeColors;
import com.jalmeto.lightdrops.texture.TextureSet;

import java.util.ArrayList;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Basic Outline for the Blur Elements
 *
 */
public abstract class BlurSystem {

	/*
	 * ATTRIBUTES
	 */
	
	protected LightDropsSettings settings;
	
	protected int cameraWidth;
	protected int cameraHeight;
	
	protected float minSpawnRatePerSystem;
	
	protected int minParticlePerSystem;
	/**
	 * Used as the capacity of the single blur particle system; the default of 4 set in the
	 * constructor can be overridden in setUpSubSystem.
	 */
	protected int maxSystemParticel;
	protected float maxSpawnRatePerSystem;

	private IParticleEmitter particleEmitter;

	protected VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;
	protected ArrayList<ThemeColors> colorList;
	
	private BatchedSpriteParticleSystem particleSystem;
		
	
	
	public BlurSystem(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings) {

		settings = bokehsettings;

		cameraWidth = cameraW;
		cameraHeight = cameraH;
		
		// Defaults are assigned before setUpSubSystem, so the hook can override any of them before
		// the particle system below reads them.
		minSpawnRatePerSystem = 1;
		
		minParticlePerSystem = 3;
		maxSystemParticel = 4;
		
		maxSpawnRatePerSystem = settings.maxSpawnRate;
		
		setUpSubSystem(settings);		
		
		particleEmitter = setUpParticleEmitter(cameraWidth, cameraHeight);
		
		mVelocityParticleInitializer = setUpVelocityParticleInitializer();
		
		// colorList is filled only after the first three hooks. It is therefore still null inside
		// setUpSubSystem, setUpParticleEmitter and setUpVelocityParticleInitializer, and is first
		// usable in modifyParticleSystem.
		colorList = new ArrayList<ThemeColors>();
		// A color slot holding 0 is skipped, so the list keeps between zero and four entries in
		// slot order.
		if(settings.color1_rgbHex != 0){
			colorList.add(ColorFactory.defaultColor(settings.color1_rgbHex, settings.color1_colorVariation));
		}
		if(settings.color2_rgbHex != 0){
			colorList.add(ColorFactory.defaultColor(settings.color2_rgbHex, settings.color2_colorVariation));
		}
		if(settings.color3_rgbHex != 0){
			colorList.add(ColorFactory.defaultColor(settings.color3_rgbHex, settings.color3_colorVariation));
		}
		if(settings.color4_rgbHex != 0){
			colorList.add(ColorFactory.defaultColor(settings.color4_rgbHex, settings.color4_colorVariation));
		}		
		
		ITextureRegion textureRegion = textureSet.getTexture_Blur();
		
		particleSystem = new BatchedSpriteParticleSystem(
						particleEmitter,
						minSpawnRatePerSystem,
						maxSpawnRatePerSystem,
						maxSystemParticel,
						textureRegion,
						vertexBufferObjectManager);
		// The velocity initializer is attached before modifyParticleSystem runs, so the hook
		// already finds it on the system.
		particleSystem.addParticleInitializer(mVelocityParticleInitializer);
		modifyParticleSystem(particleSystem);
	}

	
	/**
	 * GETTER
	 */
	public BatchedSpriteParticleSystem getParticleSystem(){
		return particleSystem;
	}
	
	
	/*
	 * ABSTRACT METHODS
	 */
	protected abstract void setUpSubSystem(LightDropsSettings settings);
	
	protected abstract IParticleEmitter setUpParticleEmitter(int width, int heigth);
	
	public abstract void setVelocityParticleInitizializerChange(AccelerationData pAccelerationData);

	protected abstract VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer();
	
	protected abstract void modifyParticleSystem(BatchedSpriteParticleSystem particleSystem);
}
