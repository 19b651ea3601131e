// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

/** Uniform in the disc of that radius around that centre. */
public class CircleParticleEmitter implements IParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mRadius = pRadius;
	}

	@Override
	public float[] getSpawnPoint() {
		final double distance = this.mRadius * Math.sqrt(MathUtils.random(0, 1));
		final double angle = MathUtils.random(0, (float) (2 * Math.PI));
		return new float[] {
			this.mCenterX + (float) (distance * Math.cos(angle)),
			this.mCenterY + (float) (distance * Math.sin(angle))
		};
	}
}
