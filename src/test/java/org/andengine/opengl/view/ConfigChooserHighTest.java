/*
 * Checks ConfigChooserHigh without a device. A hand-written EGL10 answers config requests from one
 * of three fixed lists, picked by the attributes the request names, and reports each config's six
 * channel sizes. The tests check which size tuples each matcher accepts and that chooseConfig
 * returns the config the case expects as the matchers loosen. They also check that the chosen
 * sizes are recorded, that IllegalArgumentException is thrown when no config is offered, and that
 * with multisampling requested the multisample, coverage and plain lists are tried in that order
 * with the matching flags set.
 */
package org.andengine.opengl.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.stream.IntStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.andengine.opengl.view.ConfigChooserHigh.ConfigChooserHighMatcher;
import org.junit.Test;

public class ConfigChooserHighTest {

	/**
	 * The order matches Config.sizes, so an attribute's index here is the index of its size there;
	 * eglGetConfigAttrib relies on this.
	 */
	private static final int[] SIZE_ATTRIBUTES = { EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE,
			EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE };

	/** A config with red, green, blue, alpha, depth and stencil sizes. */
	private static final class Config extends EGLConfig {
		final int[] sizes;

		Config(int... sizes) {
			this.sizes = sizes;
		}
	}

	/**
	 * True when the key appears anywhere in the attribute array.
	 */
	private static boolean asks(int[] attributes, int key) {
		return IntStream.of(attributes).anyMatch(a -> a == key);
	}

	/**
	 * Generic so that it can serve as the return value of any method: every EGL call the chooser
	 * is not expected to make throws and fails the test.
	 */
	private static <T> T no() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Answers a multisample request, a coverage request (0x30E0) and a plain one with these configs. Written out in
	 * full: a reflective proxy would initialize EGL10, whose static fields need native code.
	 */
	private static final class FakeEgl implements EGL10 {
		private final List<Config> multisample, coverage, plain;

		FakeEgl(List<Config> multisample, List<Config> coverage, List<Config> plain) {
			this.multisample = multisample;
			this.coverage = coverage;
			this.plain = plain;
		}

		@Override
		public boolean eglChooseConfig(EGLDisplay d, int[] attributes, EGLConfig[] out, int size, int[] count) {
			// Multisample is checked first, so a request naming both EGL_SAMPLES and 0x30E0 gets
			// the multisample list.
			List<Config> offered = asks(attributes, EGL10.EGL_SAMPLES) ? multisample : asks(attributes, 0x30E0) ? coverage : plain;
			// With out null, as in a call that only asks for the count, nothing is copied.
			// Otherwise at most size configs are copied, but count always gives the full list
			// size: 4 offered with size 2 copies 2 and reports 4.
			for (int i = 0; out != null && i < Math.min(size, offered.size()); i++) {
				out[i] = offered.get(i);
			}
			count[0] = offered.size();
			return true;
		}

		@Override
		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
			// Maps the attribute to its index through SIZE_ATTRIBUTES, so EGL_DEPTH_SIZE gives
			// index 4; any other attribute makes orElseThrow throw NoSuchElementException.
			value[0] = ((Config) config).sizes[IntStream.range(0, 6).filter(i -> SIZE_ATTRIBUTES[i] == attribute).findFirst().orElseThrow()];
			return true;
		}

