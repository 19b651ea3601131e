/*
 * A theme list preference that keeps the inherited preview image but shows the DemoPrefsUtil
 * dialog on click in place of the superclass click handling.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.content.Context;
import android.util.AttributeSet;

import com.jalmeto.lightdrops.settings.custompreferences.CustomThemeListPref;

public class DemoThemeListPref extends CustomThemeListPref {
	private Context mContext;

	public DemoThemeListPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onClick() {
		DemoPrefsUtil.getBuyItDlg(mContext);
	}

}
