/*
 * Holds a velocity range as a minimum and maximum on each axis, as produced by
 * AccelerationFactory.
 */
package com.jalmeto.lightdrops.customandengine;

public class VelocityData {

public float minVelocityX;
public float maxVelocityX;
public float minVelocityY;
public float maxVelocityY;

public VelocityData(float minVelocityX, float maxVelocityX,float minVelocityY, float maxVelocityY)
{
	this.minVelocityX=minVelocityX;
	this.maxVelocityX=maxVelocityX;
	this.minVelocityY=minVelocityY;
	this.maxVelocityY=maxVelocityY;
}

}
