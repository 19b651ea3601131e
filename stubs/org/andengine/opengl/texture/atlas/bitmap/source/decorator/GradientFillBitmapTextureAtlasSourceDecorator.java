// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/** Keeps the source, colours (packed ARGB) and direction; nothing is painted. The direction may be null. */
abstract class GradientFillBitmapTextureAtlasSourceDecorator<D> implements ITextureAtlasSource {
	private final ITextureAtlasSource mSource;
	private final int mFromColor;
	private final int mToColor;
	final D mDirection;

	GradientFillBitmapTextureAtlasSourceDecorator(final ITextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final D pDirection) {
		this.mSource = pSource;
		this.mFromColor = pFromColor;
		this.mToColor = pToColor;
		this.mDirection = pDirection;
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
}
