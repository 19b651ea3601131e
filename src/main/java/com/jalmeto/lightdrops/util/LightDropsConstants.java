/*
 * Holds shared constants: texture-quality codes, each paired with a scale value, theme ids,
 * texture-set names, and the app version and name used for the settings preferences.
 */
package com.jalmeto.lightdrops.util;

public class LightDropsConstants {
     
	//Supported Texture Quality
	public static final int TEXTURE_QUALITY_LOW = 2;
	/**
	 * The quality codes are not in value order, since LOW is 2, NORMAL is 1 and HIGH is 3, so
	 * comparing the codes numerically does not rank quality; use the matching _VALUE multiplier.
	 */
	public static final float TEXTURE_QUALITY_LOW_VALUE = 0.5f;
	public static final int TEXTURE_QUALITY_NORMAL = 1;
	public static final float TEXTURE_QUALITY_NORMAL_VALUE = 1;	
	public static final int TEXTURE_QUALITY_HIGH = 3;
	public static final float TEXTURE_QUALITY_HIGH_VALUE = 1.5f;

	
	//Supported Themes
	public static final int VINTAGEBOKEH_THEMES_CHAOS = 0;
	/**
	 * Theme ids run from 0 to 5, one per theme.
	 */
	public static final int VINTAGEBOKEH_THEMES_RAIN = 1;
	public static final int VINTAGEBOKEH_THEMES_SPACE = 2;
	public static final int VINTAGEBOKEH_THEMES_PASSENGER = 3;
	public static final int VINTAGEBOKEH_THEMES_FIREWORKS = 4;
	public static final int VINTAGEBOKEH_THEMES_VORTEX = 5;

	
	//Supported TextureSets
		public static final String VINTAGEBOKEH_TEXTURESET_ORESTES = "orestes";
		/**
		 * Texture sets are identified by these lowercase strings, not by ints.
		 */
		public static final String VINTAGEBOKEH_TEXTURESET_LUNA = "luna";
		public static final String VINTAGEBOKEH_TEXTURESET_NOX = "nox";
		public static final String VINTAGEBOKEH_TEXTURESET_XENON = "xenon";
		
	//Used for Settings (preferences)
		public static final int APP_VERSION = 3;

		public static final String BOKEH_PREFS_NAME = "com.jalmeto.bokehsettings";
}
