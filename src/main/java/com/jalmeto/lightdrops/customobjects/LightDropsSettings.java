/*
 * Gathers preset and device parameters into one mutable object and derives the values the
 * rendering code reads from it. The constructor copies color, gradient, texture and motion choices
 * from the preset, and marks each unused color slot with Integer.MIN_VALUE. It then computes
 * frame-rate, texture-scale, alpha and screen-area factors and a particle limit from those inputs.
 * The derived fields are computed only once, so changing an input field later does not update
 * them.
 */
package com.jalmeto.lightdrops.customobjects;

import com.jalmeto.lightdrops.settings.PreSet;
import com.jalmeto.lightdrops.util.LightDropsConstants;

import java.util.Random;

import org.andengine.util.color.Color;

public class LightDropsSettings {
	    public int theme;
	    public String textureSet;
	    public int textureQuality;
	    public Color backgroundColor;
	    
	    public boolean useGradientBackground;
	    public int gradientColorOne;
	    public int gradientColorTwo;
	    public int gradientStyle;
	    public int gradientDrawStyle;

	    /**
	     * Variation percentage and packed RGB for each of up to four particle colors.
	     */
	    public int color1_colorVariation;
	    public int color1_rgbHex;
	    public int color2_colorVariation;
	    public int color2_rgbHex;	    
	    public int color3_colorVariation;
	    public int color3_rgbHex;
	    public int color4_colorVariation;
	    public int color4_rgbHex;
	    public int randomRotationP;
	    public int FPS;
	    
	    public float averageDistance;
	    public int intensity; // Sprintes alpha
	    public int size;
	    public int amount; // amout of particles	    
	    public int speed; // acceleration
	    public boolean rotation;
	    public int rotationSpeed;
	    public boolean flicker;
	    public int flickerAmount;	    
	    public int flickerSpeed;
	    
	    public int maxSpawnRate;
	    // sytem data 
	    public float fpsFactor;
	    public float scaleFactor;
	    public float minAlpha;
	    public float maxAlpha;
	    
	    public int cameraWidth;
	    public int cameraHeight;
	    public float cameraArea;
	    public float normCameraArea;
	    public float cameraAreaFactor;
	    public float timeFactor;
	    /**
	     * Upper bound on particles, derived from amount, size and screen area.
	     */
	    public int maxParticle;
	    
	    public boolean allowScreenShot;    
	    
	    public long cleanupTimer;
	    
	    public boolean highColor;
	    
	    // debug
	    private static final boolean OVERRULE_PRESET = false;
	    
