package com.jalmeto.lightdrops.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.util.LightDropsConstants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each preset lives in its own SharedPreferences file. The manager file maps the keys
 * "lightdrop.presetN" to those file names and stores the last slot number. DEFAULT_PREFS holds the
 * settings currently in use.
 */
public class SettingsManager implements ISettingsManager {

	private Context mContext;
	private ArrayList<String> presetNames;

	private ArrayList<String> presetFileNames;
	private int presetCounter;
	private int defaultPresetId;

	public final static String MANAGER_PREFS_COUNTER = "com.jalmeto.lightdrop.manager.counter";
	public final static String MANAGER_PREFS = "com.jalmeto.lightdrop.manager.pref";
	public final static String DEFAULT_PREFS = "com.jalmeto.lightdrop.default.pref";

	public SettingsManager(Context myContext) {
		this.mContext = myContext;
		presetNames = new ArrayList<String>();
		presetFileNames = new ArrayList<String>();
		// check preset Counter
		SharedPreferences managerPrefs = myContext.getSharedPreferences(
				MANAGER_PREFS, Context.MODE_PRIVATE);
		// -1 means no presets have ever been generated, which marks the first start.
		presetCounter = managerPrefs.getInt(MANAGER_PREFS_COUNTER, -1);
		boolean firstStart = false;
		// The version is read before generatePresets writes it, so on a first start the stored key
		// is absent and the default APP_VERSION applies. Only a stored 1 triggers the upgrade below.
		int AppVersion = managerPrefs.getInt("jalmeto.lightdrop.appversion", LightDropsConstants.APP_VERSION);

		if (presetCounter == -1) {
			// First Start of the Application
			generatePresets();
			firstStart = true;
			
		}

		// load all presets for use in the selection in menu
		for (int i = 0; i < (presetCounter+1);i++) {
			String presetFilename = managerPrefs.getString("lightdrop.preset"
					+ i, null);
			// Slots of deleted presets hold the literal string "null" and are skipped, so list
			// indexes are not slot numbers once a preset has been deleted.
			if(!(presetFilename.equals("null"))){
			presetFileNames.add(presetFilename);
			
			SharedPreferences presetPref = mContext.getSharedPreferences(
					presetFilename, Context.MODE_PRIVATE);
			presetNames.add(presetPref.getString(
					"lightdrop.default.general.presetname", null));
			}
		}

		// check if default preset has data
		// load a preset if default preset contains no data
		SharedPreferences defPref = mContext.getSharedPreferences(
				DEFAULT_PREFS, Context.MODE_PRIVATE);
		// An empty preset name means the default file has never been filled. It then takes the
		// first listed preset and the initial performance values. This requires at least one
		// preset to be present.
		if (defPref.getString("lightdrop.default.general.presetname", "").equals("")) {
			loadPreset(presetNames.get(0));
			generatePerformanceValues();
		}

		// set defaultPresetId from the name of the active preset
		String defaultPresetName = defPref.getString(
				"lightdrop.default.general.presetname", "");
		// indexOf gives -1 when the active name is not a stored preset, for example the
		// unsaved-settings placeholder.
		defaultPresetId = presetNames.indexOf(defaultPresetName);

		if(AppVersion == 1)
		{
			overwriteDefaultPresets();
			generatePresetsVersion2();
			generatePerformanceColorDepth();
			
			SharedPreferences.Editor prefsEditor;
			prefsEditor = mContext.getSharedPreferences(
					SettingsManager.MANAGER_PREFS, Context.MODE_PRIVATE)
					.edit();
			prefsEditor.putInt("jalmeto.lightdrop.appversion", LightDropsConstants.APP_VERSION);
			prefsEditor.commit();
			// Capture the index before the first loadPreset, because every loadPreset call
			// overwrites defaultPresetId. Reloading the saved index last copies the rewritten
			// values of the active preset into the default file and restores the id. Unsaved
			// settings (index -1) keep the first preset.
			int savedPresetId = defaultPresetId;
			loadPreset(presetNames.get(0));
			if (savedPresetId != -1) {
				loadPreset(presetNames.get(savedPresetId));
			}
			
		}
		// On a first start the version 2 presets are appended after the base presets, so they take
		// the slots that follow them.
		if(firstStart && AppVersion > 1)
		{
			generatePresetsVersion2();
			generatePerformanceColorDepth();
		}

	}
	/**
	 * Writes the initial performance values. themequality and cleanuptime are strings while fps is
	 * an int, so readers must use the same types.
	 */
	private void generatePerformanceValues() {
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = defaultPrefs.edit();
		editor.putString("lightdrop.default.performance.themequality", "1");
		editor.putInt("lightdrop.default.performance.fps", 25);
		editor.putString("lightdrop.default.performance.cleanuptime", "10");
		editor.commit();		
	}
	private void generatePerformanceColorDepth()
	{
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = defaultPrefs.edit();

		// API level 14 is Android 4.0. "1" means high colour depth and "0" means low.
		if(Build.VERSION.SDK_INT>=14)
		{
			// android 4+, set color Depth to high
			editor.putString("lightdrop.default.performance.colordepth", "1");
		}
		else
		{
			// older android
			editor.putString("lightdrop.default.performance.colordepth", "0");
		}
		editor.commit();
	}
	/**
	 * this should only called on first start generates and fills all presets
	 */
	private void generatePresets() {
		// this should only be called if the app will be started the first time

		// get all presets from the preset factory
		ArrayList<PreSet> presetList = PreSetFactory.generateAllPresets();
		// Starts at -1 so that the first preset gets slot 0.
		presetCounter = -1;

		SharedPreferences.Editor prefsEditor;
		SharedPreferences managerPrefs = mContext.getSharedPreferences(
				MANAGER_PREFS, Context.MODE_PRIVATE);

		prefsEditor = managerPrefs.edit();
		prefsEditor.putInt("jalmeto.lightdrop.appversion", LightDropsConstants.APP_VERSION);
		prefsEditor.commit();
		
		// add all presets to the current preference file, for later use
		for (PreSet pSet : presetList) {
			presetCounter++;
			// For example, the third preset gets counter 2, the file
			// "jalmeto.lightdrop.preset2.pref" and the key "lightdrop.preset2".
			String presetFilename = "jalmeto.lightdrop.preset"
					+ presetCounter + ".pref";
			String presetName = "lightdrop.preset" + presetCounter;
			prefsEditor = managerPrefs.edit();
			prefsEditor.putString(presetName, presetFilename);
			prefsEditor.commit();
			SharedPreferences presetPref = mContext.getSharedPreferences(
					presetFilename, Context.MODE_PRIVATE);

			SharedPreferences.Editor preset = presetPref.edit();
			preset.putString("lightdrop.default.general.presetname",
					pSet.preSetName);
			preset.putInt("lightdrop.default.backgroundcolor",
					pSet.backgroundColor.getARGBPackedInt());
			preset.putBoolean("lightdrop.default.colorone.use", pSet.color1_use);
			preset.putInt("lightdrop.default.colorone.color",
					pSet.color1_rgbHex);
			preset.putInt("lightdrop.default.colorone.variation",
					pSet.color1_colorVariation);
			preset.putBoolean("lightdrop.default.colortwo.use", pSet.color2_use);
			preset.putInt("lightdrop.default.colortwo.color",
					pSet.color2_rgbHex);
			preset.putInt("lightdrop.default.colortwo.variation",
					pSet.color2_colorVariation);
			preset.putBoolean("lightdrop.default.colorthree.use",
					pSet.color3_use);
			preset.putInt("lightdrop.default.colorthree.color",
					pSet.color3_rgbHex);
			preset.putInt("lightdrop.default.colorthree.variation",
					pSet.color3_colorVariation);
			preset.putBoolean("lightdrop.default.colorfour.use", pSet.color4_use);
			preset.putInt("lightdrop.default.colorfour.color",
					pSet.color4_rgbHex);
			preset.putInt("lightdrop.default.colorfour.variation",
					pSet.color4_colorVariation);
			preset.putString("lightdrop.default.general.texture",
					pSet.textureSet);
			preset.putString("lightdrop.default.general.themename", pSet.theme);
			preset.putInt("lightdrop.default.general.intensity", pSet.intensity);
			preset.putInt("lightdrop.default.general.size", pSet.size);
			preset.putInt("lightdrop.default.general.amount", pSet.amount);
			preset.putInt("lightdrop.default.general.speed", pSet.speed);
			preset.putBoolean("lightdrop.default.flicker.use", pSet.flicker);
			preset.putBoolean("lightdrop.default.rotation.use", pSet.rotation);
			preset.putBoolean("lightdrop.default.rotation.counterclock",
					pSet.rotationCounterClock);
			preset.putInt("lightdrop.default.flicker.speed", pSet.flickerSpeed);
			preset.putInt("lightdrop.default.flicker.amount", pSet.flickerAmount);
			preset.putInt("lightdrop.default.rotation.speed", pSet.rotationSpeed);

			preset.putBoolean("lightdrop.default.gradient.use", pSet.useGradient);
			preset.putString("lightdrop.default.gradient.type", String.valueOf(pSet.gradientType));
			preset.putString("lightdrop.default.gradient.drawstyle", String.valueOf(pSet.gradientDrawModus));
			preset.putInt("lightdrop.default.gradient.colorOne", pSet.gradientcolorOne);
			preset.putInt("lightdrop.default.gradient.colorTwo", pSet.gradientcolorTwo);
			

			preset.commit();
		}
		// after creating all presets, set the correct counter values
		prefsEditor = managerPrefs.edit();
		// The counter stores the index of the last slot, not the number of presets. For example,
		// 10 generated presets store 9, and every loop over slots runs to presetCounter+1.
		prefsEditor.putInt(MANAGER_PREFS_COUNTER, presetCounter);
		prefsEditor.commit();
	}

