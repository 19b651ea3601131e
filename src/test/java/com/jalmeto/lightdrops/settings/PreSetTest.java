/*
 * Checks the text preset code of PreSet. generatePresetCode and importPresetCode must carry all
 * thirty fields, an older code with only the first twenty-five fields must still import with the
 * gradient switched off, other text must be refused, and a random preset must be usable and
 * survive the round trip. fields() turns the thirty values into one string, so a single
 * assertEquals covers them all.
 */
package com.jalmeto.lightdrops.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreSetTest {

	/** The 30 fields in code order, the background as its RGB bytes. */
	private static String fields(PreSet p) {
		// The background is compared only by its low 24 bits, so a change in its alpha channel
		// alone would not fail these comparisons.
		return Arrays.asList(p.backgroundColor.getARGBPackedInt() & 0xFFFFFF, p.intensity, p.size, p.amount,
				p.speed, p.rotation, p.rotationSpeed, p.rotationCounterClock, p.flicker, p.flickerAmount,
				p.flickerSpeed, p.theme, p.textureSet, p.color1_use, p.color1_colorVariation, p.color1_rgbHex,
				p.color2_use, p.color2_colorVariation, p.color2_rgbHex, p.color3_use, p.color3_colorVariation,
				p.color3_rgbHex, p.color4_use, p.color4_colorVariation, p.color4_rgbHex, p.useGradient,
				p.gradientType, p.gradientDrawModus, p.gradientcolorOne, p.gradientcolorTwo).toString();
	}

	@Test
	public void presetCodeRoundTripsAllThirtyFields() {
		PreSet original = PreSetFactory.PresSet_4();
		// The gradient fields are set away from their defaults, so the round trip proves they are
		// written and read rather than defaulted on both sides.
		original.useGradient = true;
		original.gradientType = 1;
		original.gradientDrawModus = 1;
		original.gradientcolorOne = 0xFF102030;
		original.gradientcolorTwo = 0xFF405060;

		PreSet imported = new PreSet();
		assertTrue(imported.importPresetCode(original.generatePresetCode()));

		assertEquals(fields(original), fields(imported));
	}

	@Test
	public void oldCodeWithoutGradientImportsWithGradientOff() throws Exception {
		PreSet imported = new PreSet();
		// The target starts with the gradient on and type 1, so the asserts below show that the
		// import resets both rather than leaving them.
		imported.useGradient = true;
		imported.gradientType = 1;
		// Twenty-five slash-separated values, matching the first twenty-five of fields() in order,
		// with no gradient values.
		String old = "-16777216/2/7/20/60/true/5/false/true/60/1/3/xenon/true/20/-256/false/10/-1/true/30/-65536/false/10/-1";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The code is built the way the importer is expected to read it: UTF-8 text, gzipped, then
		// Base64. Closing the stream in try-with-resources writes the gzip trailer before the
		// bytes are taken.
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(old.getBytes(StandardCharsets.UTF_8));
		}

		assertTrue(imported.importPresetCode(Base64.getEncoder().encodeToString(bytes.toByteArray())));

		// The twelfth, thirteenth and twenty-second values arrive as the theme, the texture set
		// and colour 3.
		assertEquals("3", imported.theme);
		assertEquals("xenon", imported.textureSet);
		assertEquals(-65536, imported.color3_rgbHex);
		assertFalse(imported.useGradient);
		assertEquals(0, imported.gradientType);
	}

	@Test
	public void textThatIsNotACodeIsRefused() {
		// Plain text is not a code, so importPresetCode is expected to report failure by returning
		// false.
		assertFalse(new PreSet().importPresetCode("this is not a preset code"));
	}

	@Test
	public void randomPresetRunsAsSettings() {
		PreSet random = PreSetFactory.generateRandomPreset();
		random.preSetName = "Random";

		LightDropsSettings settings = new LightDropsSettings(random, true, 1, 25, 10, true, 800, 480);

		// The theme is expected as a number from 0 to 5 and the texture set as one of four names.
		assertTrue(settings.theme >= 0 && settings.theme <= 5);
		assertTrue(Arrays.asList("orestes", "luna", "nox", "xenon").contains(settings.textureSet));
		assertEquals(random.color1_rgbHex, settings.color1_rgbHex);
		boolean between = false;
		for (int hex : new int[] {random.color1_rgbHex, random.color2_rgbHex, random.color3_rgbHex, random.color4_rgbHex}) {
			// Every colour must carry alpha 0xFF. The >>> 24 takes the top byte without sign
			// extension, where >> would give −1.
			assertEquals(0xFF, hex >>> 24);
			for (int shift = 0; shift < 24; shift += 8) {
				// At least one channel across the four colours must lie strictly between 0 and
				// 255, which catches a generator that only yields 0 and 255.
				between |= ((hex >> shift) & 0xFF) > 0 && ((hex >> shift) & 0xFF) < 0xFF;
			}
		}
		assertTrue("channels between 0 and 255", between);
		PreSet copy = new PreSet();
		assertTrue(copy.importPresetCode(random.generatePresetCode()));
		assertEquals(fields(random), fields(copy));
	}
}
