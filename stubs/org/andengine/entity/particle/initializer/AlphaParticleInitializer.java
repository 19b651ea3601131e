// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class AlphaParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinAlpha;
	private final float mMaxAlpha;

	public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
		this.mMinAlpha = pMinAlpha;
		this.mMaxAlpha = pMaxAlpha;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setAlpha(MathUtils.random(this.mMinAlpha, this.mMaxAlpha));
	}
}
