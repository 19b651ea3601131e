// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

/** Regions are added unplaced; build() gives each its place. Bookkeeping only, nothing is uploaded. */
public class BuildableBitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private final List<TextureRegion> mRegions = new ArrayList<>();
	private boolean mLoaded;

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	synchronized void addTextureRegion(final TextureRegion pTextureRegion) {
		this.mRegions.add(pTextureRegion);
	}

	/** Places every region inside the atlas, or throws (leaving them unplaced) when they do not fit. */
	public synchronized void build(final ITextureAtlasBuilder<ITextureAtlasSource> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		final List<ITextureAtlasSource> sources = new ArrayList<>();
		for (final TextureRegion region : this.mRegions) {
			sources.add(region.getTextureAtlasSource());
		}
		final int[][] places = pTextureAtlasBuilder.build(this.mWidth, this.mHeight, sources);
		for (int i = 0; i < places.length; i++) {
			this.mRegions.get(i).setTexturePosition(places[i][0], places[i][1]);
		}
	}

	public synchronized void clearTextureAtlasSources() {
		this.mRegions.clear();
	}

	public synchronized void load() {
		this.mLoaded = true;
	}

	public synchronized void unload() {
		this.mLoaded = false;
	}
}
