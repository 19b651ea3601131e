/*
 * Shows the color settings of the default light drop as a preference screen backed by the
 * SettingsManager.DEFAULT_PREFS file, with a banner ad in the same layout. onCreate points the
 * preference manager at that file and inflates the screen. onResume resumes or binds the ad,
 * registers the activity as a change listener and rebuilds the gradient-dependent state, and
 * onPause undoes the registration. While the gradient switch is on, the background color
 * preference is disabled. The draw-style list offers linear choices when the gradient type value
 * is 0 and radial choices otherwise, and list summaries show the selected entry text.
 */
package com.jalmeto.lightdrops.settings.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.jalmeto.lightdrops.R;
import com.jalmeto.lightdrops.settings.SettingsManager;
import com.jalmeto.lightdrops.settings.custompreferences.CustomGradientDrawStyle;
import com.jalmeto.lightdrops.settings.custompreferences.CustomGradientStyleList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ColorScreen extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Holds the preferences only between onResume and onPause; onPause sets it back to null after
	 * unregistering.
	 */
	private SharedPreferences defaultPrefs;
	/**
	 * Looked up from the layout by bindAdMob on the first onResume and released in onDestroy.
	 */
	private com.google.android.gms.ads.AdView mAdView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Must run before addPreferencesFromResource so the inflated preferences read and write
		// the DEFAULT_PREFS file instead of the default shared preferences file.
		PreferenceManager prefMgr = getPreferenceManager();
		prefMgr.setSharedPreferencesName(SettingsManager.DEFAULT_PREFS);
		prefMgr.setSharedPreferencesMode(Context.MODE_PRIVATE);

		// The layout holds the ad view that bindAdMob later finds by id, and the preference list
		// is inflated into it.
		setContentView(R.layout.colorscreen_main_layout);

		addPreferencesFromResource(R.layout.color_screen);
	}


	@Override
	public void onResume() {
		super.onResume();

		// An already bound ad view is resumed and asked for a fresh ad; otherwise it is looked up
		// and loaded for the first time.
		if(mAdView != null)
		{
			mAdView.resume();
			buildAdRequest();
		}
		else
		{
			bindAdMob();
		}

		// Registered on every resume and unregistered in onPause, so stored changes are handled
		// only while the screen is in front.
		defaultPrefs = getSharedPreferences(SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		defaultPrefs.registerOnSharedPreferenceChangeListener(this);

		// Runs on each resume so the enabled state, style arrays and summaries match the currently
		// stored values.
		bindUI();
	}


	/**
	 * Sets the dependent state from the preferences' own current values, then calls
	 * gradientGeschichte, which repeats that setup from the stored values and attaches the summary
	 * listeners.
	 */
	private void bindUI() 
	{
		// GRADIENT ABHAENGIGE PREFERENCES SETZEN
		CheckBoxPreference customGradientUsePref = (CheckBoxPreference) findPreference("lightdrop.default.gradient.use");
		// Only disables here; onSharedPreferenceChanged re-enables the color when the switch is
		// turned off.
		if(customGradientUsePref.isChecked())
		{
			Preference colorPre = findPreference("lightdrop.default.backgroundcolor");
			colorPre.setEnabled(false);
		}

		// Farb-Gradient Typ
		ListPreference customGradientTypePref = (ListPreference) findPreference("lightdrop.default.gradient.type");
		// Summary setzen
		customGradientTypePref.setSummary(customGradientTypePref.getEntry());

		// Farb-Gradient Stil
		ListPreference customGradientStylePref = (ListPreference) findPreference("lightdrop.default.gradient.drawstyle");
		// Type value 0 selects the linear style arrays and any other integer selects the radial
		// ones.
		if(Integer.valueOf(customGradientTypePref.getValue()) == 0)
		{
			customGradientStylePref.setEntries(R.array.GradientLinearDrawStyle);
			customGradientStylePref.setEntryValues(R.array.GradientLinearDrawStyleValues);
		}
		else
		{
			customGradientStylePref.setEntries(R.array.GradientRadialDrawStyle);
			customGradientStylePref.setEntryValues(R.array.GradientRadialDrawStyleValues);
		}
		// Summary setzen
		customGradientStylePref.setSummary(customGradientStylePref.getEntry());

		gradientGeschichte();
	}

	/**
	 * Applies the gradient state from the values stored in DEFAULT_PREFS and installs listeners
	 * that keep the type and draw-style summaries in step with new choices.
	 */
	private void gradientGeschichte()
	{
		CheckBoxPreference customGradientUsePref = (CheckBoxPreference) findPreference("lightdrop.default.gradient.use");
		if(customGradientUsePref.isChecked())
		{
			Preference colorPre = findPreference("lightdrop.default.backgroundcolor");
			colorPre.setEnabled(false);
		}
		// Farb-Gradient Typ
		CustomGradientStyleList customGradientTypePref = (CustomGradientStyleList) findPreference("lightdrop.default.gradient.type");
		// Summary setzen
		customGradientTypePref.setSummary(customGradientTypePref.getEntry());
		// The listener runs before the new value is stored, so the summary comes from the incoming
		// value; returning true lets the change be saved.
		customGradientTypePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String nv = (String)newValue;

				if(preference.getKey().equals("lightdrop.default.gradient.type"))
				{
					ListPreference textPref = (ListPreference)preference;
					// Finds the position of the new value among the entry values and shows the
					// entry text at that same position.
					textPref.setSummary(textPref.getEntries()[textPref.findIndexOfValue(nv)]);
				}
				return true;
			}
		}
				);

		SharedPreferences defaultPrefs = getSharedPreferences(SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);

		// Farb-Gradient Stil
		CustomGradientDrawStyle customGradientStylePref = (CustomGradientDrawStyle) findPreference("lightdrop.default.gradient.drawstyle");

		// Reads the stored type and falls back to "0", the linear arrays, when nothing is stored
		// yet.
		if(Integer.valueOf(defaultPrefs.getString("lightdrop.default.gradient.type", "0")) == 0)
		{
			customGradientStylePref.setEntries(R.array.GradientLinearDrawStyle);
			customGradientStylePref.setEntryValues(R.array.GradientLinearDrawStyleValues);
		}
		else
		{
			customGradientStylePref.setEntries(R.array.GradientRadialDrawStyle);
			customGradientStylePref.setEntryValues(R.array.GradientRadialDrawStyleValues);
		}

		// Summary setzen
		customGradientStylePref.setSummary(customGradientStylePref.getEntry());
		// Works like the type listener, resolving the incoming value against whichever style
		// arrays were set just above.
		customGradientStylePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				String nv = (String)newValue;

				if(preference.getKey().equals("lightdrop.default.gradient.drawstyle"))
				{
					ListPreference textPref = (ListPreference)preference;
					textPref.setSummary(textPref.getEntries()[textPref.findIndexOfValue(nv)]);
				}
				return true;
			}
		}
				);
	}

	@Override
	public void onDestroy() {

		// Releases the ad view before the activity is torn down.
		if(mAdView != null)
		{
			mAdView.destroy();
			mAdView=null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {

		if(mAdView != null)
			mAdView.pause();

		// getSharedPreferences returns the same object for the same file name, so this removes the
		// listener registered in onResume.
		defaultPrefs = getSharedPreferences(SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		defaultPrefs.unregisterOnSharedPreferenceChangeListener(this);
		defaultPrefs = null;

		super.onPause();
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) 
	{

		// Called after a value has been stored, for any key in the file; contains matches the
		// given text anywhere in the key.
		if(key.contains("lightdrop.default.gradient.use"))
		{
			// Activate / deactivate background color
			if(sharedPreferences.getBoolean("lightdrop.default.gradient.use", false))
			{
				Preference colorPre = findPreference("lightdrop.default.backgroundcolor");
				colorPre.setEnabled(false);
			}
			else
			{
				Preference colorPre = findPreference("lightdrop.default.backgroundcolor");
				colorPre.setEnabled(true);
			}
		}

		// Linear and radial styles come from different arrays, so a type change swaps the arrays
		// and resets the style to value "0" of the new set.
		if(key.contains("lightdrop.default.gradient.type"))
		{
			// Farb-Gradient
			if(Integer.valueOf(sharedPreferences.getString("lightdrop.default.gradient.type", "0")) == 0)
			{
				CustomGradientDrawStyle pref = (CustomGradientDrawStyle)findPreference("lightdrop.default.gradient.drawstyle");

				pref.setEntries(R.array.GradientLinearDrawStyle);
				pref.setEntryValues(R.array.GradientLinearDrawStyleValues);

				// Reset to the default choice
				pref.setValue("0");
				// The summary becomes the entry text at the index of "0" within the newly set
				// values.
				pref.setSummary(pref.getEntries()[pref.findIndexOfValue(pref.getValue())]);
			}
			else
			{
				CustomGradientDrawStyle pref = (CustomGradientDrawStyle)findPreference("lightdrop.default.gradient.drawstyle");

				pref.setEntries(R.array.GradientRadialDrawStyle);
				pref.setEntryValues(R.array.GradientRadialDrawStyleValues);

				// Reset to the default choice
				pref.setValue("0");
				pref.setSummary(pref.getEntries()[pref.findIndexOfValue(pref.getValue())]);
			}
		}
	}


	/** Called when leaving the activity */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * The lookup happens only once; later resumes take the resume branch in onResume.
	 */
	private void bindAdMob()
	{
		if(mAdView == null)
		{
			mAdView = (com.google.android.gms.ads.AdView)findViewById(R.id.adView_ColorScreen);
			buildAdRequest();
		}
	}

	/**
	 * Requests a new ad built with default settings; does nothing while the view is still unbound.
	 */
	private void buildAdRequest()
	{
		if(mAdView != null)
		{
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			mAdView.loadAd(adRequest);
		}
	}
}
