/*
 * Turns accelerometer data and the current settings into a velocity range for particles, choosing
 * the formula by a mode code. generateAcceleration stores the settings in a static field before
 * dispatching, and five of the seven formulas read speed from it, so they rely on that call order.
 * An unknown code returns null. The no-change and space modes follow the device tilt, while the
 * others ignore it and derive their ranges from speed alone.
 */
package com.jalmeto.lightdrops.customobjects;

import com.jalmeto.lightdrops.customandengine.VelocityData;

import org.andengine.input.sensor.acceleration.AccelerationData;

public class AccelerationFactory {

	public final static int BOKEH_ACCELERATION_NOCHANGE = 0;
	public final static int BOKEH_ACCELERATION_CHAOS = 1;
	public final static int BOKEH_ACCELERATION_SPACE = 2;
	public final static int BOKEH_ACCELERATION_SPACEBG = 3;	
	public final static int BOKEH_ACCELERATION_TRAINS_MIDDLE = 4;
	public final static int BOKEH_ACCELERATION_TRAINS_FG = 5;
	public final static int BOKEH_ACCELERATION_TRAINS_BG = 6;	
	
	
	/**
	 * Static, so it holds the settings from the most recent generateAcceleration call.
	 */
	private static LightDropsSettings mSettings;
	
	public  static VelocityData generateAcceleration(AccelerationData pAccelerationData ,int functionTyp, LightDropsSettings settings){
	        
		VelocityData returnData = null;
		mSettings = settings;
		
		switch(functionTyp){
	        case BOKEH_ACCELERATION_NOCHANGE:
	                returnData = noChange(pAccelerationData);
	                break;
	                
	        case BOKEH_ACCELERATION_CHAOS:
	                returnData = Chaos(pAccelerationData);
	                break;
	                
	        case BOKEH_ACCELERATION_SPACE:
	                returnData = Space(pAccelerationData);
	                break;
	                
	        case BOKEH_ACCELERATION_SPACEBG:
	                returnData = SpaceBG(pAccelerationData);
	                break;
	                
	        case BOKEH_ACCELERATION_TRAINS_MIDDLE:
	                returnData = TrainsMiddle(pAccelerationData);
	                break;
	                
	        case BOKEH_ACCELERATION_TRAINS_FG:
	                returnData = TrainsForeground(pAccelerationData);
	                break;
	                
	        case BOKEH_ACCELERATION_TRAINS_BG:
	            returnData = TrainsBackground(pAccelerationData);
	            break;	                
		
		}
		
		return returnData;
	}
	
	/**
	 * Uses the raw acceleration as the velocity, with min equal to max on each axis.
	 */
	private static VelocityData noChange(AccelerationData pAccelerationData)
	{
		float minVelocityX = pAccelerationData.getX();
		float maxVelocityX = pAccelerationData.getX();
		float minVelocityY = pAccelerationData.getY();
		float maxVelocityY = pAccelerationData.getY();
		
		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}
	
	/**
	 * A symmetric range of twice the speed: speed 50 gives -100 to 100 on both axes.
	 */
	private static VelocityData Chaos(AccelerationData pAccelerationData)
	{
		float minVelocityX = mSettings.speed * 2 * -1;
		float maxVelocityX = mSettings.speed * 2;
		float minVelocityY = mSettings.speed * 2 * -1;
		float maxVelocityY = mSettings.speed * 2;
		
		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}

	/**
	 * Tilt scaled by 10 with no spread: an X acceleration of 0.5 gives an X velocity of exactly 5.
	 */
	private static VelocityData Space(AccelerationData pAccelerationData)
	{
		float minVelocityX = 10 * pAccelerationData.getX();
		float maxVelocityX = 10 * pAccelerationData.getX();
		float minVelocityY = 10 * pAccelerationData.getY();
		float maxVelocityY = 10 * pAccelerationData.getY();

		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}
	
	/**
	 * X is fixed at speed while Y spans minus speed to speed: speed 20 gives X 20 and Y -20 to 20.
	 */
	private static VelocityData SpaceBG(AccelerationData pAccelerationData)
	{
		float minVelocityX = mSettings.speed;
		float maxVelocityX = mSettings.speed;
		float minVelocityY = mSettings.speed * -1;
		float maxVelocityY = mSettings.speed;
		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}
	
	private static VelocityData TrainsMiddle(AccelerationData pAccelerationData)
	{
		float minVelocityX = (mSettings.speed * -1) - 4;
		// speed/10 is integer division. For speed 50, min X is -54 and max X is -50 - 5 - 4 = -59,
		// so the max lies below the min. Y spans -5 to 5.
		float maxVelocityX = ((mSettings.speed * -1) - (mSettings.speed/10)) - 4;
		float minVelocityY = -5;
		float maxVelocityY = 5;
		
		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}	

	private static VelocityData TrainsForeground(AccelerationData pAccelerationData)
	{
		// For speed 50, min X is -155 and max X is -150 - 5 - 5 = -160, so this drifts three times
		// faster than the middle layer with less vertical spread.
		float minVelocityX = (mSettings.speed * -3) - 5;
		float maxVelocityX = ((mSettings.speed * -3) - (mSettings.speed/10)) - 5;
		float minVelocityY = -2;
		float maxVelocityY = 2;
		
		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}
	
	private static VelocityData TrainsBackground(AccelerationData pAccelerationData)
	{
		// For speed 50, min X is -15 - 3 = -18 and max X is -15 - 5 - 3 = -23, which is slower
		// than the middle layer but with the widest vertical spread, -10 to 10.
		float minVelocityX = (mSettings.speed * -0.3f) - 3;
		float maxVelocityX = ((mSettings.speed * -0.3f) - (mSettings.speed/10)) - 3;
		float minVelocityY = -10;
		float maxVelocityY = 10;
		
		return new VelocityData(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
	}	


}
