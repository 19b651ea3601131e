// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.source;

/** Anything that can be placed in an atlas: only its size matters here. */
public interface ITextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
