/*
 * Checks how SettingsManager stores presets in shared preferences. One manager file holds a
 * counter, an app version and a slot per preset id, each preset has its own file, and a default
 * file holds the active settings. The tests cover the first start, loading and saving, import and
 * delete, unsaved changes, and the upgrade from app version 1. A second manager built on the same
 * context shows what was actually written to storage.
 */
package com.jalmeto.lightdrops.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

	/**
	 * Robolectric gives each test a fresh application, so every test starts from empty preferences
	 * and its first new SettingsManager is a first start.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads the stored files directly, so the asserts see what was written rather than what a
	 * manager holds in memory.
	 */
	private SharedPreferences prefs(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void firstStartWritesNinePresetsAndActivatesKaleidoscope() {
		SettingsManager sM = new SettingsManager(context);

		assertEquals(Arrays.asList("Blush", "Bubblegum", "City Lights", "Cobalt", "Golden",
				"Kaleidoscope", "Lemonade", "Raspberry Swirl", "Seven"), sM.getAllPresetNames());
		assertEquals("Kaleidoscope", sM.getdefaultPresetName());
		// The active id 0 belongs to Kaleidoscope, which sorts sixth by name, so ids do not follow
		// the alphabet.
		assertEquals(0, sM.getDefaultPresetId());
		SharedPreferences active = prefs(SettingsManager.DEFAULT_PREFS);
		assertEquals("0", active.getString("lightdrop.default.general.themename", null));
		assertEquals("1", active.getString("lightdrop.default.performance.themequality", null));
		assertEquals(25, active.getInt("lightdrop.default.performance.fps", 0));
		assertEquals("10", active.getString("lightdrop.default.performance.cleanuptime", null));
		assertEquals("1", active.getString("lightdrop.default.performance.colordepth", null));
		// The counter holds 8 for nine presets with ids 0 to 8, and the save in the next test
		// takes id 9.
		assertEquals(8, prefs(SettingsManager.MANAGER_PREFS).getInt(SettingsManager.MANAGER_PREFS_COUNTER, -1));
	}

	@Test
	public void loadAndSaveChangeTheActivePreset() {
		SettingsManager sM = new SettingsManager(context);

		sM.loadPreset("Cobalt");
		// Loading copies the preset into the default file; Cobalt has theme "4" and id 7.
		assertEquals("4", prefs(SettingsManager.DEFAULT_PREFS).getString("lightdrop.default.general.themename", null));
		assertEquals("Cobalt", sM.getdefaultPreset().preSetName);
		assertEquals(7, sM.getDefaultPresetId());

		sM.saveNewPreset("Mine");
		assertEquals("Mine", sM.getdefaultPresetName());
		// Saving takes the next id, 9, records its file name in the slot lightdrop.preset9 and
		// makes the new preset active.
		assertEquals(9, sM.getDefaultPresetId());
		assertEquals("jalmeto.lightdrop.preset9.pref", prefs(SettingsManager.MANAGER_PREFS).getString("lightdrop.preset9", null));
		// The new preset file holds the active settings, here Cobalt's theme.
		assertEquals("4", prefs("jalmeto.lightdrop.preset9.pref").getString("lightdrop.default.general.themename", null));
		assertTrue(new SettingsManager(context).getAllPresetNames().contains("Mine"));
	}

	@Test
	public void importAddsASlotAndDeleteMarksItNull() {
		SettingsManager sM = new SettingsManager(context);
		PreSet imported = PreSetFactory.PresSet_4();
		imported.preSetName = "Imported";

		// Importing adds a preset with its own slot but leaves Kaleidoscope active.
		sM.importPreset(imported);
		assertTrue(sM.getAllPresetNames().contains("Imported"));
		assertEquals("Kaleidoscope", sM.getdefaultPresetName());

		sM.deletePreset("Golden");
		// Deleting Golden, id 6, keeps its slot but stores the string "null" in it, and a reload
		// skips that slot.
		assertEquals("null", prefs(SettingsManager.MANAGER_PREFS).getString("lightdrop.preset6", null));
		ArrayList<String> reloaded = new SettingsManager(context).getAllPresetNames();
		assertFalse(reloaded.contains("Golden"));
		assertTrue(reloaded.contains("Imported"));
		// Nine built-in presets, plus one import, minus one deletion.
		assertEquals(9, reloaded.size());
	}

	@Test
	public void unsavedSettingsKeepTheActiveId() {
		SettingsManager sM = new SettingsManager(context);
		sM.loadPreset("Lemonade");

		// The renamed state marks the active settings as unsaved.
		sM.changeDefaultPresetName();
		assertEquals("Current settings not saved", sM.getdefaultPresetName());
		PreSet changed = sM.getdefaultPreset();
		changed.speed = 99;
		sM.setDefaultPreSet(changed);

		// The manager in memory keeps Lemonade's id 3, while the changed speed is written to the
		// default file at once.
		assertEquals(3, sM.getDefaultPresetId());
		assertEquals(99, prefs(SettingsManager.DEFAULT_PREFS).getInt("lightdrop.default.general.speed", 0));
		// A manager built afresh reads −1, so the unsaved state is what was stored, not id 3.
		assertEquals(-1, new SettingsManager(context).getDefaultPresetId());
	}

	@Test
	public void upgradeFromVersionOneRewritesBuiltInPresetsAndKeepsTheActiveOne() {
		new SettingsManager(context).loadPreset("City Lights");
		// Preset 0's stored intensity is set to 1 and the app version to 1, so the next manager
		// runs the upgrade.
		prefs("jalmeto.lightdrop.preset0.pref").edit().putInt("lightdrop.default.general.intensity", 1).commit();
		prefs(SettingsManager.MANAGER_PREFS).edit().putInt("jalmeto.lightdrop.appversion", 1).commit();

		SettingsManager sM = new SettingsManager(context);

		// After the upgrade the version is 3, preset 0's intensity is back at 3, and ten presets
		// are listed.
		assertEquals(3, prefs(SettingsManager.MANAGER_PREFS).getInt("jalmeto.lightdrop.appversion", 0));
		assertEquals(3, prefs("jalmeto.lightdrop.preset0.pref").getInt("lightdrop.default.general.intensity", 0));
		assertEquals(10, sM.getAllPresetNames().size());
		// The active City Lights, id 2, stays active, and its theme "3" is in the default file.
		assertEquals("City Lights", sM.getdefaultPresetName());
		assertEquals(2, sM.getDefaultPresetId());
		assertEquals("3", prefs(SettingsManager.DEFAULT_PREFS).getString("lightdrop.default.general.themename", null));

		// With unsaved settings active, an upgrade falls back to Kaleidoscope with id 0.
		sM.changeDefaultPresetName();
		prefs(SettingsManager.MANAGER_PREFS).edit().putInt("jalmeto.lightdrop.appversion", 1).commit();
		sM = new SettingsManager(context);
		assertEquals("Kaleidoscope", sM.getdefaultPresetName());
		assertEquals(0, sM.getDefaultPresetId());
	}
}
