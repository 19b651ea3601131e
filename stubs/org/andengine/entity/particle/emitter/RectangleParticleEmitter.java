// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

/** Uniform in the rectangle of that size around that centre. */
public class RectangleParticleEmitter implements IParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float[] getSpawnPoint() {
		return new float[] {
			this.mCenterX + MathUtils.random(-this.mWidth / 2, this.mWidth / 2),
			this.mCenterY + MathUtils.random(-this.mHeight / 2, this.mHeight / 2)
		};
	}
}
