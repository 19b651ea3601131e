/*
 * A ListPreference that shows a theme preview image beside its entry. The drawable is chosen from
 * the stored value "0" to "5", and any other value shows luna01.
 */
package com.jalmeto.lightdrops.settings.custompreferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.jalmeto.lightdrops.R;

public class CustomThemeListPref extends ListPreference {

	private View kotak;

	public CustomThemeListPref(Context context, AttributeSet attrs) {

		super(context, attrs);
		setWidgetLayoutResource(R.layout.texturepref_widget);

	}

	public CustomThemeListPref(Context context) {

		super(context);

	}

	@Override
	protected void onBindView(View view) {

		super.onBindView(view);
		kotak = view.findViewById(R.id.texturepref_widget_kotak);

		if (kotak != null) {

			// Default when no check below matches; for example "6" keeps luna01.
			int resrId = R.drawable.luna01;

			// Each check calls getValue() again, so a null value throws here. Because the six
			// strings differ, at most one check matches and their order does not change the
			// result.
			if (getValue().toString().equals("0")) {

				resrId = R.drawable.preview_chaos;

			}

			if (getValue().toString().equals("4")) {

				resrId = R.drawable.preview_fireworks;

			}

			if (getValue().toString().equals("3")) {

				resrId = R.drawable.preview_passenger;

			}

			if (getValue().toString().equals("1")) {

				resrId = R.drawable.preview_rain;

			}

			if (getValue().toString().equals("2")) {

				resrId = R.drawable.preview_space;

			}

			if (getValue().toString().equals("5")) {

				resrId = R.drawable.preview_vortex;

			}

			kotak.setBackgroundResource(resrId);

		}

	}

}
