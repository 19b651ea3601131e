/*
 * Contract for managing named settings presets. It covers listing, saving, importing, loading and
 * deleting presets, as well as choosing the default one and turning it into settings for a given
 * screen.
 */
package com.jalmeto.lightdrops.settings;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;

import java.util.ArrayList;

public interface ISettingsManager {

	public abstract void deletePreset(String getPreset);

	public abstract ArrayList<String> getAllPresetNames();

	public abstract void changeDefaultPresetName();

	public abstract PreSet getdefaultPreset();

	public abstract int getDefaultPresetId();

	public abstract String getdefaultPresetName();

	public abstract void setDefaultPreSet(PreSet newDefaultPreSet);

	public abstract void saveNewPreset(String presetName);

	public abstract void importPreset(PreSet importedPreset);

	public void loadPreset(String bla);

	/**
	 * Takes the camera height before the width, the reverse of the width-first order used by the
	 * licence overlay.
	 */
	public LightDropsSettings getdefaultLightDropSettings(int cameraHeight,
			int cameraWidth);
}
