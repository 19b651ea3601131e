/*
 * A slider preference that stops the user from changing its seek bar. In both constructors,
 * releasing the thumb opens the DemoPrefsUtil dialog and sets the bar back to mCurrentValue. Only
 * the two-argument constructor also resets the bar on every progress change.
 */
package com.jalmeto.lightdrops.settings.custompreferences.demoprefs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.jalmeto.lightdrops.settings.custompreferences.SliderPreference;

public class DemoSliderPreference extends SliderPreference {

	private Context mContext;

	public DemoSliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// mSeekBar is dereferenced right after super returns, so the superclass constructor must
		// already have created it.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				DemoPrefsUtil.getBuyItDlg(mContext);
				seekBar.setProgress(mCurrentValue);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Resetting on every change holds the thumb at mCurrentValue during a drag, not
				// only when the thumb is released.
				seekBar.setProgress(mCurrentValue);

			}
		});

	}

	public DemoSliderPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Same listener as the other constructor, except that onProgressChanged is left empty.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				DemoPrefsUtil.getBuyItDlg(mContext);
				seekBar.setProgress(mCurrentValue);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});
	}

}
