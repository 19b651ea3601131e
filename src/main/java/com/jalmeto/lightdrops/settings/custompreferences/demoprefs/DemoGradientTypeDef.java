/*
 * A gradient-type preference that keeps the inherited preview swatch from onBindView but replaces
 * the click with the DemoPrefsUtil dialog.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.content.Context;
import android.util.AttributeSet;

import com.jalmeto.lightdrops.settings.custompreferences.CustomGradientStyleList;

public class DemoGradientTypeDef extends CustomGradientStyleList {
	private Context mContext;

	public DemoGradientTypeDef(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onClick() {
		DemoPrefsUtil.getBuyItDlg(mContext);
	}

}
