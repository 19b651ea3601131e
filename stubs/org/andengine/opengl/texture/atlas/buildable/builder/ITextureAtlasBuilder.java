// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface ITextureAtlasBuilder<S extends ITextureAtlasSource> {
	/** The { x, y } of each source, in the given order, or an exception when they do not all fit. */
	int[][] build(int pAtlasWidth, int pAtlasHeight, List<S> pSources) throws TextureAtlasBuilderException;

	class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
