/*
 * Runs the ColorScreen preference activity under Robolectric and checks several things: its
 * summaries and ad request, how the gradient switch and gradient type reshape the other options,
 * the upgrade dialog behind the locked options, the locked slider that springs back, and the
 * preview images. open() loads a preset into the active settings before the screen starts, so each
 * test sees that preset's stored values. tap(), row() and find() drive and read the preference
 * list as a user sees it.
 */
package com.jalmeto.lightdrops.settings.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.jalmeto.lightdrops.R;
import com.jalmeto.lightdrops.settings.SettingsManager;
import com.jalmeto.lightdrops.settings.custompreferences.demoprefs.DemoPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class ColorScreenTest {

	/**
	 * Loading before setupActivity means the screen starts on that preset's values.
	 */
	private ColorScreen open(String preset) {
		new SettingsManager(RuntimeEnvironment.getApplication()).loadPreset(preset);
		return Robolectric.setupActivity(ColorScreen.class);
	}

	private SharedPreferences prefs(ColorScreen screen) {
		return screen.getSharedPreferences(SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
	}

	/** Taps the preference's row as the user does. */
	private void tap(ColorScreen screen, String key) {
		// The preference is found by its key in the adapter and clicked by position, which runs
		// the list's item click as a touch would; a missing key fails with an AssertionError.
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	private View row(ColorScreen screen, String key) {
		// Builds the preference's row view without a convertView, so its widgets can be read.
		return screen.findPreference(key).getView(null, screen.getListView());
	}

	/**
	 * A depth-first search that returns the first view of the type, the view itself included, or
	 * null when there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void opensWithSummariesAndRequestsAnAd() {
		ColorScreen screen = open("Kaleidoscope");

		// Kaleidoscope's stored gradient type and draw style show as their entry text, not as the
		// raw values.
		assertEquals("Linear", screen.findPreference("lightdrop.default.gradient.type").getSummary());
		assertEquals("Top to bottom", screen.findPreference("lightdrop.default.gradient.drawstyle").getSummary());
		assertTrue(screen.findPreference("lightdrop.default.backgroundcolor").isEnabled());
		// A non-null request shows that the ad view was asked to load when the screen opened.
		assertNotNull(((AdView) screen.findViewById(R.id.adView_ColorScreen)).getAdRequest());
	}

	@Test
	public void gradientSwitchAndTypeChangeUpdateTheOtherOptions() {
		ColorScreen screen = open("Kaleidoscope");
		Preference color = screen.findPreference("lightdrop.default.backgroundcolor");
		ListPreference style = (ListPreference) screen.findPreference("lightdrop.default.gradient.drawstyle");

		// The setting is changed through the preferences file, so the screen must react through
		// its change listener: gradient on disables the background colour, and gradient off
		// enables it again.
		prefs(screen).edit().putBoolean("lightdrop.default.gradient.use", true).commit();
		assertFalse(color.isEnabled());
		prefs(screen).edit().putBoolean("lightdrop.default.gradient.use", false).commit();
		assertTrue(color.isEnabled());

		// Value 5 is a linear direction with no radial counterpart; the switch to radial below
		// cuts the list to two entries and resets the value to "0".
		style.setValue("5");
		prefs(screen).edit().putString("lightdrop.default.gradient.type", "1").commit();
		assertEquals(2, style.getEntries().length);
		assertEquals("0", style.getValue());
		assertEquals("Inside out", style.getSummary());
		prefs(screen).edit().putString("lightdrop.default.gradient.type", "0").commit();
		// Back on linear, all eight entries return, and the value "0" shows as Top to bottom.
		assertEquals(8, style.getEntries().length);
		assertEquals("Top to bottom", style.getSummary());
	}

	@Test
	public void lockedOptionsShowTheUpgradeDialog() {
		ColorScreen screen = open("Kaleidoscope");
		// Five options that are expected to open the upgrade dialog instead of their own editor.
		String[] locked = { "lightdrop.default.backgroundcolor", "lightdrop.default.gradient.type",
				"lightdrop.default.gradient.drawstyle", "lightdrop.default.general.themename",
				"lightdrop.default.general.texture" };
		for (String key : locked) {
			// The dialog record is cleared for each key, so a dialog from the previous key cannot
			// satisfy the check.
			ShadowAlertDialog.reset();
			tap(screen, key);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(key, dialog);
			assertEquals(screen.getString(R.string.BuyDialog_Title), shadowOf(dialog).getTitle().toString());
		}
		// The theme keeps "0", so tapping a locked option changed nothing.
		assertEquals("0", prefs(screen).getString("lightdrop.default.general.themename", null));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the tasks queued on the main looper, so the dismissal takes effect before isShowing
		// is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// The negative button only closes the dialog and opens nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		tap(screen, "lightdrop.default.general.themename");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button starts a view intent for the store page given by DemoPrefsUtil.
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(DemoPrefsUtil.JALMETO_LightDropsPro_STORE_URL, store.getDataString());
	}

	@Test
	public void lockedSliderShowsItsValueAndSnapsBack() {
		ColorScreen screen = open("Kaleidoscope");
		SeekBar bar = find(row(screen, "lightdrop.default.general.amount"), SeekBar.class);
		// The slider shows Kaleidoscope's stored amount of 30.
		assertEquals(30, bar.getProgress());

		// Cleared first, so any dialog found below must come from the slider.
		ShadowAlertDialog.reset();
		// The move to 80 is undone at once. Releasing the slider keeps 30, opens the upgrade
		// dialog and leaves the stored amount at 30.
		bar.setProgress(80);
		assertEquals(30, bar.getProgress());
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(30, bar.getProgress());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(30, prefs(screen).getInt("lightdrop.default.general.amount", 0));
	}

	@Test
	public void previewsShowThemeTextureSetAndGradientType() {
		ColorScreen screen = open("Cobalt");

		// Cobalt's theme and texture set each select their own preview drawable.
		assertEquals(R.drawable.preview_fireworks, preview(screen, "lightdrop.default.general.themename"));
		assertEquals(R.drawable.luna01, preview(screen, "lightdrop.default.general.texture"));
		((ListPreference) screen.findPreference("lightdrop.default.gradient.type")).setValue("1");
		// Once the type is set to radial, the type preview shows the radial gradient image.
		assertEquals(R.drawable.gradient_radial, preview(screen, "lightdrop.default.gradient.type"));
	}

	private int preview(ColorScreen screen, String key) {
		// The preview is the background of the row's kotak view, compared by the drawable resource
		// it was created from.
		View kotak = row(screen, key).findViewById(R.id.texturepref_widget_kotak);
		return shadowOf(kotak.getBackground()).getCreatedFromResId();
	}
}
