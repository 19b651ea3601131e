package com.jalmeto.lightdrops.settings.custompreferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Shows a SeekBar in its row and stores the chosen int under its key. The bar's maximum is
 * android:max and the default is android:defaultValue.
 */
public class SliderPreference extends Preference {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	protected SeekBar mSeekBar;
	protected int mCurrentValue;

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpSeekBar(context, attrs);
	}

	public SliderPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUpSeekBar(context, attrs);
	}

	private void setUpSeekBar(Context context, AttributeSet attrs) {
		mSeekBar = new SeekBar(context);
		mSeekBar.setMax(attrs.getAttributeIntValue(ANDROID_NS, "max", 100));
		// Set here and only here, so that a subclass can replace it with its own listener.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (callChangeListener(seekBar.getProgress())) {
					mCurrentValue = seekBar.getProgress();
					persistInt(mCurrentValue);
				} else {
					seekBar.setProgress(mCurrentValue);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(super.onCreateView(layout));
		// The one bar moves to the row that is shown now.
		if (mSeekBar.getParent() != null) {
			((ViewGroup) mSeekBar.getParent()).removeView(mSeekBar);
		}
		layout.addView(mSeekBar);
		return layout;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		mSeekBar.setProgress(mCurrentValue);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		mCurrentValue = restorePersistedValue ? getPersistedInt(mCurrentValue) : (Integer) defaultValue;
		if (!restorePersistedValue) {
			persistInt(mCurrentValue);
		}
		mSeekBar.setProgress(mCurrentValue);
	}
}
