/*
 * A ListPreference that draws a gradient preview in its widget area from the stored value: "1"
 * selects the radial drawable, and any other value selects the linear one.
 */
package com.jalmeto.lightdrops.settings.custompreferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.jalmeto.lightdrops.R;

public class CustomGradientStyleList extends ListPreference {

	private Context mContext;
	private View kotak;

	public CustomGradientStyleList(Context context, AttributeSet attrs) {

		super(context, attrs);
		// Supplies the widget layout holding the preview view that onBindView looks up; the
		// one-argument constructor skips this, and the null check in onBindView covers a missing
		// view.
		setWidgetLayoutResource(R.layout.texturepref_widget);

		mContext = context;

	}

	public CustomGradientStyleList(Context context) {

		super(context);

	}

	@Override
	protected void onBindView(View view) {

		super.onBindView(view);

		kotak = view.findViewById(R.id.texturepref_widget_kotak);

		if (kotak != null) {

			int resrId = R.drawable.gradient_linear;

			// getValue() must be non-null here, because toString is called on it before the
			// comparison.
			if (getValue().toString().equals("1")) {

				resrId = R.drawable.gradient_radial;

			}

			kotak.setBackgroundResource(resrId);

		}

	}

}