	    public LightDropsSettings(PreSet preset, boolean highColor, int textQuality, int fps, long cleanUpTime, boolean makeScreenShot, int displayWidth, int displayHeight)
	    {
	    	this.highColor = highColor;
	    	this.allowScreenShot = makeScreenShot; 
	        	    	
	        this.cleanupTimer = cleanUpTime;
	    	
	    	useGradientBackground = preset.useGradient;
	    	
	    	gradientColorOne = preset.gradientcolorOne;
	    	gradientColorTwo = preset.gradientcolorTwo;
	    	gradientStyle = preset.gradientType;
	    	gradientDrawStyle = preset.gradientDrawModus;
	    	
	    	// Integer.MIN_VALUE marks a slot as unused; it stays there unless the preset enables
	    	// that color.
	    	color1_rgbHex = Integer.MIN_VALUE;
		    color2_rgbHex = Integer.MIN_VALUE;
		    color3_rgbHex = Integer.MIN_VALUE;
		    color4_rgbHex = Integer.MIN_VALUE;
	    	
	    	FPS = fps;
	    	
	    	textureQuality = textQuality;
	    	theme = Integer.valueOf(preset.theme);
	        textureSet = preset.textureSet;
	        
	        backgroundColor = preset.backgroundColor;
	        
	        if (OVERRULE_PRESET)
	        	testSetUp();
	        else
	        {
		        if (preset.color1_use)
		        {
		        	color1_colorVariation = preset.color1_colorVariation;
		        	color1_rgbHex = preset.color1_rgbHex;
		        }
		        if (preset.color2_use)
		        {
		        	color2_colorVariation = preset.color2_colorVariation;
		        	color2_rgbHex = preset.color2_rgbHex;
		        }
		        if (preset.color3_use)
		        {
		        	color3_colorVariation = preset.color3_colorVariation;
		        	color3_rgbHex = preset.color3_rgbHex;
		        }
		        if (preset.color4_use)
		        {
		        	color4_colorVariation = preset.color4_colorVariation;
		        	color4_rgbHex = preset.color4_rgbHex;
		        }	 
	        }
	        
	        // A random starting angle from 0 to 359.
	        randomRotationP = new Random().nextInt(360);	        
	        intensity = preset.intensity;
	    	size = preset.size;
	    	amount =  preset.amount;
	    	speed = preset.speed;
	    	
	    	rotation = preset.rotation;
	    	// Counter-clockwise rotation is stored as a negative speed.
	    	if (preset.rotationCounterClock)
	    		rotationSpeed = -preset.rotationSpeed;
	    	else
	    		rotationSpeed = preset.rotationSpeed;
	    	
	    	flicker = preset.flicker;
	    	flickerAmount = preset.flickerAmount;
	    	flickerSpeed = preset.flickerSpeed;
	    	
	    	// Scales per-frame steps to a 25 fps baseline: 25 fps gives 1 and 50 fps gives 0.5,
	    	// while 0 fps gives infinity because float division does not throw.
	    	fpsFactor = 25f/FPS;
	    	
	    	// High quality is the largest scale; any other value leaves scaleFactor at 0.
	    	switch(textureQuality)
	    	{
	    	case LightDropsConstants.TEXTURE_QUALITY_NORMAL: scaleFactor = LightDropsConstants.TEXTURE_QUALITY_NORMAL_VALUE;
	    		break;
	    	case LightDropsConstants.TEXTURE_QUALITY_LOW: scaleFactor = LightDropsConstants.TEXTURE_QUALITY_LOW_VALUE;
	    		break;
	    	case LightDropsConstants.TEXTURE_QUALITY_HIGH: scaleFactor = LightDropsConstants.TEXTURE_QUALITY_HIGH_VALUE;
	    		break;
	    	}
	    		    	
	    	// Each intensity step adds 0.05 to both bounds, keeping a 0.3 spread: intensity 1
	    	// gives 0.15 to 0.45, and intensity 5 gives 0.35 to 0.65.
	    	minAlpha = 0.15f + (0.05f*(intensity-1));
	    	maxAlpha = 0.45f + (0.05f*(intensity-1));
	    	
	    	cameraHeight = displayHeight;
	    	cameraWidth = displayWidth;
	    	
	    	// The cast makes the multiplication float, so a large display cannot overflow int.
	    	cameraArea = (float) cameraHeight * cameraWidth;
	    	normCameraArea = 480*800; //  800 * 480 landscape
	    	// Example: a 1080 by 1920 display gives 2073600 / 384000 = 5.4.
	    	cameraAreaFactor = cameraArea / normCameraArea;
	    	
	    	// Math.round turns the speed term into a whole divisor: speed 50 gives 6, so factor
	    	// 5.4 yields 500 * 5.4 / 6 = 450.
	    	timeFactor = 500 * (cameraAreaFactor/Math.round(1+(speed/10f))) ;
	    	// Example: amount 10, size 10 and area factor 1 give 0.2 * 1 * (100 + 50) = 30, plus
	    	// 18 is 48. Each size step above 11 lowers the multiplier by 50, so size 13 makes it 0
	    	// and leaves only the 18.
	    	maxParticle = Math.round((((float)(amount*2)/100)	*cameraAreaFactor)*(100 +(-50*(size-11))))+ 18;
	    }
	    
	    public int addAlphaChannel(int color)
	    {
	    	return android.graphics.Color.argb(android.graphics.Color.alpha(color), android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)); 
	    }
	    
	    /**
	     * Color.rgb sets full opacity, so the result always has alpha 255.
	     */
	    public int removeAlphaChannel(int color)
	    {
	    	return android.graphics.Color.rgb(android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)); 
	    }
	    
	    private void testSetUp()
	    {
	    	theme = LightDropsConstants.VINTAGEBOKEH_THEMES_PASSENGER;
	    	textureSet = "xenon";
	    	textureQuality = LightDropsConstants.TEXTURE_QUALITY_NORMAL;
	    	FPS = 25;
	    	backgroundColor = new Color(0.1f, 0.1f, 0.2f);
	    	
	    	color3_colorVariation = 50;
		    color3_rgbHex = 0xffffff;
		    color4_colorVariation = 25;
		    color4_rgbHex = 0x7BCFED;
		    	    	
	    	intensity =1;
	    	size =  10; 
	    	amount =  10;
	    	speed = 50;
	    	
	    	rotation = true;
	    	rotationSpeed = 10;
	    	
	    	flicker = false;
	    	flickerSpeed= 8;
	    	flickerAmount= 70;
	    	
	    }
}
