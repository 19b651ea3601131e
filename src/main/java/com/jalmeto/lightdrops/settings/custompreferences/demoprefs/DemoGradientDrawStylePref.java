/*
 * A draw-style list preference whose click shows the DemoPrefsUtil dialog without calling super,
 * so the superclass click handling does not run.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.content.Context;
import android.util.AttributeSet;

import com.jalmeto.lightdrops.settings.custompreferences.CustomGradientDrawStyle;

public class DemoGradientDrawStylePref extends CustomGradientDrawStyle {
	/**
	 * Kept here because the superclass's context field is private.
	 */
	private Context mContext;

	public DemoGradientDrawStylePref(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onClick() {
		DemoPrefsUtil.getBuyItDlg(mContext);
	}

}
