/*
 * A texture list preference that keeps the inherited preview from onBindView but opens the
 * DemoPrefsUtil dialog on click instead of the list.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.content.Context;
import android.util.AttributeSet;

import com.jalmeto.lightdrops.settings.custompreferences.CustomTextureListPref;

public class DemoTextureListPref extends CustomTextureListPref {
	private Context mContext;

	public DemoTextureListPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onClick() {
		DemoPrefsUtil.getBuyItDlg(mContext);
	}

}
