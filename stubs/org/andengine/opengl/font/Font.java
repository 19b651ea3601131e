// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

/** Values only: no glyphs are made; load() just sets a flag. */
public class Font {
	private final int mTextureWidth;
	private final int mTextureHeight;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;
	private boolean mLoaded;

	Font(final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final int pColor) {
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mColor = pColor;
	}

	public synchronized void load() {
		this.mLoaded = true;
	}
}
