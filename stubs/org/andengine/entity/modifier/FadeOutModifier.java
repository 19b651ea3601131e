// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.modifier;

/** Alpha 1 to 0 over the duration, then finished. */
public class FadeOutModifier extends FadeModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0);
	}

	@Override
	public FadeOutModifier deepCopy() {
		return new FadeOutModifier(this.getDuration());
	}
}
