/*
 * Holds one preset's settings as public fields and turns them into a shareable text code and back.
 * generatePresetCode joins the values in a fixed order with "/" separators, gzips that text and
 * Base64-encodes it. importPresetCode undoes those steps and reads each field back by its
 * position, so both methods must list the fields in the same order. getString shows the same
 * values as labelled lines, with colors in hex. backgroundColor must be set before getString or
 * generatePresetCode is called, since both read it without a null check.
 */
package com.jalmeto.lightdrops.settings;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.andengine.util.color.Color;

public class PreSet {

	/**
	 * Only the one-argument constructor sets this; it is left out of both the coded string and
	 * getString.
	 */
	public String preSetName;

	// Bg
	public Color backgroundColor;

	// Emitter
	public int intensity;
	public int size;
	public int amount;
	public int speed;

	// Rotation
	public boolean rotation;
	public int rotationSpeed;
	public boolean rotationCounterClock;

	// Flicker
	public boolean flicker;
	public int flickerAmount;
	public int flickerSpeed;

	// Texture
	public String theme;
	public String textureSet;
	
	//Gradient
	public boolean useGradient = false;
	/**
	 * These gradient values start at false and 0, the same values importPresetCode assigns when a
	 * code has no gradient fields.
	 */
	public int gradientType = 0;
	public int gradientDrawModus = 0;
	public int gradientcolorOne = 0;
	public int gradientcolorTwo = 0;

	// Color
	public boolean color1_use;
	/**
	 * Each of the four color slots has a use flag, a variation value and an RGB int. The int is
	 * written in decimal in the code and in hex by getString.
	 */
	public int color1_colorVariation;
	public int color1_rgbHex;
	public boolean color2_use;
	public int color2_colorVariation;
	public int color2_rgbHex;
	public boolean color3_use;
	public int color3_colorVariation;
	public int color3_rgbHex;
	public boolean color4_use;
	public int color4_colorVariation;
	public int color4_rgbHex;

	public PreSet() {
		super();
	}

	public PreSet(String preSetName) {
		super();
		this.preSetName = preSetName;
	}

	public String getString() {
		String rStrring = "";

		// Throws NullPointerException if backgroundColor was never assigned.
		rStrring += "Background Color (ArgbPackedInt):"
				+ backgroundColor.getARGBPackedInt();
		rStrring += "\nIntensity :" + intensity;
		rStrring += "\nSize :" + size;
		rStrring += "\nAmount :" + amount;
		rStrring += "\nSpeed :" + speed;
		rStrring += "\nRotation use :" + rotation;
		rStrring += "\nRotation Speed :" + rotationSpeed;
		rStrring += "\nRotationDire :" + rotationCounterClock;
		rStrring += "\nFlicker use :" + flicker;
		rStrring += "\nFlickerAmount :" + flickerAmount;
		rStrring += "\nFlickerSpeed :" + flickerSpeed;
		rStrring += "\nTheme :" + theme;
		rStrring += "\nTexture :" + textureSet;

		rStrring += "\nColor1 use :" + color1_use;
		rStrring += "\nColor1 var :" + color1_colorVariation;
		// toHexString prints the int as unsigned hex without leading zeros, so 0x0000FF shows as
		// "ff" and a negative int shows all eight digits.
		rStrring += "\nColor1 hex :" + Integer.toHexString(color1_rgbHex);

		rStrring += "\nColor2 use :" + color2_use;
		rStrring += "\nColor2 var :" + color2_colorVariation;
		rStrring += "\nColor2 hex :" + Integer.toHexString(color2_rgbHex);

		rStrring += "\nColor3 use :" + color3_use;
		rStrring += "\nColor3 var :" + color3_colorVariation;
		rStrring += "\nColor3 hex  :" + Integer.toHexString(color3_rgbHex);

		rStrring += "\nColor4 use :" + color4_use;
		rStrring += "\nColor4 var  :" + color4_colorVariation;
		rStrring += "\nColor4 hex :" + Integer.toHexString(color4_rgbHex);

		rStrring += "\nUseGradient :" + useGradient;
		rStrring += "\nGradientType  :" + gradientType;
		rStrring += "\nGradientDrawModus :" + gradientDrawModus;
		rStrring += "\nGradientColorOne  :" + Integer.toHexString(gradientcolorOne);
		rStrring += "\nGradientColorTwo :" + Integer.toHexString(gradientcolorTwo);
		
		return rStrring;

	}

