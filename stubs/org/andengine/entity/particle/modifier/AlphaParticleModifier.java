// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** Linear alpha within [fromTime, toTime] of the particle's lifetime; outside it alpha is left alone. */
public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.apply(pParticle);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		this.apply(pParticle);
	}

	private void apply(final Particle<T> pParticle) {
		final float time = pParticle.getLifeTime();
		if (time < this.mFromTime || time > this.mToTime) {
			return;
		}
		final float ratio = (this.mToTime == this.mFromTime) ? 1 : (time - this.mFromTime) / (this.mToTime - this.mFromTime);
		pParticle.getEntity().setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * ratio);
	}
}
