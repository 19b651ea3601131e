// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public class LinearGradientFillBitmapTextureAtlasSourceDecorator extends GradientFillBitmapTextureAtlasSourceDecorator<LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection> {

	/**
	 * The shape argument is dropped; AndEngine paints the gradient through that shape when the
	 * bitmap is made.
	 */
	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final ITextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final LinearGradientDirection pLinearGradientDirection) {
		super(pSource, pShape, pFromColor, pToColor, pLinearGradientDirection);
	}

	public LinearGradientDirection getLinearGradientDirection() {
		return this.mDirection;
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
