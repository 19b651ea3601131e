/*
 * Callback that captures a screenshot, called by ScreenShotTakerModifier.
 */
package com.jalmeto.lightdrops.customandengine;

public interface IScreenShotTaker {

	public void takeScreenShot();
	
}
