/*
 * Picks an EGL framebuffer config for OpenGL ES 2 with 8-bit RGBA and, ideally, no depth or
 * stencil buffer. The public chooseConfig tries four matchers from STRICT to ANY, moving on
 * whenever a level throws IllegalArgumentException. For each matcher, the private chooseConfig
 * asks EGL for multisample configs if multisampling was requested, then for NVIDIA coverage
 * multisample configs, then for plain ones, and returns the first config the matcher accepts. The
 * accepted config's channel sizes are stored for the getters. Every count and attribute query goes
 * through one static one-element array.
 */
package org.andengine.opengl.view;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooserHigh extends ConfigChooser {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int MULTISAMPLE_COUNT = 2;
	/**
	 * The EGL_RENDERABLE_TYPE bit for OpenGL ES 2.0, declared here because EGL10 lacks it.
	 */
	private static final int EGL_GLES2_BIT = 4;

	/**
	 * Scratch output for eglChooseConfig counts and eglGetConfigAttrib values, shared by all
	 * instances.
	 */
	private static final int[] BUFFER = new int[1];

	/**
	 * Each list holds key/value pairs ending in EGL_NONE. EGL treats the sizes as minimums, so
	 * returned configs may carry more depth or stencil than asked, and the matchers filter for
	 * that.
	 */
	private static final int[] EGLCONFIG_ATTRIBUTES_FALLBACK = {
		EGL10.EGL_RED_SIZE, 8,
		EGL10.EGL_GREEN_SIZE, 8,
		EGL10.EGL_BLUE_SIZE, 8,
		EGL10.EGL_ALPHA_SIZE, 8,
		EGL10.EGL_DEPTH_SIZE, 0,
		EGL10.EGL_STENCIL_SIZE, 0,
		EGL10.EGL_RENDERABLE_TYPE, EGL_GLES2_BIT,
		EGL10.EGL_NONE
	};

	/**
	 * Same as the fallback, plus one sample buffer with MULTISAMPLE_COUNT samples.
	 */
	private static final int[] EGLCONFIG_ATTRIBUTES_MULTISAMPLE = {
		EGL10.EGL_RED_SIZE, 8,
		EGL10.EGL_GREEN_SIZE, 8,
		EGL10.EGL_BLUE_SIZE, 8,
		EGL10.EGL_ALPHA_SIZE, 8,
		EGL10.EGL_DEPTH_SIZE, 0,
		EGL10.EGL_STENCIL_SIZE, 0,
		EGL10.EGL_RENDERABLE_TYPE, EGL_GLES2_BIT,
		EGL10.EGL_SAMPLE_BUFFERS, 1,
		EGL10.EGL_SAMPLES, MULTISAMPLE_COUNT,
		EGL10.EGL_NONE
	};

	/* Requires: NV_coverage_sample */
	private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
	/**
	 * Extension tokens used only in the coverage-multisample list below.
	 */
	private static final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;
	private static final int[] EGLCONFIG_ATTRIBUTES_COVERAGEMULTISAMPLE_NVIDIA = {
		EGL10.EGL_RED_SIZE, 8,
		EGL10.EGL_GREEN_SIZE, 8,
		EGL10.EGL_BLUE_SIZE, 8,
		EGL10.EGL_ALPHA_SIZE, 8,
		EGL10.EGL_DEPTH_SIZE, 0,
		EGL10.EGL_STENCIL_SIZE, 0,
		EGL10.EGL_RENDERABLE_TYPE, EGL_GLES2_BIT,
		EGL_COVERAGE_BUFFERS_NV, 1,
		EGL_COVERAGE_SAMPLES_NV, MULTISAMPLE_COUNT,
		EGL10.EGL_NONE
	};

	/**
	 * The exact sizes that STRICT requires; the looser matchers relax the depth and stencil checks
	 * but keep the RGBA checks.
	 */
	private static final int RED_SIZE = 8;
	private static final int GREEN_SIZE = 8;
	private static final int BLUE_SIZE = 8;
	private static final int ALPHA_SIZE = 8;
	private static final int DEPTH_SIZE = 0;
	private static final int STENCIL_SIZE = 0;

	// ===========================================================
	// Fields
	// ===========================================================

	private final boolean mMultiSamplingRequested;

	/**
	 * Each flag is set as soon as its attribute list reports at least one config, before the scan
	 * for a match runs.
	 */
	private boolean mMultiSampling;
	private boolean mCoverageMultiSampling;

	/**
	 * All six sizes stay at -1 until a config is accepted.
	 */
	private int mRedSize = -1;
	private int mGreenSize = -1;
	private int mBlueSize = -1;
	private int mAlphaSize = -1;

	private int mDepthSize = -1;
	private int mStencilSize = -1;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ConfigChooserHigh(final boolean pMultiSampling) {
		super(pMultiSampling);
		// The request is kept apart from mMultiSampling, which records whether EGL could actually
		// provide multisampling.
		this.mMultiSamplingRequested = pMultiSampling;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public boolean isMultiSampling() {
		return this.mMultiSampling;
	}

	@Override
	public boolean isCoverageMultiSampling() {
		return this.mCoverageMultiSampling;
	}

	@Override
	public int getRedSize() {
		return this.mRedSize;
	}

	@Override
	public int getGreenSize() {
		return this.mGreenSize;
	}

	@Override
	public int getBlueSize() {
		return this.mBlueSize;
	}

	@Override
	public int getAlphaSize() {
		return this.mAlphaSize;
	}

	@Override
	public int getDepthSize() {
		return this.mDepthSize;
	}

	@Override
	public int getStencilSize() {
		return this.mStencilSize;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EGLConfig chooseConfig(final EGL10 pEGL, final EGLDisplay pEGLDisplay) {
		EGLConfig eglConfig;
		try {
			// Each level throws IllegalArgumentException when nothing matches, and the next,
			// looser matcher is tried; a failure under ANY reaches the caller.
			eglConfig = this.chooseConfig(pEGL, pEGLDisplay, ConfigChooserHighMatcher.STRICT);
		} catch (IllegalArgumentException e0) {
			try {
				eglConfig = this.chooseConfig(pEGL, pEGLDisplay, ConfigChooserHighMatcher.LOOSE_STENCIL);
			} catch (IllegalArgumentException e1) {
				try {
					eglConfig = this.chooseConfig(pEGL, pEGLDisplay, ConfigChooserHighMatcher.LOOSE_DEPTH_AND_STENCIL);
				} catch (IllegalArgumentException e2) {
					eglConfig = this.chooseConfig(pEGL, pEGLDisplay, ConfigChooserHighMatcher.ANY);
				}
			}
		}
		return eglConfig;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private EGLConfig chooseConfig(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final ConfigChooserHighMatcher pConfigChooserHighMatcher) throws IllegalArgumentException {
		ConfigChooserHigh.BUFFER[0] = 0;

		// Coverage multisampling is tried only when standard multisampling yields no configs. When
		// either list has configs, a failed scan throws here instead of falling through to the
		// plain list.
		if (this.mMultiSamplingRequested) {
			int eglConfigCount = ConfigChooserHigh.getEGLConfigCount(pEGL, pEGLDisplay, ConfigChooserHigh.EGLCONFIG_ATTRIBUTES_MULTISAMPLE);
			if(eglConfigCount > 0) {
				this.mMultiSampling = true;
				return this.findEGLConfig(pEGL, pEGLDisplay, ConfigChooserHigh.EGLCONFIG_ATTRIBUTES_MULTISAMPLE, eglConfigCount, pConfigChooserHighMatcher);
			} else {
				eglConfigCount = ConfigChooserHigh.getEGLConfigCount(pEGL, pEGLDisplay, ConfigChooserHigh.EGLCONFIG_ATTRIBUTES_COVERAGEMULTISAMPLE_NVIDIA);
				if(eglConfigCount > 0) {
					this.mCoverageMultiSampling = true;
					return this.findEGLConfig(pEGL, pEGLDisplay, ConfigChooserHigh.EGLCONFIG_ATTRIBUTES_COVERAGEMULTISAMPLE_NVIDIA, eglConfigCount, pConfigChooserHighMatcher);
				}
			}
		}

		// Reached when multisampling was not requested or when neither multisample list returned
		// any configs.
		final int eglConfigCount = ConfigChooserHigh.getEGLConfigCount(pEGL, pEGLDisplay, ConfigChooserHigh.EGLCONFIG_ATTRIBUTES_FALLBACK);
		if(eglConfigCount > 0) {
			return this.findEGLConfig(pEGL, pEGLDisplay, ConfigChooserHigh.EGLCONFIG_ATTRIBUTES_FALLBACK, eglConfigCount, pConfigChooserHighMatcher);
		} else {
			throw new IllegalArgumentException("No " + EGLConfig.class.getSimpleName() + " found!");
		}
	}

	private static int getEGLConfigCount(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final int[] pEGLConfigAttributes) {
		// Passing null configs and a size of 0 makes eglChooseConfig only write the number of
		// matching configs into BUFFER[0].
		final boolean didSucceed = pEGL.eglChooseConfig(pEGLDisplay, pEGLConfigAttributes, null, 0, ConfigChooserHigh.BUFFER);
		if(didSucceed){
			return ConfigChooserHigh.BUFFER[0];
		} else {
			throw new IllegalArgumentException("EGLCONFIG_FALLBACK failed!");
		}
	}

	private EGLConfig findEGLConfig(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final int[] pEGLConfigAttributes, final int pEGLConfigCount, final ConfigChooserHighMatcher pConfigChooserHighMatcher) {
		// The second call fills up to pEGLConfigCount slots, and any slot it leaves empty stays
		// null, which the scan below skips.
		final EGLConfig[] eglConfigs = new EGLConfig[pEGLConfigCount];

		final boolean didSucceed = pEGL.eglChooseConfig(pEGLDisplay, pEGLConfigAttributes, eglConfigs, pEGLConfigCount, ConfigChooserHigh.BUFFER);
		if (didSucceed) {
			return this.findEGLConfig(pEGL, pEGLDisplay, eglConfigs, pConfigChooserHighMatcher);
		} else {
			throw new IllegalArgumentException("findEGLConfig failed!");
		}
	}

	private EGLConfig findEGLConfig(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final EGLConfig[] pEGLConfigs, final ConfigChooserHighMatcher pConfigChooserHighMatcher) {
		// The first accepted config in EGL's returned order wins, and its sizes are stored only
		// then.
		for (int i = 0; i < pEGLConfigs.length; i++) {
			final EGLConfig eglConfig = pEGLConfigs[i];
			if (eglConfig != null) {
				// An attribute EGL cannot report reads as 0, which can still satisfy the depth and
				// stencil checks.
				int red = ConfigChooserHigh.getConfigAttrib(pEGL, pEGLDisplay, eglConfig, EGL10.EGL_RED_SIZE, 0);
				int green = ConfigChooserHigh.getConfigAttrib(pEGL, pEGLDisplay, eglConfig, EGL10.EGL_GREEN_SIZE, 0);
				int blue = ConfigChooserHigh.getConfigAttrib(pEGL, pEGLDisplay, eglConfig, EGL10.EGL_BLUE_SIZE, 0);
				int alpha = ConfigChooserHigh.getConfigAttrib(pEGL, pEGLDisplay, eglConfig, EGL10.EGL_ALPHA_SIZE, 0);

				int depth = ConfigChooserHigh.getConfigAttrib(pEGL, pEGLDisplay, eglConfig, EGL10.EGL_DEPTH_SIZE, 0);
				int stencil = ConfigChooserHigh.getConfigAttrib(pEGL, pEGLDisplay, eglConfig, EGL10.EGL_STENCIL_SIZE, 0);

				if (pConfigChooserHighMatcher.matches(red, green, blue, alpha, depth, stencil)) {
					this.mRedSize = red;
					this.mGreenSize = green;
					this.mBlueSize = blue;
					this.mAlphaSize = alpha;
					this.mDepthSize = depth;
					this.mStencilSize = stencil;
					return eglConfig;
				}
			}
		}
		throw new IllegalArgumentException("No EGLConfig found!");
	}

	private static int getConfigAttrib(final EGL10 pEGL, final EGLDisplay pEGLDisplay, final EGLConfig pEGLConfig, final int pAttribute, final int pDefaultValue) {
		// The value is read from the shared buffer right after the call that wrote it.
		if(pEGL.eglGetConfigAttrib(pEGLDisplay, pEGLConfig, pAttribute, ConfigChooserHigh.BUFFER)) {
			return ConfigChooserHigh.BUFFER[0];
		} else {
			return pDefaultValue;
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public enum ConfigChooserHighMatcher {
		// ===========================================================
		// Elements
		// ===========================================================

		STRICT {
			@Override
			public boolean matches(final int pRed, final int pGreen, final int pBlue, final int pAlpha, final int pDepth, final int pStencil) {
				return (pDepth == ConfigChooserHigh.DEPTH_SIZE && pStencil == ConfigChooserHigh.STENCIL_SIZE && pRed == ConfigChooserHigh.RED_SIZE && pGreen == ConfigChooserHigh.GREEN_SIZE && pBlue == ConfigChooserHigh.BLUE_SIZE && pAlpha == ConfigChooserHigh.ALPHA_SIZE);
			}
		},
		LOOSE_STENCIL {
			@Override
			public boolean matches(final int pRed, final int pGreen, final int pBlue, final int pAlpha, final int pDepth, final int pStencil) {
				// Depth must still be 0, but any stencil size is accepted.
				return (pDepth == ConfigChooserHigh.DEPTH_SIZE && pStencil >= 0 && pRed == ConfigChooserHigh.RED_SIZE && pGreen == ConfigChooserHigh.GREEN_SIZE && pBlue == ConfigChooserHigh.BLUE_SIZE && pAlpha == ConfigChooserHigh.ALPHA_SIZE);
			}
		},
		LOOSE_DEPTH_AND_STENCIL {
			@Override
			public boolean matches(final int pRed, final int pGreen, final int pBlue, final int pAlpha, final int pDepth, final int pStencil) {
				// Depth and stencil may be any size; a config with 8-bit RGBA, depth 16 and
				// stencil 0 fails the first two matchers and passes here.
				return (pDepth >= 0 && pStencil >= 0 && pRed == ConfigChooserHigh.RED_SIZE && pGreen == ConfigChooserHigh.GREEN_SIZE && pBlue == ConfigChooserHigh.BLUE_SIZE && pAlpha == ConfigChooserHigh.ALPHA_SIZE);
			}
		},
		ANY {
			@Override
			public boolean matches(final int pRed, final int pGreen, final int pBlue, final int pAlpha, final int pDepth, final int pStencil) {
				// Accepts the first non-null config regardless of its sizes.
				return true;
			}
		};

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		public abstract boolean matches(final int pRed, final int pGreen, final int pBlue, final int pAlpha, final int pDepth, final int pStencil);
	}
}
