/*
 * Checks that ColorFactory.defaultColor turns a colour and a variation percentage into per-channel
 * ranges in 0 to 1, centred on each channel and clamped.
 */
package com.jalmeto.lightdrops.customobjects;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFactoryTest {

	@Test
	public void rangesAreCentredOnTheColourAndClampedToZeroAndOne() {
		// variation 20 % is 51 of 255: half of it on each side
		ThemeColors c = ColorFactory.defaultColor(Color.rgb(250, 200, 5), 20);

		// For red, 250 − 25.5 gives 224.5, while 250 + 25.5 passes 255 and is clamped to 1.
		assertEquals(224.5f / 255, c.minRed, 1e-5);
		assertEquals(1f, c.maxRed, 0);
		assertEquals(174.5f / 255, c.minGreen, 1e-5);
		assertEquals(225.5f / 255, c.maxGreen, 1e-5);
		// For blue, 5 − 25.5 falls below zero and is clamped to 0, while the upper end 30.5 stays.
		assertEquals(0f, c.minBlue, 0);
		assertEquals(30.5f / 255, c.maxBlue, 1e-5);
	}
}
