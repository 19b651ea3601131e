/*
 * Checks, under Robolectric, that a TextureSet built for each of four names and each quality index
 * 0 to 3 takes its six numbered regions from the matching gfx files and its blur region from
 * gfx/blur.png, and that no two of the seven regions share atlas space.
 */
package com.jalmeto.lightdrops.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureSetTest {

	/**
	 * Half-open rectangle test: a region ending at x 64 and one starting at x 64 only touch, and
	 * 64 < 64 is false, so they do not count as overlapping.
	 */
	private static boolean overlap(ITextureRegion a, ITextureRegion b) {
		return a.getTextureX() < b.getTextureX() + b.getWidth() && b.getTextureX() < a.getTextureX() + a.getWidth()
				&& a.getTextureY() < b.getTextureY() + b.getHeight() && b.getTextureY() < a.getTextureY() + a.getHeight();
	}

	@Test
	public void eachQualityLoadsItsFilesAndTheAtlasPlacesThemApart() {
		// quality 0 stands for any other value
		String[] suffix = { "", "", "_low", "_high" };
		for (String name : new String[] { "orestes", "luna", "nox", "xenon" }) {
			for (int quality = 0; quality < suffix.length; quality++) {
				TextureSet set = new TextureSet(new TextureManager(), RuntimeEnvironment.getApplication(), name, quality);
				ITextureRegion[] regions = { set.getTexture_One(), set.getTexture_Two(), set.getTexture_Three(),
						set.getTexture_Four(), set.getTexture_Five(), set.getTexture_Six(), set.getTexture_Blur() };
				for (int i = 0; i < regions.length; i++) {
					// Example: name luna, i 2, quality 3 gives gfx/luna03_high.png, while quality
					// 0 or 1 gives gfx/luna03.png.
					String file = i < 6 ? "gfx/" + name + "0" + (i + 1) + suffix[quality] + ".png" : "gfx/blur.png";
					assertEquals(file, ((TextureRegion) regions[i]).getTextureAtlasSource().toString());
					// Comparing each region only with the ones before it checks every pair exactly
					// once.
					for (int j = 0; j < i; j++) {
						assertFalse(file + " overlaps region " + j + " at quality " + quality, overlap(regions[i], regions[j]));
					}
				}
			}
		}
	}
}
