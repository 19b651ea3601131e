/*
 * Checks AccelerationFactory's mapping from one tilt reading and a mode number to a velocity
 * range, for modes 0 to 6 and the unknown mode 7, using settings whose speed is 55.
 */
package com.jalmeto.lightdrops.customobjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.jalmeto.lightdrops.customandengine.VelocityData;

import org.andengine.input.sensor.acceleration.AccelerationData;
import org.junit.Test;

public class AccelerationFactoryTest {

	@Test
	public void eachModeGivesItsVelocityRange() {
		// speed 55: speed / 10 truncates to 5
		LightDropsSettings settings = new LightDropsSettings(LightDropsSettingsTest.preset(1, 10, 10, 55), false, 1, 25, 10, true, 800, 480);
		AccelerationData tilt = new AccelerationData(0.5f, -0.25f, 9.8f);
		// Rows are modes and columns are min X, max X, min Y, max Y. Mode 0 is the raw tilt, mode
		// 1 is twice the speed on both sides, and mode 2 is the tilt times ten. In modes 4 to 6
		// min X lies above max X, and that is what the test expects.
		float[][] expected = {
				{ 0.5f, 0.5f, -0.25f, -0.25f },
				{ -110, 110, -110, 110 },
				{ 5, 5, -2.5f, -2.5f },
				{ 55, 55, -55, 55 },
				{ -59, -64, -5, 5 },
				{ -170, -175, -2, 2 },
				{ -19.5f, -24.5f, -10, 10 } };
		for (int mode = 0; mode < expected.length; mode++) {
			VelocityData v = AccelerationFactory.generateAcceleration(tilt, mode, settings);
			assertArrayEquals("mode " + mode, expected[mode],
					new float[] { v.minVelocityX, v.maxVelocityX, v.minVelocityY, v.maxVelocityY }, 1e-4f);
		}
		// A mode outside 0 to 6 gives null rather than a default range.
		assertNull(AccelerationFactory.generateAcceleration(tilt, 7, settings));
	}
}
