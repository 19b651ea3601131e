// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };

	private static volatile String sAssetBasePath = "";

	/** Prefix for every later createFromAsset call. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Reads the PNG's size from basePath + name in the app's assets; the region is placed when the atlas is built. */
	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size;
		try (InputStream in = pContext.getAssets().open(path)) {
			size = readPngSize(in, path);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read asset '" + path + "'", e);
		}
		final TextureRegion region = new TextureRegion(new AssetBitmapTextureAtlasSource(path, size[0], size[1]), 0, 0);
		pTextureAtlas.addTextureRegion(region);
		return region;
	}

	/** Width and height from the IHDR chunk, which a PNG must start with. */
	private static int[] readPngSize(final InputStream pIn, final String pPath) throws IOException {
		final DataInputStream in = new DataInputStream(pIn);
		final byte[] signature = new byte[8];
		in.readFully(signature);
		in.readInt(); // IHDR length
		final byte[] type = new byte[4];
		in.readFully(type);
		if (!java.util.Arrays.equals(signature, PNG_SIGNATURE) || !"IHDR".equals(new String(type, "US-ASCII"))) {
			throw new IOException("Not a PNG: '" + pPath + "'");
		}
		return new int[] { in.readInt(), in.readInt() };
	}
}
