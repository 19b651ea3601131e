/*
 * Converts a base color and a variation percentage into per-channel ranges between 0 and 1,
 * centred on the color and clamped at both ends.
 */
package com.jalmeto.lightdrops.customobjects;

import android.graphics.Color;

public class ColorFactory
{
	public static ThemeColors defaultColor(int rgbHex, int colorVariation)
	{
		float minRed,maxRed,minGreen,maxGreen,minBlue,maxBlue;
		int red = Color.red(rgbHex);
	    int green = Color.green(rgbHex);
	    int blue = Color.blue(rgbHex);
	    // variation is a percentage, scaled to the 0 - 255 range
	    float colorVariationRGB = colorVariation *2.55f;
	    // Example: red 200 with variation 20 gives 51 RGB units, so the range is (200-25.5)/255 =
	    // 0.684 to (200+25.5)/255 = 0.884.
	    minRed = (red-(colorVariationRGB/2))/255f;
	    if(minRed<0) minRed = 0;
	    maxRed = (red+(colorVariationRGB/2))/255f;
	    if(maxRed>1) maxRed = 1;
	    minGreen = (green-(colorVariationRGB/2))/255f;
	    if(minGreen<0) minGreen = 0;
	    maxGreen = (green+(colorVariationRGB/2))/255f;
	    if(maxGreen>1) maxGreen = 1;
	    minBlue = (blue-(colorVariationRGB/2))/255f;
	    if(minBlue<0) minBlue = 0;
	    maxBlue = (blue+(colorVariationRGB/2))/255f;
	    if(maxBlue>1) maxBlue = 1;
		
		return new ThemeColors(minRed,maxRed, minBlue, maxBlue,minGreen, maxGreen );
	}
}
