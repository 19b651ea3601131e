/*
 * Holds a lower and upper bound for each of the red, green and blue channels.
 */
package com.jalmeto.lightdrops.customobjects;

public class ThemeColors {
	
	public float minRed,minGreen,minBlue,maxRed,maxGreen,maxBlue;
	
	/**
	 * Parameters come in red, blue, green order, unlike the field order.
	 */
	public ThemeColors(float minRed, float maxRed,float minBlue, float maxBlue,float minGreen, float maxGreen){
		
		this.minRed=minRed;
		this.maxRed=maxRed;
		this.minBlue=minBlue;
		this.maxBlue=maxBlue;
		this.minGreen=minGreen;
		this.maxGreen=maxGreen;
	}

	

}
