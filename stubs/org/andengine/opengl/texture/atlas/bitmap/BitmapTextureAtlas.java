// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/** Bookkeeping only: which sources sit where, and whether it is loaded. Nothing is uploaded. */
public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private final List<Placed> mSources = new ArrayList<>();
	private boolean mLoaded;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	/** Used by TextureRegionFactory.createFromSource. */
	public synchronized void addTextureAtlasSource(final ITextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		this.mSources.add(new Placed(pSource, pTextureX, pTextureY));
	}

	/** Removes that source at that place; a source that is not there is ignored. */
	public synchronized void removeTextureAtlasSource(final ITextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		this.mSources.removeIf(p -> p.mSource == pSource && p.mX == pTextureX && p.mY == pTextureY);
	}

	public synchronized void clearTextureAtlasSources() {
		this.mSources.clear();
	}

	public synchronized void load() {
		this.mLoaded = true;
	}

	public synchronized void unload() {
		this.mLoaded = false;
	}

	private static final class Placed {
		final ITextureAtlasSource mSource;
		final int mX;
		final int mY;

		Placed(final ITextureAtlasSource pSource, final int pX, final int pY) {
			this.mSource = pSource;
			this.mX = pX;
			this.mY = pY;
		}
	}
}
