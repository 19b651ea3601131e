// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	int getTextureX();

	int getTextureY();

	int getWidth();

	int getHeight();
}
