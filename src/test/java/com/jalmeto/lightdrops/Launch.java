/*
 * Drives the wallpaper service, its preference screen and its preset list under Robolectric and
 * prints what it finds, asserting nothing. The wallpaper run may load a preset named by a system
 * property, then creates the service and its engine and makes it visible. Once a second it counts
 * the living particles of each particle system in the current scene, and at the end it hides and
 * destroys the service. The other two methods build an activity and print one line per preference
 * or preset row.
 */
package com.jalmeto.lightdrops;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeto.lightdrops.settings.PresetOverviewActivity;
import com.jalmeto.lightdrops.settings.SettingsManager;
import com.jalmeto.lightdrops.settings.demo.ColorScreen;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: does the host's part under Robolectric and prints what it sees. Not a test; run one
 * method with mvn -q test -Dtest=Launch#wallpaper (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void wallpaper() throws Exception {
		// An empty launch.preset leaves the active settings as they are; a launch.seconds that is
		// not an integer makes parseInt throw.
		final String preset = System.getProperty("launch.preset", "");
		final int seconds = Integer.parseInt(System.getProperty("launch.seconds", "5"));
		if (!preset.isEmpty()) {
			// The preset is loaded before the service is built, so the service starts with it in
			// the active settings.
			new SettingsManager(RuntimeEnvironment.getApplication()).loadPreset(preset);
		}
		final ServiceController<LightDrops> controller = Robolectric.buildService(LightDrops.class).create();
		final LightDrops service = controller.get();
		final WallpaperService.Engine engine = service.onCreateEngine();
		System.out.println("LightDrops: preset '" + new SettingsManager(service).getdefaultPresetName() + "'");
		engine.onVisibilityChanged(true);
		for (int second = 1; second <= seconds; second++) {
			Thread.sleep(1000);
			final StringBuilder line = new StringBuilder("t=" + second + "s particles:");
			int total = 0;
			// The scene is read anew each second because the service can replace it with a rebuilt
			// one.
			final Scene scene = service.getEngine().getScene();
			for (int i = 0; i < scene.getChildCount(); i++) {
				final IEntity child = scene.getChildByIndex(i);
				// Only particle systems are counted; other children, such as a screen capture
				// entity, are skipped.
				if (child instanceof BatchedSpriteParticleSystem) {
					final int alive = ((BatchedSpriteParticleSystem) child).getParticlesAlive();
					line.append(' ').append(alive);
					total += alive;
				}
			}
			System.out.println(line.append(" total ").append(total));
		}
		// The engine is hidden before the service is destroyed, the same order the tests' teardown
		// uses.
		engine.onVisibilityChanged(false);
		controller.destroy();
		System.out.println("LightDrops: hidden and destroyed");
	}

	@Test
	@SuppressWarnings("deprecation")
	public void colorScreen() {
		final PreferenceActivity activity = Robolectric.setupActivity(ColorScreen.class);
		final PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			final Preference pref = screen.getPreference(i);
			System.out.println(pref.getTitle() + " | " + pref.getSummary() + " | "
					+ (pref.isEnabled() ? "enabled" : "disabled"));
		}
	}

	@Test
	public void presets() {
		final PresetOverviewActivity activity = Robolectric.setupActivity(PresetOverviewActivity.class);
		final ListView list = activity.findViewById(R.id.preset_List);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing no view to reuse asks the adapter for a new row at each index.
			final TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.presetoverview_row_field);
			System.out.println(name.getText());
		}
	}
}
