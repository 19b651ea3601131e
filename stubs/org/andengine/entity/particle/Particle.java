// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
	private final T mEntity;
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler();
	private float mLifeTime;
	/** Negative: no expire time, the particle lives until it is expired. */
	private float mExpireTime = -1;
	private boolean mExpired;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() {
		return this.mEntity;
	}

	public PhysicsHandler getPhysicsHandler() {
		return this.mPhysicsHandler;
	}

	/** Seconds since spawn. */
	public float getLifeTime() {
		return this.mLifeTime;
	}

	void addLifeTime(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
	}

	/** Set by ExpireParticleInitializer: the particle goes once its lifetime reaches this. */
	public void setExpireTime(final float pExpireTime) {
		this.mExpireTime = pExpireTime;
	}

	public void setExpired(final boolean pExpired) {
		this.mExpired = pExpired;
	}

	boolean isExpired() {
		return this.mExpired || (this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime);
	}
}
