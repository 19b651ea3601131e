// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.util.color;

/** Immutable colour, channels 0..1. */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	/** Android layout 0xAARRGGBB; channels are clamped to 0..1 first. */
	public int getARGBPackedInt() {
		return (toByte(this.mAlpha) << 24) | (toByte(this.mRed) << 16) | (toByte(this.mGreen) << 8) | toByte(this.mBlue);
	}

	private static int toByte(final float pValue) {
		return Math.round(Math.max(0f, Math.min(1f, pValue)) * 255f);
	}
}
