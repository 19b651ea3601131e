// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinRed;
	private final float mMaxRed;
	private final float mMinGreen;
	private final float mMaxGreen;
	private final float mMinBlue;
	private final float mMaxBlue;

	public ColorParticleInitializer(final float pMinRed, final float pMaxRed, final float pMinGreen, final float pMaxGreen, final float pMinBlue, final float pMaxBlue) {
		this.mMinRed = pMinRed;
		this.mMaxRed = pMaxRed;
		this.mMinGreen = pMinGreen;
		this.mMaxGreen = pMaxGreen;
		this.mMinBlue = pMinBlue;
		this.mMaxBlue = pMaxBlue;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onInitializeParticle(pParticle,
				MathUtils.random(this.mMinRed, this.mMaxRed),
				MathUtils.random(this.mMinGreen, this.mMaxGreen),
				MathUtils.random(this.mMinBlue, this.mMaxBlue));
	}

	protected void onInitializeParticle(final Particle<T> pParticle, final float pRed, final float pGreen, final float pBlue) {
		pParticle.getEntity().setColor(pRed, pGreen, pBlue);
	}
}
