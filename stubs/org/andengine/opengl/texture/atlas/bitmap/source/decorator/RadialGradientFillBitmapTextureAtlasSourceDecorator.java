// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/** Keeps the source, colours (packed ARGB) and direction; nothing is painted. The direction may be null. */
public class RadialGradientFillBitmapTextureAtlasSourceDecorator implements ITextureAtlasSource {
	private final ITextureAtlasSource mSource;
	private final RectangleBitmapTextureAtlasSourceDecoratorShape mShape;
	private final int mFromColor;
	private final int mToColor;
	private final RadialGradientDirection mRadialGradientDirection;

	public RadialGradientFillBitmapTextureAtlasSourceDecorator(final ITextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final RadialGradientDirection pRadialGradientDirection) {
		this.mSource = pSource;
		this.mShape = pShape;
		this.mFromColor = pFromColor;
		this.mToColor = pToColor;
		this.mRadialGradientDirection = pRadialGradientDirection;
	}

	@Override
	public int getTextureWidth() {
		return this.mSource.getTextureWidth();
	}

	@Override
	public int getTextureHeight() {
		return this.mSource.getTextureHeight();
	}

	public int getFromColor() {
		return this.mFromColor;
	}

	public int getToColor() {
		return this.mToColor;
	}

	public RadialGradientDirection getRadialGradientDirection() {
		return this.mRadialGradientDirection;
	}

	public enum RadialGradientDirection {
		INSIDE_OUT,
		OUTSIDE_IN
	}
}
