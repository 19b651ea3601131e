// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final MotionEvent mMotionEvent;

	public TouchEvent(final MotionEvent pMotionEvent) {
		this.mMotionEvent = pMotionEvent;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}