		/**
		 * Each remaining EGL10 method throws through no().
		 */
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return no(); }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return no(); }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return no(); }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return no(); }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return no(); }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return no(); }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return no(); }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] v) { return no(); }
		public EGLContext eglGetCurrentContext() { return no(); }
		public EGLDisplay eglGetCurrentDisplay() { return no(); }
		public EGLSurface eglGetCurrentSurface(int r) { return no(); }
		public EGLDisplay eglGetDisplay(Object n) { return no(); }
		public int eglGetError() { return no(); }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return no(); }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return no(); }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return no(); }
		public String eglQueryString(EGLDisplay d, int n) { return no(); }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return no(); }
		public boolean eglReleaseThread() { return no(); }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return no(); }
		public boolean eglTerminate(EGLDisplay d) { return no(); }
		public boolean eglWaitGL() { return no(); }
		public boolean eglWaitNative(int e, Object b) { return no(); }
	}

	/**
	 * Same order as Config.sizes, so the two arrays compare directly.
	 */
	private static int[] sizes(ConfigChooserHigh chooser) {
		return new int[] { chooser.getRedSize(), chooser.getGreenSize(), chooser.getBlueSize(), chooser.getAlphaSize(),
				chooser.getDepthSize(), chooser.getStencilSize() };
	}

	@Test
	public void matchersLoosenStencilThenDepthThenEverything() {
		ConfigChooserHighMatcher[] matchers = { ConfigChooserHighMatcher.STRICT, ConfigChooserHighMatcher.LOOSE_STENCIL,
				ConfigChooserHighMatcher.LOOSE_DEPTH_AND_STENCIL, ConfigChooserHighMatcher.ANY };
		// Traced: {8,8,8,8,0,8} has rejectedBy 1, so STRICT rejects it and LOOSE_STENCIL onward
		// accept it. {8,8,8,0,0,0} and {5,6,5,8,24,8} are accepted only by ANY.
		int[][] configs = { { 8, 8, 8, 8, 0, 0 }, { 8, 8, 8, 8, 0, 8 }, { 8, 8, 8, 8, 16, 0 }, { 8, 8, 8, 0, 0, 0 }, { 5, 6, 5, 8, 24, 8 } };
		// how many of the matchers, from STRICT on, reject each config
		int[] rejectedBy = { 0, 1, 2, 3, 3 };
		for (int c = 0; c < configs.length; c++) {
			int[] s = configs[c];
			for (int m = 0; m < matchers.length; m++) {
				// Matchers before index rejectedBy[c] must reject config c, and those from that
				// index on must accept it.
				assertEquals(matchers[m] + " " + c, m >= rejectedBy[c], matchers[m].matches(s[0], s[1], s[2], s[3], s[4], s[5]));
			}
		}
	}

	@Test
	public void chooseConfigTakesTheStrictMatchElseLoosensAndFailsWithoutConfigs() {
		Config rgb565 = new Config(5, 6, 5, 0, 16, 0);
		Config depth = new Config(8, 8, 8, 8, 16, 8);
		Config stencil = new Config(8, 8, 8, 8, 0, 8);
		Config exact = new Config(8, 8, 8, 8, 0, 0);
		// built with false, as the project does: multisample and coverage configs are never asked for
		List<Config> sampled = List.of(new Config(8, 8, 8, 8, 0, 0));
		// Before any choice, every size getter returns -1.
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1 }, sizes(new ConfigChooserHigh(false)));
		// Each case drops the previous expected answer, so the expected choice moves from exact to
		// stencil to depth to rgb565 as the chooser has to loosen further.
		Object[][] cases = { { List.of(rgb565, depth, stencil, exact), exact }, { List.of(rgb565, depth, stencil), stencil },
				{ List.of(rgb565, depth), depth }, { List.of(rgb565), rgb565 } };
		for (Object[] c : cases) {
			ConfigChooserHigh chooser = new ConfigChooserHigh(false);
			@SuppressWarnings("unchecked")
			EGL10 egl = new FakeEgl(sampled, sampled, (List<Config>) c[0]);
			assertSame(c[1], chooser.chooseConfig(egl, null));
			assertArrayEquals(((Config) c[1]).sizes, sizes(chooser));
			assertFalse(chooser.isMultiSampling() || chooser.isCoverageMultiSampling());
		}
		try {
			new ConfigChooserHigh(false).chooseConfig(new FakeEgl(sampled, sampled, List.of()), null);
			fail("no config chosen without configs");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void requestedMultisamplingIsTriedBeforeCoverageAndPlain() {
		// Three separate instances with identical sizes, so assertSame shows which list the
		// chooser took.
		Config multisample = new Config(8, 8, 8, 8, 0, 0);
		Config coverage = new Config(8, 8, 8, 8, 0, 0);
		Config plain = new Config(8, 8, 8, 8, 0, 0);
		ConfigChooserHigh chooser = new ConfigChooserHigh(true);
		assertSame(multisample, chooser.chooseConfig(new FakeEgl(List.of(multisample), List.of(coverage), List.of(plain)), null));
		assertTrue(chooser.isMultiSampling());
		// A fresh chooser for each case, so flags from one choice cannot carry into the next.
		chooser = new ConfigChooserHigh(true);
		// With the multisample list empty, the chooser falls through to coverage, which sets only
		// the coverage flag.
		assertSame(coverage, chooser.chooseConfig(new FakeEgl(List.of(), List.of(coverage), List.of(plain)), null));
		assertTrue(chooser.isCoverageMultiSampling() && !chooser.isMultiSampling());
		chooser = new ConfigChooserHigh(true);
		assertSame(plain, chooser.chooseConfig(new FakeEgl(List.of(), List.of(), List.of(plain)), null));
		assertFalse(chooser.isMultiSampling() || chooser.isCoverageMultiSampling());
	}
}