	public String generatePresetCode() {

		String codedPreset = "";

		// The order of these appends sets the index that importPresetCode reads each value from, 0
		// through 29; reordering or inserting a field breaks existing codes.
		codedPreset += backgroundColor.getARGBPackedInt();
		codedPreset += "/" + intensity;
		codedPreset += "/" + size;
		codedPreset += "/" + amount;
		codedPreset += "/" + speed;
		codedPreset += "/" + rotation;
		codedPreset += "/" + rotationSpeed;
		codedPreset += "/" + rotationCounterClock;
		codedPreset += "/" + flicker;
		codedPreset += "/" + flickerAmount;
		codedPreset += "/" + flickerSpeed;
		// theme and textureSet must not contain "/", or the importer's split would shift every
		// later field by one position.
		codedPreset += "/" + theme;
		codedPreset += "/" + textureSet;

		codedPreset += "/" + color1_use;
		codedPreset += "/" + color1_colorVariation;
		codedPreset += "/" + color1_rgbHex;

		codedPreset += "/" + color2_use;
		codedPreset += "/" + color2_colorVariation;
		codedPreset += "/" + color2_rgbHex;

		codedPreset += "/" + color3_use;
		codedPreset += "/" + color3_colorVariation;
		codedPreset += "/" + color3_rgbHex;

		codedPreset += "/" + color4_use;
		codedPreset += "/" + color4_colorVariation;
		codedPreset += "/" + color4_rgbHex;
		
		codedPreset += "/" + useGradient;
		codedPreset += "/" + gradientType;
		codedPreset += "/" + gradientDrawModus;
		codedPreset += "/" + gradientcolorOne;
		codedPreset += "/" + gradientcolorTwo;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// Base64.DEFAULT breaks long output into lines; importPresetCode decodes with the same
		// flag, which accepts those breaks.
		Base64OutputStream out64 = new Base64OutputStream(out, Base64.DEFAULT);

		try {

			Writer w = new BufferedWriter(new OutputStreamWriter(
					new GZIPOutputStream(out64)));
			w.write(codedPreset);
			// Closing the writer closes the whole chain. This writes the gzip trailer and flushes
			// the last Base64 characters into out, so it has to happen before out.toByteArray().
			w.close();

		} catch (Exception e) {
		}

		byte[] byteArray = out.toByteArray();

		try {
			out64.close();
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Base64 output is plain ASCII, so building the String with the default charset does not
		// change it.
		return new String(byteArray);
	}

	/**
	 * Returns true only when the whole preset text was parsed; on failure it returns false.
	 */
	public boolean importPresetCode(String presetCode) {

		boolean imported = false;

		String decodedPreset = "";

		try {
			// Malformed Base64 or data that is not gzip throws here, and the method returns false
			// before any field is changed.
			byte[] array = Base64.decode(presetCode.getBytes(), Base64.DEFAULT);

			int ch;
			ByteArrayInputStream in = new ByteArrayInputStream(array, 0,
					array.length);
			GZIPInputStream gunzip = new GZIPInputStream(in);

			BufferedReader r = new BufferedReader(new InputStreamReader(
					gunzip));
			// Characters are appended one at a time until end of stream, rebuilding the
			// slash-joined text written by generatePresetCode.
			while ((ch = r.read()) != -1) {
				decodedPreset += (char) ch;
			}

		} catch (Exception e) {
			return imported;
		}
		try {

			// split drops trailing empty strings, so a code ending in empty values yields fewer
			// than 30 parts.
			String[] subStrings = decodedPreset.split("/");

			// The packed int is parsed as signed decimal. For example, -13408615 is 0xFF336699,
			// giving red 51, green 102 and blue 153.
			int colorInt = Integer.valueOf(subStrings[0]);
			int red = android.graphics.Color.red(colorInt);
			int green = android.graphics.Color.green(colorInt);
			int blue = android.graphics.Color.blue(colorInt);

			// Only RGB is carried over; any alpha in the packed int is dropped. For example, red
			// 51 / 255f = 0.2f.
			backgroundColor = new Color(red / 255f,
					green / 255f, blue / 255f);

			intensity = Integer.valueOf(subStrings[1]);
			size = Integer.valueOf(subStrings[2]);
			amount = Integer.valueOf(subStrings[3]);
			speed = Integer.valueOf(subStrings[4]);

			// Boolean.valueOf never throws; any text other than "true", in any letter case,
			// becomes false.
			rotation = Boolean.valueOf(subStrings[5]);
			rotationSpeed = Integer.valueOf(subStrings[6]);
			rotationCounterClock = Boolean.valueOf(subStrings[7]);

			flicker = Boolean.valueOf(subStrings[8]);
			flickerAmount = Integer.valueOf(subStrings[9]);
			flickerSpeed = Integer.valueOf(subStrings[10]);

			theme = subStrings[11];
			textureSet = subStrings[12];

			color1_use = Boolean.valueOf(subStrings[13]);
			color1_colorVariation = Integer.valueOf(subStrings[14]);
			color1_rgbHex = Integer.valueOf(subStrings[15]);

			color2_use = Boolean.valueOf(subStrings[16]);
			color2_colorVariation = Integer.valueOf(subStrings[17]);
			color2_rgbHex = Integer.valueOf(subStrings[18]);

			color3_use = Boolean.valueOf(subStrings[19]);
			color3_colorVariation = Integer.valueOf(subStrings[20]);
			color3_rgbHex = Integer.valueOf(subStrings[21]);

			color4_use = Boolean.valueOf(subStrings[22]);
			color4_colorVariation = Integer.valueOf(subStrings[23]);
			color4_rgbHex = Integer.valueOf(subStrings[24]);
			
			// Codes with only 25 values, made without gradient settings, take the else branch and
			// get the gradient defaults.
			if (subStrings.length > 25) {
				useGradient = Boolean.valueOf(subStrings[25]);
				gradientType = Integer.valueOf(subStrings[26]);
				gradientDrawModus = Integer.valueOf(subStrings[27]);
				gradientcolorOne = Integer.valueOf(subStrings[28]);
				gradientcolorTwo = Integer.valueOf(subStrings[29]);
			} else {
				useGradient = false;
				gradientType = 0;
				gradientDrawModus = 0;
				gradientcolorOne = 0;
				gradientcolorTwo = 0;
			}
		} catch (Exception e) {

				// Reached when any value from index 0 to 29 fails, for example when 26 to 29 parts
				// are present or a gradient number is malformed. It reparses the first 25 values
				// and resets the gradient to its defaults.
				try {

					String[] subStrings = decodedPreset.split("/");

					int colorInt = Integer.valueOf(subStrings[0]);
					int red = android.graphics.Color.red(colorInt);
					int green = android.graphics.Color.green(colorInt);
					int blue = android.graphics.Color.blue(colorInt);

					backgroundColor = new Color(red / 255f,
							green / 255f, blue / 255f);

					intensity = Integer.valueOf(subStrings[1]);
					size = Integer.valueOf(subStrings[2]);
					amount = Integer.valueOf(subStrings[3]);
					speed = Integer.valueOf(subStrings[4]);

					rotation = Boolean.valueOf(subStrings[5]);
					rotationSpeed = Integer.valueOf(subStrings[6]);
					rotationCounterClock = Boolean.valueOf(subStrings[7]);

					flicker = Boolean.valueOf(subStrings[8]);
					flickerAmount = Integer.valueOf(subStrings[9]);
					flickerSpeed = Integer.valueOf(subStrings[10]);

					theme = subStrings[11];
					textureSet = subStrings[12];

					color1_use = Boolean.valueOf(subStrings[13]);
					color1_colorVariation = Integer.valueOf(subStrings[14]);
					color1_rgbHex = Integer.valueOf(subStrings[15]);

					color2_use = Boolean.valueOf(subStrings[16]);
					color2_colorVariation = Integer.valueOf(subStrings[17]);
					color2_rgbHex = Integer.valueOf(subStrings[18]);

					color3_use = Boolean.valueOf(subStrings[19]);
					color3_colorVariation = Integer.valueOf(subStrings[20]);
					color3_rgbHex = Integer.valueOf(subStrings[21]);

					color4_use = Boolean.valueOf(subStrings[22]);
					color4_colorVariation = Integer.valueOf(subStrings[23]);
					color4_rgbHex = Integer.valueOf(subStrings[24]);
					
					useGradient = false;
					gradientType = 0;
					gradientDrawModus = 0;
					gradientcolorOne = 0;
					gradientcolorTwo = 0;

				} catch (Exception e2) {
					// Values assigned before the failing index keep their new contents even though
					// false is returned.
					return imported;
				}

		}

		// Reached after either the full parse or the 25-value fallback succeeds.
		return true;
	}

}
