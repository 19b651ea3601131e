// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.opengl.util;

/** Records state switches; there is no GL context. */
public class GLState {
	private boolean mDither;

	public void enableDither() {
		this.mDither = true;
	}
}
