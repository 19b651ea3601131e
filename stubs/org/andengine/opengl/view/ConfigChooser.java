// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * A plain EGL config chooser: the first GLES2 config, multisampled when asked for and available.
 * Nothing renders in the stand-in, so the wallpaper service keeps one but never calls it. Its
 * helpers are private so that ConfigChooserHigh's own private members do not clash.
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private static final int GLES2_RENDERABLE_BIT = 4;

	private final boolean mMultiSamplingRequested;
	private boolean mMultiSampling;
	private int mRedSize = -1;
	private int mGreenSize = -1;
	private int mBlueSize = -1;
	private int mAlphaSize = -1;
	private int mDepthSize = -1;
	private int mStencilSize = -1;

	public ConfigChooser(final boolean pMultiSampling) {
		this.mMultiSamplingRequested = pMultiSampling;
	}

	public boolean isMultiSampling() {
		return this.mMultiSampling;
	}

	/**
	 * This stub never asks for a coverage-multisampling config, so this always returns false;
	 * AndEngine's chooser also tries one when plain multisampling is not available and reports
	 * here whether it was chosen.
	 */
	public boolean isCoverageMultiSampling() {
		return false;
	}

	public int getRedSize() {
		return this.mRedSize;
	}

	public int getGreenSize() {
		return this.mGreenSize;
	}

	public int getBlueSize() {
		return this.mBlueSize;
	}

	public int getAlphaSize() {
		return this.mAlphaSize;
	}

	public int getDepthSize() {
		return this.mDepthSize;
	}

	public int getStencilSize() {
		return this.mStencilSize;
	}

	@Override
	public EGLConfig chooseConfig(final EGL10 pEGL, final EGLDisplay pEGLDisplay) {
		if (this.mMultiSamplingRequested) {
			final EGLConfig config = this.firstConfig(pEGL, pEGLDisplay, new int[] {
				EGL10.EGL_RENDERABLE_TYPE, GLES2_RENDERABLE_BIT, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2, EGL10.EGL_NONE });
			if (config != null) {
				this.mMultiSampling = true;
				return config;
			}
		}
		final EGLConfig config = this.firstConfig(pEGL, pEGLDisplay, new int[] { EGL10.EGL_RENDERABLE_TYPE, GLES2_RENDERABLE_BIT, EGL10.EGL_NONE });
		if (config == null) {
			throw new IllegalArgumentException("No EGLConfig found!");
		}
		return config;
	}

	private EGLConfig firstConfig(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final int[] pAttributes) {
		final int[] count = new int[1];
		final EGLConfig[] configs = new EGLConfig[1];
		if (!pEGL.eglChooseConfig(pEGLDisplay, pAttributes, configs, 1, count) || count[0] < 1 || configs[0] == null) {
			return null;
		}
		this.mRedSize = attribute(pEGL, pEGLDisplay, configs[0], EGL10.EGL_RED_SIZE);
		this.mGreenSize = attribute(pEGL, pEGLDisplay, configs[0], EGL10.EGL_GREEN_SIZE);
		this.mBlueSize = attribute(pEGL, pEGLDisplay, configs[0], EGL10.EGL_BLUE_SIZE);
		this.mAlphaSize = attribute(pEGL, pEGLDisplay, configs[0], EGL10.EGL_ALPHA_SIZE);
		this.mDepthSize = attribute(pEGL, pEGLDisplay, configs[0], EGL10.EGL_DEPTH_SIZE);
		this.mStencilSize = attribute(pEGL, pEGLDisplay, configs[0], EGL10.EGL_STENCIL_SIZE);
		return configs[0];
	}

	private static int attribute(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final EGLConfig pConfig, final int pAttribute) {
		final int[] value = new int[1];
		return pEGL.eglGetConfigAttrib(pEGLDisplay, pConfig, pAttribute, value) ? value[0] : 0;
	}
}
