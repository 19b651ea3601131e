// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

/** setVelocity may come from another thread; it affects later spawns only. min may exceed max. */
public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	/** { minX, maxX, minY, maxY }, replaced as a whole. */
	private volatile float[] mVelocity;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.setVelocity(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}

	public void setVelocity(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mVelocity = new float[] { pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY };
	}

	public float getMinVelocityX() {
		return this.mVelocity[0];
	}

	public float getMaxVelocityX() {
		return this.mVelocity[1];
	}

	public float getMinVelocityY() {
		return this.mVelocity[2];
	}

	public float getMaxVelocityY() {
		return this.mVelocity[3];
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		final float[] velocity = this.mVelocity;
		pParticle.getPhysicsHandler().setVelocity(MathUtils.random(velocity[0], velocity[1]), MathUtils.random(velocity[2], velocity[3]));
	}
}
