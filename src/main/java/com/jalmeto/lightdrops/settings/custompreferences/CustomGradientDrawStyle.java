/*
 * A ListPreference subclass that only keeps the context given to the two-argument constructor; the
 * one-argument constructor leaves that field null.
 */
package com.jalmeto.lightdrops.settings.custompreferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

public class CustomGradientDrawStyle extends ListPreference {

	private Context mContext;
	private View kotak;

	public CustomGradientDrawStyle(Context context, AttributeSet attrs) {

		super(context, attrs);

		mContext = context;

	}

	public CustomGradientDrawStyle(Context context) {

		super(context);

	}

}
