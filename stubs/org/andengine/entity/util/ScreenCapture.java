// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.andengine.entity.Entity;

/**
 * capture() records a request; the next update writes a blank (black) PNG of that size, since
 * there is no framebuffer, and reports to the callback.
 */
public class ScreenCapture extends Entity {
	private int mWidth;
	private int mHeight;
	private String mFilePath;
	private IScreenCaptureCallback mCallback;

	public void capture(final int pWidth, final int pHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mFilePath = pFilePath;
		this.mCallback = pCallback;
	}

	/**
	 * Captures run here, on the next update, instead of while drawing as in AndEngine, which reads
	 * the pixels from the framebuffer at draw time; the file written here therefore never shows
	 * what is on screen.
	 */
	@Override
	protected void onUpdateSelf(final float pSecondsElapsed) {
		final IScreenCaptureCallback callback = this.mCallback;
		if (callback == null) {
			return;
		}
		final String path = this.mFilePath;
		this.mCallback = null;
		this.mFilePath = null;
		try {
			writeBlankPng(this.mWidth, this.mHeight, path);
		} catch (final Exception e) {
			callback.onScreenCaptureFailed(path, e);
			return;
		}
		callback.onScreenCaptured(path);
	}

	private static void writeBlankPng(final int pWidth, final int pHeight, final String pFilePath) throws IOException {
		final ByteArrayOutputStream header = new ByteArrayOutputStream();
		final DataOutputStream ihdr = new DataOutputStream(header);
		ihdr.writeInt(pWidth);
		ihdr.writeInt(pHeight);
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bit, RGB, deflate, no filter, no interlace

		final ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
			final byte[] row = new byte[1 + 3 * pWidth]; // filter byte 0, then black pixels
			for (int y = 0; y < pHeight; y++) {
				deflater.write(row);
			}
		}

		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(pFilePath))) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
			writeChunk(out, "IHDR", header.toByteArray());
			writeChunk(out, "IDAT", pixels.toByteArray());
			writeChunk(out, "IEND", new byte[0]);
		}
	}

	private static void writeChunk(final DataOutputStream pOut, final String pType, final byte[] pData) throws IOException {
		final byte[] type = pType.getBytes("US-ASCII");
		final CRC32 crc = new CRC32();
		crc.update(type);
		crc.update(pData);
		pOut.writeInt(pData.length);
		pOut.write(type);
		pOut.write(pData);
		pOut.writeInt((int) crc.getValue());
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
