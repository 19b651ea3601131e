// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt: nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain View that a layout can declare; it only keeps the last request and its state. */
public class AdView extends View {

	private AdRequest adRequest;
	private boolean paused;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		adRequest = request;
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void destroy() {
		adRequest = null;
	}
}
