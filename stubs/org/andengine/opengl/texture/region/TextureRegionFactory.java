// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public class TextureRegionFactory {
	/** Adds the source to the atlas at x, y and returns the region of the source's size there. */
	public static TextureRegion createFromSource(final BitmapTextureAtlas pTextureAtlas, final ITextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		pTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, pTextureX, pTextureY);
		return new TextureRegion(pTextureAtlasSource, pTextureX, pTextureY);
	}
}