	@Override
	public ArrayList<String> getAllPresetNames() {
		// Sorts a copy so that presetNames keeps its order. presetNames and presetFileNames are
		// parallel lists indexed together. Positions in the returned list do not match
		// defaultPresetId.
		ArrayList<String> resultList = new ArrayList<String>(presetNames);
		Collections.sort(resultList);
		return resultList;
	}

	@Override
	public void loadPreset(String presetName) {
		// load and generate the preset from preference file

		// get the filename of the preset
		int presetId = presetNames.indexOf(presetName);
		// Looks up the file name at the same index as the name, which relies on the two lists
		// staying parallel. A name that is not in the list gives index -1.
		String fileName = presetFileNames.get(presetId);

		SharedPreferences presettoLoad = mContext.getSharedPreferences(
				fileName, Context.MODE_PRIVATE);
		// get the preset from file, generate a new preset
		PreSet presetToSet = generatePreSetFromPrefs(presettoLoad);

		// get the current Default Pref File and import the preset
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				DEFAULT_PREFS, Context.MODE_PRIVATE);
		// write values
		writePresetToPrefs(presetToSet, defaultPrefs);
		
		// set default preset id
		String defaultPresetName = presetToSet.preSetName;
		defaultPresetId = presetNames.indexOf(defaultPresetName);
	}

	@Override
	public void saveNewPreset(String presetName) {
		// get the default preference file
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				DEFAULT_PREFS, Context.MODE_PRIVATE);
		// The new preset is a snapshot of the current default settings under the given name.
		PreSet presetToSet = generatePreSetFromPrefs(defaultPrefs);
		presetToSet.preSetName = presetName;

		// load Manager preference file
		SharedPreferences.Editor prefsEditor;
		SharedPreferences managerPrefs = mContext.getSharedPreferences(
				MANAGER_PREFS, Context.MODE_PRIVATE);

		// get presetCounter
		presetCounter = managerPrefs.getInt(MANAGER_PREFS_COUNTER, -1);
		// create a new prefrencefile for the new preset
		// the name of the files will be the id of the preset plus generic text
		// e.g. 1 => jalmeto.lightdrop.preset1.pref
		if (presetCounter != -1) {
			// The new preset takes the next slot number. For example, a stored counter of 12 gives
			// "jalmeto.lightdrop.preset13.pref" under the key "lightdrop.preset13".
			presetCounter++;

		}

		// create filename and preset name
		String presetFilename = "jalmeto.lightdrop.preset" + presetCounter
				+ ".pref";
		String pName = "lightdrop.preset" + presetCounter;

		// fill the new preference file
		SharedPreferences newPrefs = mContext.getSharedPreferences(
				presetFilename, Context.MODE_PRIVATE);
		writePresetToPrefs(presetToSet, newPrefs);

		// add file to manager
		// adding the preference file to manager file
		prefsEditor = mContext.getSharedPreferences(MANAGER_PREFS,
				Context.MODE_PRIVATE).edit();
		prefsEditor.putString(pName, presetFilename);
		prefsEditor.putInt(MANAGER_PREFS_COUNTER, presetCounter);
		prefsEditor.commit();
		// add to presetFIle list
		this.presetFileNames.add(presetFilename);
		this.presetNames.add(presetName);

		// load Default Preference file
		SharedPreferences defPref = mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);

		// save changes
		SharedPreferences.Editor editor2 = defPref.edit();
		// Gives the default file the new name so that the active settings are recognised as this
		// preset.
		editor2.putString("lightdrop.default.general.presetname", presetName);
		editor2.commit();
		defaultPresetId = presetNames.indexOf(presetName);
	}

	@Override
	public LightDropsSettings getdefaultLightDropSettings(int w, int h) {
		// load Default Preference file
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		// get the preset from file and generate the LightDropSettings
		PreSet defaultPreset = generatePreSetFromPrefs(defaultPrefs);
		int fps = defaultPrefs.getInt("lightdrop.default.performance.fps",25);
		// Theme quality, cleanup time and colour depth are stored as strings and parsed here. The
		// defaults match the values written by generatePerformanceValues, and fps is stored as an
		// int.
		int textQuality = Integer.valueOf(defaultPrefs.getString("lightdrop.default.performance.themequality","1"));
		long cleanUpTime = Long.valueOf(defaultPrefs.getString("lightdrop.default.performance.cleanuptime","10"));
		boolean allowScreenshot = defaultPrefs.getBoolean("lightdrop.default.general.allowScreenshot", true);
		int colorDepth = Integer.valueOf(defaultPrefs.getString("lightdrop.default.performance.colordepth","1"));

		boolean highColor = true;
		// Only a colour depth of "0" selects low colour. Any other number means high colour.
		if(colorDepth==0)
		{
			highColor=false;
		}

		return new LightDropsSettings(defaultPreset,highColor,textQuality,fps,cleanUpTime,allowScreenshot,w,h);
	}

	/**
	 * 
	 * @param prefs
	 *            PreferenceFile containing the data for one preset
	 * @return the newly generated preset
	 */
	private PreSet generatePreSetFromPrefs(SharedPreferences prefs) {
		PreSet preset = new PreSet();
		preset.preSetName = prefs.getString("lightdrop.default.general.presetname",null);
		
		// color
		int colorInt = prefs.getInt("lightdrop.default.backgroundcolor",0);
		// Only the RGB parts of the packed colour are read, and alpha is ignored. Each part is
		// scaled from 0..255 to 0..1, so 255 becomes 1.0 and 128 becomes about 0.502.
		int red = Color.red(colorInt);
		int green =Color.green(colorInt);
		int blue =Color.blue(colorInt);
		preset.backgroundColor = new org.andengine.util.color.Color(red/255f,green/255f,blue/255f);
		
		preset.color1_use = prefs.getBoolean("lightdrop.default.colorone.use",false);
		preset.color1_rgbHex =prefs.getInt("lightdrop.default.colorone.color",0);
		preset.color1_colorVariation =prefs.getInt("lightdrop.default.colorone.variation",0);
		
		preset.color2_use = prefs.getBoolean("lightdrop.default.colortwo.use",false);
		preset.color2_rgbHex =prefs.getInt("lightdrop.default.colortwo.color",0);
		preset.color2_colorVariation =prefs.getInt("lightdrop.default.colortwo.variation",0);
		
		preset.color3_use = prefs.getBoolean("lightdrop.default.colorthree.use",false);
		preset.color3_rgbHex =prefs.getInt("lightdrop.default.colorthree.color",0);
		preset.color3_colorVariation =prefs.getInt("lightdrop.default.colorthree.variation",0);
		
		preset.color4_use = prefs.getBoolean("lightdrop.default.colorfour.use",false);
		preset.color4_rgbHex =prefs.getInt("lightdrop.default.colorfour.color",0);
		preset.color4_colorVariation =prefs.getInt("lightdrop.default.colorfour.variation",0);

		preset.textureSet = prefs.getString("lightdrop.default.general.texture","");
		preset.theme = prefs.getString("lightdrop.default.general.themename","");
		
		// settings
		preset.intensity =prefs.getInt("lightdrop.default.general.intensity",0);
		preset.size =prefs.getInt("lightdrop.default.general.size",0);
		preset.amount =prefs.getInt("lightdrop.default.general.amount",0);
		preset.speed =prefs.getInt("lightdrop.default.general.speed",0);
		
		// special
		preset.flicker = prefs.getBoolean("lightdrop.default.flicker.use",false);
		preset.rotation = prefs.getBoolean("lightdrop.default.rotation.use",false);
		preset.rotationCounterClock = prefs.getBoolean("lightdrop.default.rotation.counterclock",false);
		
		preset.flickerSpeed = prefs.getInt("lightdrop.default.flicker.speed",0);
		preset.flickerAmount = prefs.getInt("lightdrop.default.flicker.amount",0);
		preset.rotationSpeed = prefs.getInt("lightdrop.default.rotation.speed",0);

		preset.useGradient = prefs.getBoolean("lightdrop.default.gradient.use",false);
		preset.gradientcolorOne = prefs.getInt("lightdrop.default.gradient.colorOne",0);
		preset.gradientcolorTwo = prefs.getInt("lightdrop.default.gradient.colorTwo",0);
		// The gradient type and draw style are stored as strings by String.valueOf and parsed back
		// here. They must hold integer text.
		preset.gradientType = Integer.valueOf(prefs.getString("lightdrop.default.gradient.type","0"));
		preset.gradientDrawModus = Integer.valueOf(prefs.getString("lightdrop.default.gradient.drawstyle","0"));
		
		return preset;
	}

	/**
	 * 
	 * @param pSet
	 *            the preset to write
	 * @param presetPref
	 *            preferencesFile to write the data
	 */
	private void writePresetToPrefs(PreSet pSet, SharedPreferences presetPref) {
		// fill the new preference file
		SharedPreferences.Editor preset = presetPref.edit();
		preset.putString("lightdrop.default.general.presetname", pSet.preSetName);
		preset.putInt("lightdrop.default.backgroundcolor",pSet.backgroundColor.getARGBPackedInt());
		preset.putBoolean("lightdrop.default.colorone.use", pSet.color1_use);
		preset.putInt("lightdrop.default.colorone.color", pSet.color1_rgbHex);
		preset.putInt("lightdrop.default.colorone.variation",pSet.color1_colorVariation);
		preset.putBoolean("lightdrop.default.colortwo.use", pSet.color2_use);
		preset.putInt("lightdrop.default.colortwo.color", pSet.color2_rgbHex);
		preset.putInt("lightdrop.default.colortwo.variation",pSet.color2_colorVariation);
		preset.putBoolean("lightdrop.default.colorthree.use",pSet.color3_use);
		preset.putInt("lightdrop.default.colorthree.color",pSet.color3_rgbHex);
		preset.putInt("lightdrop.default.colorthree.variation",pSet.color3_colorVariation);
		preset.putBoolean("lightdrop.default.colorfour.use",pSet.color4_use);
		preset.putInt("lightdrop.default.colorfour.color",pSet.color4_rgbHex);
		preset.putInt("lightdrop.default.colorfour.variation",pSet.color4_colorVariation);
		preset.putString("lightdrop.default.general.texture",pSet.textureSet);
		preset.putString("lightdrop.default.general.themename", pSet.theme);		
		// settings
		preset.putInt("lightdrop.default.general.intensity",pSet.intensity);
		preset.putInt("lightdrop.default.general.size", pSet.size);
		preset.putInt("lightdrop.default.general.amount",pSet.amount);
		preset.putInt("lightdrop.default.general.speed",pSet.speed);
		
		// special
		preset.putBoolean("lightdrop.default.flicker.use",pSet.flicker);
		preset.putBoolean("lightdrop.default.rotation.use",pSet.rotation);
		preset.putBoolean("lightdrop.default.rotation.counterclock",pSet.rotationCounterClock);
		
		preset.putInt("lightdrop.default.flicker.speed", pSet.flickerSpeed);
		preset.putInt("lightdrop.default.flicker.amount",pSet.flickerAmount);
		preset.putInt("lightdrop.default.rotation.speed", pSet.rotationSpeed);
		
		preset.putBoolean("lightdrop.default.gradient.use",   pSet.useGradient);
		preset.putString("lightdrop.default.gradient.type", String.valueOf(pSet.gradientType));
		preset.putString("lightdrop.default.gradient.drawstyle", String.valueOf(pSet.gradientDrawModus));
		preset.putInt("lightdrop.default.gradient.colorOne", pSet.gradientcolorOne);
		preset.putInt("lightdrop.default.gradient.colorTwo", pSet.gradientcolorTwo);
		
		preset.commit();
	}

	@Override
	public int getDefaultPresetId() {
		return defaultPresetId;
	}

	@Override
	public void changeDefaultPresetName() {
		// load Default Preference file
		SharedPreferences defPref = mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);

		// save changes
		SharedPreferences.Editor editor = defPref.edit();
		// This placeholder text must match the literal checked in setDefaultPreSet, which then
		// leaves defaultPresetId unchanged.
		editor.putString("lightdrop.default.general.presetname", "Current settings not saved");
		editor.commit();	
	}

	@Override
	public String getdefaultPresetName() {

		return mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE).getString("lightdrop.default.general.presetname", "");
	}

	@Override
	public PreSet getdefaultPreset() {
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		// get the preset from file
		return generatePreSetFromPrefs(defaultPrefs);
	}

	@Override
	public void importPreset(PreSet preSet) {
		
		// load Manager preference file
		SharedPreferences.Editor prefsEditor;
		SharedPreferences managerPrefs = mContext.getSharedPreferences(
				MANAGER_PREFS, Context.MODE_PRIVATE);

		// get presetCounter
		presetCounter = managerPrefs.getInt(MANAGER_PREFS_COUNTER, -1);
		// create a new prefrencefile for the new preset
		// the name of the files will be the id of the preset plus generic text
		// e.g. 1 => jalmeto.lightdrop.preset1.pref
		if (presetCounter != -1) {
			presetCounter++;

		}

		// create filename and preset name
		String presetFilename = "jalmeto.lightdrop.preset" + presetCounter
				+ ".pref";
		String pName = "lightdrop.preset" + presetCounter;

		// fill the new preference file
		SharedPreferences newPrefs = mContext.getSharedPreferences(
				presetFilename, Context.MODE_PRIVATE);
		writePresetToPrefs(preSet, newPrefs);

		// add file to manager
		// adding the preference file to manager file
		prefsEditor = mContext.getSharedPreferences(MANAGER_PREFS,
				Context.MODE_PRIVATE).edit();
		prefsEditor.putString(pName, presetFilename);
		prefsEditor.putInt(MANAGER_PREFS_COUNTER, presetCounter);
		prefsEditor.commit();
		// add to presetFIle list
		this.presetFileNames.add(presetFilename);
		// Unlike saveNewPreset, this leaves the default file and defaultPresetId unchanged.
		this.presetNames.add(preSet.preSetName);
	
	}

	@Override 
	public void deletePreset(String preSetName) {
	
		// get id of the preset to delte
		int id = presetNames.indexOf(preSetName);
		String delFileName = presetFileNames.get(id);
		
		SharedPreferences managerPrefs = mContext.getSharedPreferences(
				MANAGER_PREFS, Context.MODE_PRIVATE);
		// Scans the slots up to the in-memory counter, which saveNewPreset and importPreset keep
		// equal to the stored value.
		for (int i = 0; i < (presetCounter+1);i++)
		{
			String pName = "lightdrop.preset"
					+ i;
			if (managerPrefs.getString(pName, "").equals(delFileName))
			{
				// mark the slot as deleted, the counter stays unchanged
				SharedPreferences.Editor prefsEditor;
				prefsEditor = managerPrefs.edit();
				// The slot is marked with the text "null" rather than removed, so the slot numbers
				// of the other presets stay stable. The constructor loop skips it, and the counter
				// is never lowered, so a deleted slot number is never reused.
				prefsEditor.putString(pName, "null");
				prefsEditor.commit();
				break;
				
			}
		}
		// Both lists are changed at the same index to keep them parallel.
		presetFileNames.remove(id);
		presetNames.remove(id);
		// The active preset's index moves down with the list; a deleted active preset has none.
		if (id < defaultPresetId) {
			defaultPresetId--;
		} else if (id == defaultPresetId) {
			defaultPresetId = -1;
		}
	}

	@Override
	public void setDefaultPreSet(PreSet pSet) {
		SharedPreferences defaultPrefs = mContext.getSharedPreferences(
				DEFAULT_PREFS, Context.MODE_PRIVATE);

		writePresetToPrefs(pSet, defaultPrefs);
		
		// set default preset id
		if(!pSet.preSetName.equals("Current settings not saved")){
			String defaultPresetName = pSet.preSetName;
			defaultPresetId = presetNames.indexOf(defaultPresetName);
		}
	}
	/**
	 * Each preset goes through importPreset, so it gets the next free slot and is appended to both
	 * in-memory lists.
	 */
	private void generatePresetsVersion2() {
		ArrayList<PreSet> presetList = PreSetFactory.generatePresets_Version2();
		for(PreSet pSet : presetList)
		{
			importPreset(pSet);
		}
			
	}

	/**
	 * Rewrites preset0..n-1 in factory order. This assumes the built-in presets still occupy the
	 * first slots, as generatePresets created them. Presets in higher slots are left untouched.
	 */
	private void overwriteDefaultPresets() {
		// get all presets from the preset factory
		ArrayList<PreSet> presetList = PreSetFactory.generateAllPresets();
		int counter = -1;

		
		// overwrite the preference files of the built-in presets
		for (PreSet pSet : presetList)
		{
			counter++;
			String presetFilename = "jalmeto.lightdrop.preset"
					+ counter + ".pref";
			
			SharedPreferences presetPref = mContext.getSharedPreferences(
					presetFilename, Context.MODE_PRIVATE);

			SharedPreferences.Editor preset = presetPref.edit();
			preset.putString("lightdrop.default.general.presetname",
					pSet.preSetName);
			preset.putInt("lightdrop.default.backgroundcolor",
					pSet.backgroundColor.getARGBPackedInt());
			preset.putBoolean("lightdrop.default.colorone.use", pSet.color1_use);
			preset.putInt("lightdrop.default.colorone.color",
					pSet.color1_rgbHex);
			preset.putInt("lightdrop.default.colorone.variation",
					pSet.color1_colorVariation);
			preset.putBoolean("lightdrop.default.colortwo.use", pSet.color2_use);
			preset.putInt("lightdrop.default.colortwo.color",
					pSet.color2_rgbHex);
			preset.putInt("lightdrop.default.colortwo.variation",
					pSet.color2_colorVariation);
			preset.putBoolean("lightdrop.default.colorthree.use",
					pSet.color3_use);
			preset.putInt("lightdrop.default.colorthree.color",
					pSet.color3_rgbHex);
			preset.putInt("lightdrop.default.colorthree.variation",
					pSet.color3_colorVariation);
			preset.putBoolean("lightdrop.default.colorfour.use", pSet.color4_use);
			preset.putInt("lightdrop.default.colorfour.color",
					pSet.color4_rgbHex);
			preset.putInt("lightdrop.default.colorfour.variation",
					pSet.color4_colorVariation);
			preset.putString("lightdrop.default.general.texture",
					pSet.textureSet);
			preset.putString("lightdrop.default.general.themename", pSet.theme);
			preset.putInt("lightdrop.default.general.intensity", pSet.intensity);
			preset.putInt("lightdrop.default.general.size", pSet.size);
			preset.putInt("lightdrop.default.general.amount", pSet.amount);
			preset.putInt("lightdrop.default.general.speed", pSet.speed);
			preset.putBoolean("lightdrop.default.flicker.use", pSet.flicker);
			preset.putBoolean("lightdrop.default.rotation.use", pSet.rotation);
			preset.putBoolean("lightdrop.default.rotation.counterclock",
					pSet.rotationCounterClock);
			preset.putInt("lightdrop.default.flicker.speed", pSet.flickerSpeed);
			preset.putInt("lightdrop.default.flicker.amount", pSet.flickerAmount);
			preset.putInt("lightdrop.default.rotation.speed", pSet.rotationSpeed);

			preset.putBoolean("lightdrop.default.gradient.use", pSet.useGradient);
			preset.putString("lightdrop.default.gradient.type", String.valueOf(pSet.gradientType));
			preset.putString("lightdrop.default.gradient.drawstyle", String.valueOf(pSet.gradientDrawModus));
			preset.putInt("lightdrop.default.gradient.colorOne", pSet.gradientcolorOne);
			preset.putInt("lightdrop.default.gradient.colorTwo", pSet.gradientcolorTwo);
			

			preset.commit();
		}
		
	}
}
