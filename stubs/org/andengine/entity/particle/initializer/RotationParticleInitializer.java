// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mRotation;

	public RotationParticleInitializer(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onInitializeParticle(pParticle, this.mRotation);
	}

	protected void onInitializeParticle(final Particle<T> pParticle, final float pRotation) {
		pParticle.getEntity().setRotation(pRotation);
	}
}
