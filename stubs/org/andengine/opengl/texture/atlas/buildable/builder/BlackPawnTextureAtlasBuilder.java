// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/**
 * A simple row packer: sources go left to right in the given order and a new row starts when one
 * does not fit. Border spacing keeps clear of the atlas edges, source spacing separates
 * neighbouring cells, and padding surrounds each source inside its cell.
 */
public class BlackPawnTextureAtlasBuilder<S extends ITextureAtlasSource> implements ITextureAtlasBuilder<S> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mPadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pPadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mPadding = pPadding;
	}

	@Override
	public int[][] build(final int pAtlasWidth, final int pAtlasHeight, final List<S> pSources) throws TextureAtlasBuilderException {
		final int right = pAtlasWidth - this.mBorderSpacing;
		final int bottom = pAtlasHeight - this.mBorderSpacing;
		final int[][] places = new int[pSources.size()][];
		int x = this.mBorderSpacing;
		int y = this.mBorderSpacing;
		int rowHeight = 0;
		for (int i = 0; i < pSources.size(); i++) {
			final S source = pSources.get(i);
			final int cellWidth = source.getTextureWidth() + 2 * this.mPadding;
			final int cellHeight = source.getTextureHeight() + 2 * this.mPadding;
			if (x + cellWidth > right && x > this.mBorderSpacing) {
				x = this.mBorderSpacing;
				y += rowHeight + this.mSourceSpacing;
				rowHeight = 0;
			}
			if (x + cellWidth > right || y + cellHeight > bottom) {
				throw new TextureAtlasBuilderException("Source " + i + " (" + source + ", " + source.getTextureWidth() + "x" + source.getTextureHeight() + ") does not fit into the " + pAtlasWidth + "x" + pAtlasHeight + " atlas");
			}
			places[i] = new int[] { x + this.mPadding, y + this.mPadding };
			x += cellWidth + this.mSourceSpacing;
			rowHeight = Math.max(rowHeight, cellHeight);
		}
		return places;
	}
}
