// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/** Keeps the source, colours (packed ARGB) and direction; nothing is painted. The direction may be null. */
public class LinearGradientFillBitmapTextureAtlasSourceDecorator implements ITextureAtlasSource {
	private final ITextureAtlasSource mSource;
	private final RectangleBitmapTextureAtlasSourceDecoratorShape mShape;
	private final int mFromColor;
	private final int mToColor;
	private final LinearGradientDirection mLinearGradientDirection;

	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final ITextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final LinearGradientDirection pLinearGradientDirection) {
		this.mSource = pSource;
		this.mShape = pShape;
		this.mFromColor = pFromColor;
		this.mToColor = pToColor;
		this.mLinearGradientDirection = pLinearGradientDirection;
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

	public LinearGradientDirection getLinearGradientDirection() {
		return this.mLinearGradientDirection;
	}

	public enum LinearGradientDirection {
		TOP_TO_BOTTOM,
		RIGHT_TO_LEFT,
		BOTTOM_TO_TOP,
		LEFT_TO_RIGHT,
		TOPLEFT_TO_BOTTOMRIGHT,
		BOTTOMRIGHT_TO_TOPLEFT,
		TOPRIGHT_TO_BOTTOMLEFT,
		BOTTOMLEFT_TO_TOPRIGHT
	}
}
