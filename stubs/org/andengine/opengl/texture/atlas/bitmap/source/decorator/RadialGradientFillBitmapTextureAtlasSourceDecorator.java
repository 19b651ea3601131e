// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public class RadialGradientFillBitmapTextureAtlasSourceDecorator extends GradientFillBitmapTextureAtlasSourceDecorator<RadialGradientFillBitmapTextureAtlasSourceDecorator.RadialGradientDirection> {

	/**
	 * The shape is dropped here too; AndEngine paints the radial gradient through it.
	 */
	public RadialGradientFillBitmapTextureAtlasSourceDecorator(final ITextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final RadialGradientDirection pRadialGradientDirection) {
		super(pSource, pShape, pFromColor, pToColor, pRadialGradientDirection);
	}

	public RadialGradientDirection getRadialGradientDirection() {
		return this.mDirection;
	}

	public enum RadialGradientDirection {
		INSIDE_OUT,
		OUTSIDE_IN
	}
}
