/*
 * Checks how LightDropsSettings derives its run values from a preset plus quality, frame and
 * screen arguments: the alpha range, the frame and time factors, the particle cap, the scale
 * factor, the colour slots and the rotation direction. preset() is shared with
 * AccelerationFactoryTest; it sets the fields every settings constructor here needs and leaves the
 * colour slots at their defaults.
 */
package com.jalmeto.lightdrops.customobjects;

import static org.junit.Assert.assertEquals;

import com.jalmeto.lightdrops.settings.PreSet;

import org.junit.Test;

public class LightDropsSettingsTest {

	/**
	 * Theme "0", texture set "luna" and rotation speed 7 are fixed, so only intensity, amount,
	 * size and speed vary per call.
	 */
	static PreSet preset(int intensity, int amount, int size, int speed) {
		PreSet p = new PreSet();
		p.theme = "0";
		p.textureSet = "luna";
		p.intensity = intensity;
		p.amount = amount;
		p.size = size;
		p.speed = speed;
		p.rotationSpeed = 7;
		return p;
	}

	@Test
	public void derivedValuesFollowTheirFormulas() {
		LightDropsSettings s = new LightDropsSettings(preset(4, 10, 10, 50), false, 1, 50, 10, true, 800, 480);
		// Intensity 4 gives 0.30 to 0.60 and intensity 1 below gives 0.15 to 0.45; both fit 0.1 +
		// 0.05 × intensity, with the upper end 0.3 higher.
		assertEquals(0.30f, s.minAlpha, 1e-5);
		assertEquals(0.60f, s.maxAlpha, 1e-5);
		// The fourth argument is 50 here and 25 below, giving 0.5 and 1; both fit 25 divided by
		// that argument.
		assertEquals(0.5f, s.fpsFactor, 0);
		// 500 * (1 / round(1 + 50/10))
		assertEquals(500f / 6, s.timeFactor, 1e-3);
		// 0.2 * 1 * 150 + 18
		assertEquals(48, s.maxParticle);

		// 1080 x 1920 is 5.4 times the 800 x 480 area; round(1 + 5.5) is 7.
		s = new LightDropsSettings(preset(1, 10, 12, 55), false, 1, 25, 10, true, 1080, 1920);
		assertEquals(0.15f, s.minAlpha, 1e-5);
		assertEquals(0.45f, s.maxAlpha, 1e-5);
		assertEquals(1f, s.fpsFactor, 0);
		assertEquals(500 * 5.4f / 7, s.timeFactor, 1e-2);
		// 0.2 * 5.4 * 50 + 18
		assertEquals(72, s.maxParticle);
		// size 13 leaves only the 18
		assertEquals(18, new LightDropsSettings(preset(1, 10, 13, 50), false, 1, 25, 10, true, 1080, 1920).maxParticle);
	}

	@Test
	public void scaleFactorFollowsQuality() {
		// Qualities 0 and 4 both give 0, so only qualities 1, 2 and 3 are expected to scale, by 1,
		// 0.5 and 1.5.
		float[] expected = { 0f, 1f, 0.5f, 1.5f, 0f };
		for (int quality = 0; quality < expected.length; quality++) {
			LightDropsSettings s = new LightDropsSettings(preset(1, 10, 10, 50), false, quality, 25, 10, true, 800, 480);
			assertEquals("quality " + quality, expected[quality], s.scaleFactor, 0);
		}
	}

	@Test
	public void onlyColourSlotsInUseAreTakenOver() {
		PreSet p = preset(1, 10, 10, 50);
		p.color1_use = true;
		p.color1_rgbHex = 0xFF102030;
		p.color1_colorVariation = 11;
		p.color2_rgbHex = 0xFF405060;
		p.color2_colorVariation = 22;
		p.color3_use = true;
		// Slot 3 is in use with colour 0, so a zero colour must still be carried over and not
		// treated as unset.
		p.color3_rgbHex = 0;
		p.color3_colorVariation = 33;
		p.color4_rgbHex = -1;
		p.color4_colorVariation = 44;

		LightDropsSettings s = new LightDropsSettings(p, false, 1, 25, 10, true, 800, 480);

		assertEquals(0xFF102030, s.color1_rgbHex);
		assertEquals(11, s.color1_colorVariation);
		// Slots 2 and 4 are not in use, so their colours become Integer.MIN_VALUE whatever the
		// preset held, here a real colour and -1.
		assertEquals(Integer.MIN_VALUE, s.color2_rgbHex);
		assertEquals(0, s.color3_rgbHex);
		assertEquals(33, s.color3_colorVariation);
		assertEquals(Integer.MIN_VALUE, s.color4_rgbHex);
	}

	@Test
	public void counterClockwiseRotationNegatesSpeed() {
		PreSet p = preset(1, 10, 10, 50);
		// preset() leaves rotationCounterClock false, so the speed 7 passes unchanged.
		assertEquals(7, new LightDropsSettings(p, false, 1, 25, 10, true, 800, 480).rotationSpeed);
		p.rotationCounterClock = true;
		assertEquals(-7, new LightDropsSettings(p, false, 1, 25, 10, true, 800, 480).rotationSpeed);
	}
}
