// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Particle logic runs in the entity's own update, not in an update handler, so
 * clearUpdateHandlers() leaves it alone. Initializers, modifiers and the emitter may be changed
 * from other threads; the particle list is changed only by the updating thread.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private final float mMinRate;
	private final float mMaxRate;
	private final int mMaxParticles;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	private volatile IParticleEmitter mParticleEmitter;
	private volatile boolean mParticlesSpawnEnabled = true;
	private float mSpawnAccumulator;

	private final List<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new CopyOnWriteArrayList<>();
	private final List<IParticleModifier<UncoloredSprite>> mParticleModifiers = new CopyOnWriteArrayList<>();
	private final List<Particle<UncoloredSprite>> mParticles = new ArrayList<>();

	public BatchedSpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pMinRate, final float pMaxRate, final int pMaxParticles, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mMinRate = pMinRate;
		this.mMaxRate = pMaxRate;
		this.mMaxParticles = pMaxParticles;
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	protected void onUpdateSelf(final float pSecondsElapsed) {
		this.spawnParticles(pSecondsElapsed);

		final List<IParticleModifier<UncoloredSprite>> modifiers = this.mParticleModifiers;
		boolean anyExpired = false;
		for (int i = 0; i < this.mParticles.size(); i++) {
			final Particle<UncoloredSprite> particle = this.mParticles.get(i);
			particle.addLifeTime(pSecondsElapsed);
			particle.getPhysicsHandler().onUpdate(pSecondsElapsed, particle.getEntity());
			for (final IParticleModifier<UncoloredSprite> modifier : modifiers) {
				modifier.onUpdateParticle(particle);
			}
			anyExpired |= particle.isExpired();
		}
		if (anyExpired) {
			synchronized (this.mParticles) {
				this.mParticles.removeIf(Particle::isExpired);
			}
		}
	}

	/** A rate between min and max particles per second accumulates; whole particles spawn up to the cap. */
	private void spawnParticles(final float pSecondsElapsed) {
		final IParticleEmitter emitter = this.mParticleEmitter;
		if (!this.mParticlesSpawnEnabled || emitter == null) {
			return;
		}
		this.mSpawnAccumulator += MathUtils.random(this.mMinRate, this.mMaxRate) * pSecondsElapsed;
		int count = (int) this.mSpawnAccumulator;
		// The whole part leaves the accumulator before the cap below, so spawns cut by a full
		// system are dropped here; AndEngine subtracts only the particles it actually spawns and
		// keeps the rest due for later frames.
		this.mSpawnAccumulator -= count;
		count = Math.min(count, this.mMaxParticles - this.mParticles.size());
		for (int i = 0; i < count; i++) {
			this.spawnParticle(emitter);
		}
	}

	private void spawnParticle(final IParticleEmitter pEmitter) {
		final float[] point = pEmitter.getSpawnPoint();
		final UncoloredSprite entity = new UncoloredSprite(point[0], point[1], this.mTextureRegion.getWidth(), this.mTextureRegion.getHeight(), this.mTextureRegion, this.mVertexBufferObjectManager);
		// A new Particle and sprite are built on every spawn in this stub, whereas AndEngine keeps
		// a fixed-size pool and resets and reuses dead Particle objects and their entities.
		final Particle<UncoloredSprite> particle = new Particle<>(entity);
		synchronized (this.mParticles) {
			this.mParticles.add(particle);
		}
		for (final IParticleInitializer<UncoloredSprite> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<UncoloredSprite> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
	}

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	/** Removes that instance (by identity); later spawns no longer get it. */
	public boolean removeParticleInitializer(final IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		return this.mParticleInitializers.remove(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public boolean removeParticleModifier(final IParticleModifier<UncoloredSprite> pParticleModifier) {
		return this.mParticleModifiers.remove(pParticleModifier);
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	/** Nothing spawns until a new emitter is set; live particles go on. */
	public void removeParticleEmitter() {
		this.mParticleEmitter = null;
	}

	public void startnewParticleEmitter(final IParticleEmitter pParticleEmitter) {
		this.mParticleEmitter = pParticleEmitter;
	}

	public IParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public int getParticlesAlive() {
		synchronized (this.mParticles) {
			return this.mParticles.size();
		}
	}

	/** A copy of the live particles. */
	public List<Particle<UncoloredSprite>> getParticles() {
		synchronized (this.mParticles) {
			return new ArrayList<>(this.mParticles);
		}
	}
}
