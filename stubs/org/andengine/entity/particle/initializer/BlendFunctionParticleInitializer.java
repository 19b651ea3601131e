// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.Sprite;

/** Stores the blend factors on a sprite entity; nothing draws. */
public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final int mSourceFactor;
	private final int mDestinationFactor;

	public BlendFunctionParticleInitializer(final int pSourceFactor, final int pDestinationFactor) {
		this.mSourceFactor = pSourceFactor;
		this.mDestinationFactor = pDestinationFactor;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		if (pParticle.getEntity() instanceof Sprite) {
			((Sprite) pParticle.getEntity()).setBlendFunction(this.mSourceFactor, this.mDestinationFactor);
		}
	}
}
