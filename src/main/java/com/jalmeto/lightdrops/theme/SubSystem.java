/*
 * Drives six batched sprite particle systems that share one emitter and one velocity initializer
 * but each use their own texture and particle limit, and can switch their emitter on and off from
 * a background thread. The constructor collects colors, runs the subclass hooks and builds the six
 * systems. When setUpParticleEmitterTimer returns a timer, it also detaches the emitter and starts
 * an EmitterTimer. That thread repeatedly calls setNewParcticleEmitter and removeParticleEmitter,
 * which are synchronized and share the emitterExists flag, so that a detach and an attach
 * alternate. stopSystem and restartSystem end and recreate that thread from outside.
 */
package com.jalmeto.lightdrops.theme;

import com.jalmeto.lightdrops.customobjects.ColorFactory;
import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.customobjects.ParticleCounter;
import com.jalmeto.lightdrops.customobjects.ParticleEmitterTimer;
import com.jalmeto.lightdrops.customobjects.ThemeColors;
import com.jalmeto.lightdrops.texture.TextureSet;

import java.util.ArrayList;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Basic Outline for a single sub particle System
 * It has 6 embedded Particle System with seperate Particlelimits and Particle Textures
 * A new SubSystem inherits from this class.
 *
 */
public abstract class SubSystem {

	/*
	 * ATTRIBUTES
	 */
	
	private ParticleEmitterTimer timer = null;
	
	protected LightDropsSettings settings;
	
	protected int maxSystemParticle;
	protected float maxSpawnRatePerSystem;
	protected float minSpawnRatePerSystem;
	protected int minParticlePerSystem;
	
	private TextureSet mTextures;
	
	protected int cameraWidth;
	protected int cameraHeight;
	
	private ArrayList<BatchedSpriteParticleSystem> particleSystem;

	protected ArrayList<ThemeColors> colorList;
	
	private IParticleEmitter particleEmitter;
	/**
	 * True while the six systems hold an emitter; it makes removeParticleEmitter and
	 * setNewParcticleEmitter ignore repeated calls.
	 */
	private boolean emitterExists;

	protected VelocityParticleInitializer<UncoloredSprite> mVelocityParticleInitializer;
	
	/**
	 * Current background thread, or null when none runs; restartSystem starts a new one only while
	 * this is null.
	 */
	private EmitterTimer emitterTimer;
	
	public SubSystem(int cameraW, int cameraH, TextureSet textureSet,
			VertexBufferObjectManager vertexBufferObjectManager,
			LightDropsSettings bokehsettings, int maxParticles) {

		settings = bokehsettings;

		maxSystemParticle = maxParticles;
		maxSpawnRatePerSystem = settings.maxSpawnRate;
		// These defaults are set before setUpSubSystem, so the hook can change them before the six
		// systems are built.
		minSpawnRatePerSystem = 1;
		minParticlePerSystem = 3;
		
		mTextures = textureSet;
		
		cameraWidth = cameraW;
		cameraHeight = cameraH;
		
		particleSystem = new ArrayList<BatchedSpriteParticleSystem>();
		
		colorList = new ArrayList<ThemeColors>();
		// A slot is kept unless it equals Integer.MIN_VALUE, so 0 is accepted as a color here. The
		// list is complete before any hook runs.
		if(settings.color1_rgbHex > Integer.MIN_VALUE){
			colorList.add(ColorFactory.defaultColor(settings.color1_rgbHex, settings.color1_colorVariation));
		}
		if(settings.color2_rgbHex > Integer.MIN_VALUE){
			colorList.add(ColorFactory.defaultColor(settings.color2_rgbHex, settings.color2_colorVariation));
		}
		if(settings.color3_rgbHex > Integer.MIN_VALUE){
			colorList.add(ColorFactory.defaultColor(settings.color3_rgbHex, settings.color3_colorVariation));
		}
		if(settings.color4_rgbHex > Integer.MIN_VALUE){
			colorList.add(ColorFactory.defaultColor(settings.color4_rgbHex, settings.color4_colorVariation));
		}
		
		setUpSubSystem(settings);		
		
		particleEmitter = setUpParticleEmitter(cameraWidth, cameraHeight);
		emitterExists = true;
		
		mVelocityParticleInitializer = setUpVelocityParticleInitializer();
		
		// pCounter supplies the limits max1 to max6 used below, one per texture.
		ParticleCounter pCounter = new ParticleCounter(minParticlePerSystem, maxSystemParticle);
		
		BatchedSpriteParticleSystem tempSystem;
		int mParticleMax = 0;
		ITextureRegion textureRegion = null;
		// Systems are built in texture order one to six, and all receive the same particleEmitter
		// instance.
		for(int i=0; i<6; i++){
			
			switch(i){
			case 0:
				textureRegion = mTextures.getTexture_One();
				mParticleMax = pCounter.max1;
			break;
			case 1:
				textureRegion = mTextures.getTexture_Two();
				mParticleMax = pCounter.max2;
			break;
			case 2:
				textureRegion = mTextures.getTexture_Three();
				mParticleMax = pCounter.max3;
			break;
			case 3:
				textureRegion = mTextures.getTexture_Four();
				mParticleMax = pCounter.max4;
			break;
			case 4:
				textureRegion = mTextures.getTexture_Five();
				mParticleMax = pCounter.max5;
			break;
			case 5:
				textureRegion = mTextures.getTexture_Six();
				mParticleMax = pCounter.max6;
			break;
			}
			
			
			tempSystem = new BatchedSpriteParticleSystem(
				particleEmitter,
				minSpawnRatePerSystem,
				maxSpawnRatePerSystem,
				mParticleMax,
				textureRegion,
				vertexBufferObjectManager);
			
			// The same initializer object goes to all six systems, so changing its velocity in
			// setVelocityParticleInitizializerChange affects every texture at once.
			tempSystem.addParticleInitializer(mVelocityParticleInitializer);
			modifyParticleSystem(tempSystem);
			particleSystem.add(tempSystem);
		}	
		
		timer = setUpParticleEmitterTimer();
		// emitterTimer was just cleared, so the inner check below passes whenever a timer is
		// supplied.
		emitterTimer = null;
		
		//check if timer was set
		if(timer != null){
			
			//check if SubSystem is already runing
			if(emitterTimer == null){
				
				//remove Emitter
				for(BatchedSpriteParticleSystem system: particleSystem){
					// Unlike removeParticleEmitter, this leaves ignoreUpdate true. The systems
					// stay frozen until the thread's first setNewParcticleEmitter call, which
					// comes after a random 500 to 5000 ms wait.
					system.setParticlesSpawnEnabled(false);
					system.setIgnoreUpdate(true);
					system.clearUpdateHandlers();
					system.removeParticleEmitter();
				}
				emitterExists = false;
				
				//start new Timer
				emitterTimer = new EmitterTimer(
						timer.getIntervalMin(),
						timer.getIntervalMax(),
						timer.getDelay());
				
				emitterTimer.setRunning(true);
				emitterTimer.start();
			}
		}		
	}
	
	
	/**
	 * GETTER
	 */
	public ArrayList<BatchedSpriteParticleSystem> getParticleSystem(){
		return particleSystem;
	}
	
