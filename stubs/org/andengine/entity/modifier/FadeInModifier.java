// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.modifier;

/** Alpha 0 to 1 over the duration, then finished. */
public class FadeInModifier extends FadeModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1);
	}

	@Override
	public FadeInModifier deepCopy() {
		return new FadeInModifier(this.getDuration());
	}
}
