/*
 * Gives each particle a color drawn from a list of theme color ranges. One range is picked at
 * random for each particle, then each channel is drawn uniformly between that range's minimum and
 * maximum and set on the particle's entity. The superclass is built from the first range, but the
 * override ignores the red, green and blue values passed to it.
 */
package com.jalmeto.lightdrops.customandengine;

import com.jalmeto.lightdrops.customobjects.ThemeColors;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.util.math.MathUtils;

public class ColorParticleInitializerRandom<T extends IEntity> extends ColorParticleInitializer<T>{


	/**
	 * The caller's own list is kept, so changes to it affect later particles.
	 */
	private ArrayList<ThemeColors> colors;
	
	
	
	
	public ColorParticleInitializerRandom(ArrayList<ThemeColors> colors) {
		
		// The list must hold at least one entry, since get(0) throws on an empty list.
		super( colors.get(0).minRed, colors.get(0).maxRed, colors.get(0).minGreen, colors.get(0).maxGreen, colors.get(0).minBlue, colors.get(0).maxBlue);
		
		this.colors  = colors;
	}
	

	

	@Override
	protected void onInitializeParticle(Particle<T> pParticle, float pRed, float pGreen, float pBlue) {
	
		// pick one of the theme colors at random for each particle
		Random rn = new Random();
        
		int ColorNr=rn.nextInt(colors.size());
		
		if (ColorNr>=colors.size())	ColorNr=colors.size()-1;
		
		ThemeColors col = colors.get(ColorNr);
		
		float cRed   = this.getRandomColorValue(col.minRed, col.maxRed);
		float cGreen = this.getRandomColorValue(col.minGreen, col.maxGreen);
		float cBlue  = this.getRandomColorValue(col.minBlue, col.maxBlue);
		
		pParticle.getEntity().setColor(cRed, cGreen, cBlue);
		
	  }
	
	
	protected float getRandomColorValue(float minValue, float maxValue) {
		// Equal bounds return the bound directly, so a channel with no variation stays fixed.
		return (minValue == maxValue) ? maxValue : MathUtils.random(minValue, maxValue);
	}
	
}