	private synchronized void removeParticleEmitter(){
		
		// Spawning is switched off first, and updates are suspended while handlers are cleared and
		// the emitter is detached. Updating then resumes with spawning still off.
		if(emitterExists){
		//remove Emitter
		for(BatchedSpriteParticleSystem system: particleSystem){
			system.setParticlesSpawnEnabled(false);
			system.setIgnoreUpdate(true);  
			system.clearUpdateHandlers();
			system.removeParticleEmitter();
			system.setIgnoreUpdate(false);
		}
		emitterExists = false;
		}
	}
	
	private synchronized void setNewParcticleEmitter(){
		
		if(!emitterExists){
		// The hook creates a fresh emitter, and every system in the loop receives this same
		// instance.
		IParticleEmitter emitter = setUpNewParticleEmitter();
		
		//reset Emitter
		if(emitter != null){
		for(BatchedSpriteParticleSystem system: particleSystem){

			system.setIgnoreUpdate(true);
			system.clearUpdateHandlers();
			system.startnewParticleEmitter(emitter);
			system.setIgnoreUpdate(false);
			system.setParticlesSpawnEnabled(true);
			}
		}
		// The flag is set even when the hook returned null. In that case the systems hold no
		// emitter, yet the next removeParticleEmitter call still runs on them.
		emitterExists = true;	
		}
	}
	
	
	public void stopSystem(){
		if((emitterTimer != null)){
			// This only clears the flag and drops the reference. The thread is not interrupted, so
			// it ends after its current sleep and skips the steps guarded by _run; no emitter
			// change happens here.
			if(emitterTimer.isRunning()){
				emitterTimer.setRunning(false);
				emitterTimer = null;
			}
		}
	}
	
	public void restartSystem(){
		// This runs only after stopSystem has cleared emitterTimer. Removing and then setting
		// leaves emitterExists true, so the new thread's first setNewParcticleEmitter does
		// nothing, and its first real step is the removal after a random interval.
		if((timer != null) && (emitterTimer == null)){
			//stop all Particles
			removeParticleEmitter();
			//Set new Particle Emitter
			setNewParcticleEmitter();
			
			emitterTimer = new EmitterTimer(
					timer.getIntervalMin(),
					timer.getIntervalMax(),
					timer.getDelay());
			
			emitterTimer.setRunning(true);
			emitterTimer.start();
		}
	}
	
