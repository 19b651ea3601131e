/*
 * A ListPreference that paints a texture preview in its widget area from the stored value.
 * "orestes", "xenon" and "nox" each map to their own drawable, and every other value falls back to
 * luna01.
 */
package com.jalmeto.lightdrops.settings.custompreferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.jalmeto.lightdrops.R;

public class CustomTextureListPref extends ListPreference {

	private Context mContext;
	private View kotak;

	public CustomTextureListPref(Context context, AttributeSet attrs) {

		super(context, attrs);
		setWidgetLayoutResource(R.layout.texturepref_widget);

		mContext = context;

	}

	public CustomTextureListPref(Context context) {

		super(context);

	}

	@Override
	protected void onBindView(View view) {

		super.onBindView(view);
		kotak = view.findViewById(R.id.texturepref_widget_kotak);

		if (kotak != null) {
			// Fallback for any value that matches none of the three names below.
			int resrId = R.drawable.luna01;

			// The checks are independent, but the strings differ, so at most one matches; for
			// "xenon" only the second check sets resrId, to xenon01. A null value throws at
			// toString.
			if (getValue().toString().equals("orestes")) {

				resrId = R.drawable.orestes01;

			}

			if (getValue().toString().equals("xenon")) {

				resrId = R.drawable.xenon01;

			}

			if (getValue().toString().equals("nox")) {

				resrId = R.drawable.nox01;

			}

			kotak.setBackgroundResource(resrId);

		}

	}

}
