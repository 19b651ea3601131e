// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/** A source's place in an atlas. */
public class TextureRegion implements ITextureRegion {
	private final ITextureAtlasSource mTextureAtlasSource;
	private volatile int mTextureX;
	private volatile int mTextureY;

	public TextureRegion(final ITextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		this.mTextureAtlasSource = pTextureAtlasSource;
		this.setTexturePosition(pTextureX, pTextureY);
	}

	/** Used when a buildable atlas places the region. */
	public void setTexturePosition(final int pTextureX, final int pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}

	@Override
	public int getTextureX() {
		return this.mTextureX;
	}

	@Override
	public int getTextureY() {
		return this.mTextureY;
	}

	@Override
	public int getWidth() {
		return this.mTextureAtlasSource.getTextureWidth();
	}

	@Override
	public int getHeight() {
		return this.mTextureAtlasSource.getTextureHeight();
	}

	public ITextureAtlasSource getTextureAtlasSource() {
		return this.mTextureAtlasSource;
	}
}