	/**
	 * REMOVER initializer
	 * @param pParticleInitializer
	 */
	protected void removeInitzializer(IParticleInitializer<UncoloredSprite> pParticleInitializer){
		// Like the other helpers below, this applies the change to all six systems so they stay
		// consistent.
		for(BatchedSpriteParticleSystem system: particleSystem){
			system.removeParticleInitializer(pParticleInitializer);
		}
	}
	
	protected void addNewInitzializer(IParticleInitializer<UncoloredSprite> pParticleInitializer){
		for(BatchedSpriteParticleSystem system: particleSystem){
			system.addParticleInitializer(pParticleInitializer);
		}
	}
	
	protected void addNewModifier(IParticleModifier<UncoloredSprite> pParticleModifier){
		for(BatchedSpriteParticleSystem system: particleSystem){
			system.addParticleModifier(pParticleModifier);
		}
	}
	
	/**
	 * REMOVER modifier
	 * @param pParticleModifier
	 */
	protected void removeModifier(IParticleModifier<UncoloredSprite> pParticleModifier){
		for(BatchedSpriteParticleSystem system: particleSystem){
			system.removeParticleModifier(pParticleModifier);
		}
	}
	
	/**
	 * Class for Interval Calls 
	 */
	private class EmitterTimer extends Thread{

		/**
		 * volatile because stopSystem writes it from another thread while run reads it between
		 * sleeps.
		 */
		private volatile boolean _run;
		private long delay;
		private long minInterval;
		private long maxInterval;

		/**
		 * Adds the initial random wait and skips the delay pause on the first pass.
		 */
		private boolean firstCall;

		/**
		 * Constructor
		 * @param minInterval
		 * @param maxInterval
		 * @param msDelay
		 */
		public EmitterTimer(long minInterval, long maxInterval, long msDelay){
			this.delay = msDelay;
			this.minInterval = minInterval;
			this.maxInterval = maxInterval;
			this.firstCall = true;
		}

		/**
		 * SETTER
		 * @param value
		 */
		public void setRunning(boolean value){
			_run = value;
		}
		
		/**
		 * GETTER
		 */
		public boolean isRunning(){
			return _run;
		}
		

		@Override
		public void run() {
			
			// On the first pass the thread waits 500 to 5000 ms and attaches, waits a random
			// interval, then detaches and reattaches at once. Later passes keep the emitter for a
			// random interval and then drop it for delay ms. For example, with 1000, 3000 and a
			// delay of 2000, emitters are present for 1 to 3 s and then absent for 2 s.
			while(_run){
				try {
						//on the first call wait a random start time, then add the emitter
						if(firstCall){
							// This attach does not check _run, so a thread stopped during this
							// first wait still attaches an emitter when it wakes.
							sleep(getRandomIntervalValue(500, 5000));
							//Add New Emitter
							setNewParcticleEmitter();
						}

						//sleep random intervall
						long value = getRandomIntervalValue(minInterval, maxInterval);
						sleep(value);

						//if run is stopped, do not remove Emitter, but delete Thread
						if(_run){
							removeParticleEmitter();
						}

						//sleep delay
						if(delay > 0 && !firstCall){
							sleep(delay);
						}
						
						//if run is stopped, do not set a new Emitter, but delete Thread
						if(_run){
							setNewParcticleEmitter();
						}
					

						// Cleared only after a full pass, so if a sleep in the first pass is
						// interrupted, the next pass starts with the initial wait again.
						firstCall = false;
						
					} catch (InterruptedException e) {
						// An interrupt is only logged, and the loop continues while _run is true.
						e.printStackTrace();
					}
			}
		}
		
		/**
		 * Random value between minValue and maxValue, or maxValue if both are equal
		 * @param minValue
		 * @param maxValue
		 */
		protected long getRandomIntervalValue(long minValue, long maxValue){

			if(minValue != maxValue){
				// The long bounds go through AndEngine's float random and are rounded, so for 1000
				// and 3000 the result lies between 1000 and 3000.
				return Math.round(MathUtils.random(minValue, maxValue));
			}
			else{
				return maxValue;
			}
		}
	}
	
	/*
	 * ABSTRACT METHODS
	 */
	protected abstract void setUpSubSystem(LightDropsSettings settings);
	
	protected abstract ParticleEmitterTimer setUpParticleEmitterTimer();
	
	protected abstract IParticleEmitter setUpNewParticleEmitter();
	
	protected abstract IParticleEmitter setUpParticleEmitter(int width, int heigth);
	
	public abstract void setVelocityParticleInitizializerChange(AccelerationData pAccelerationData);

	protected abstract VelocityParticleInitializer<UncoloredSprite> setUpVelocityParticleInitializer();
	
	protected abstract void modifyParticleSystem(BatchedSpriteParticleSystem particleSystem);
}
