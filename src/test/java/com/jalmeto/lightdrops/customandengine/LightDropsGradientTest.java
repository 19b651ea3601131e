/*
 * Checks that LightDropsGradient turns a gradient type and a direction code into the matching
 * AndEngine fill decorator, passes both colours and the full texture size on, and clears its
 * sprite on release. Each case builds a fresh gradient through source(), which digs the atlas
 * source out of the sprite's texture region so that its direction, colours and size can be read
 * back. Type 0 is expected to yield a linear decorator and type 1 a radial one.
 */
package com.jalmeto.lightdrops.customandengine;

import static org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.*;
import static org.andengine.opengl.texture.atlas.bitmap.source.decorator.RadialGradientFillBitmapTextureAtlasSourceDecorator.RadialGradientDirection.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.RadialGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.RadialGradientFillBitmapTextureAtlasSourceDecorator.RadialGradientDirection;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class LightDropsGradientTest {

	/**
	 * Two distinct colours, so a swap of the from and to colours would fail the checks.
	 */
	private static final int ONE = 0xFF102030;
	private static final int TWO = 0xFF405060;

	private static ITextureAtlasSource source(int type, int code) {
		// The second constructor argument is null here; the test reads nothing but the region the
		// constructor builds.
		LightDropsGradient gradient = new LightDropsGradient(new TextureManager(), null, 800, 480, type, code, ONE, TWO);
		return ((TextureRegion) gradient.getGradient().getTextureRegion()).getTextureAtlasSource();
	}

	@Test
	public void directionCodesMapInOrderAndTheColoursAreHandedOn() {
		// The array index is the direction code: eight linear directions for codes 0 to 7, and
		// code 8, one past them, is expected to give a null direction rather than an error.
		LinearGradientDirection[] linear = { TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP, LEFT_TO_RIGHT,
				TOPLEFT_TO_BOTTOMRIGHT, BOTTOMRIGHT_TO_TOPLEFT, TOPRIGHT_TO_BOTTOMLEFT, BOTTOMLEFT_TO_TOPRIGHT, null };
		for (int code = 0; code < linear.length; code++) {
			LinearGradientFillBitmapTextureAtlasSourceDecorator d = (LinearGradientFillBitmapTextureAtlasSourceDecorator) source(0, code);
			assertEquals("linear " + code, linear[code], d.getLinearGradientDirection());
			assertEquals(ONE, d.getFromColor());
			assertEquals(TWO, d.getToColor());
		}
		// Only two radial directions exist, so code 2 is already out of range and is expected to
		// give null.
		RadialGradientDirection[] radial = { INSIDE_OUT, OUTSIDE_IN, null };
		for (int code = 0; code < radial.length; code++) {
			RadialGradientFillBitmapTextureAtlasSourceDecorator d = (RadialGradientFillBitmapTextureAtlasSourceDecorator) source(1, code);
			assertEquals("radial " + code, radial[code], d.getRadialGradientDirection());
			assertEquals(ONE, d.getFromColor());
			assertEquals(TWO, d.getToColor());
		}
		// the gradient fills the whole width x height texture
		assertEquals(800, source(1, 0).getTextureWidth());
		assertEquals(480, source(0, 0).getTextureHeight());
	}

	@Test
	public void releaseDropsTheSprite() {
		LightDropsGradient gradient = new LightDropsGradient(new TextureManager(), null, 800, 480, 0, 0, ONE, TWO);
		// After release the reference must be dropped, so getGradient returns null rather than a
		// detached sprite.
		gradient.release();
		assertNull(gradient.getGradient());
	}
}
