/*
 * A color preference whose click opens the dialog from DemoPrefsUtil instead of running the
 * superclass onClick.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.content.Context;
import android.util.AttributeSet;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

public class DemoColorPref extends AmbilWarnaPreference {
	private Context mContext;

	public DemoColorPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onClick() {
		DemoPrefsUtil.getBuyItDlg(mContext);
	}

}
