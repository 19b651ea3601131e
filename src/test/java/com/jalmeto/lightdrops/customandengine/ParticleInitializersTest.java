/*
 * Drives the two custom particle initializers through one fresh 20 by 20 sprite particle per call
 * and checks what they set: a colour drawn from one of several theme colour ranges, and a rotation
 * that is a random multiple of 60 degrees. Both tests sample 300 particles, check every result,
 * and then require a spread that a fixed choice could not give.
 */
package com.jalmeto.lightdrops.customandengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalmeto.lightdrops.customobjects.ThemeColors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.junit.Test;

public class ParticleInitializersTest {

	private static Entity initialized(IParticleInitializer<UncoloredSprite> initializer) {
		// The sprite gets no texture region or buffer manager; only its colour and rotation are
		// read.
		Particle<UncoloredSprite> particle = new Particle<>(new UncoloredSprite(0, 0, 20, 20, null, null));
		initializer.onInitializeParticle(particle);
		return particle.getEntity();
	}

	private static boolean within(float value, float min, float max) {
		return value >= min && value <= max;
	}

	@Test
	public void randomColourLiesWithinOneThemeColour() {
		// ranges in the constructor's order: red, blue, green
		ThemeColors dark = new ThemeColors(0.1f, 0.2f, 0.3f, 0.4f, 0f, 0.05f);
		// Each light range has equal ends, so a light particle gets exactly 0.9, 0.8 and 0.7, and
		// the else branch can compare with no tolerance.
		ThemeColors light = new ThemeColors(0.9f, 0.9f, 0.7f, 0.7f, 0.8f, 0.8f);
		ColorParticleInitializerRandom<UncoloredSprite> initializer = new ColorParticleInitializerRandom<>(new ArrayList<>(Arrays.asList(dark, light)));
		int darkOnes = 0;
		int lightOnes = 0;
		for (int i = 0; i < 300; i++) {
			Entity e = initialized(initializer);
			if (within(e.getRed(), 0.1f, 0.2f) && within(e.getGreen(), 0f, 0.05f) && within(e.getBlue(), 0.3f, 0.4f)) {
				darkOnes++;
			} else {
				assertEquals(0.9f, e.getRed(), 0);
				assertEquals(0.8f, e.getGreen(), 0);
				assertEquals(0.7f, e.getBlue(), 0);
				lightOnes++;
			}
		}
		// Both colours must appear more than 50 times in 300 draws, which catches a picker that
		// sticks to one list entry.
		assertTrue(darkOnes + " / " + lightOnes, darkOnes > 50 && lightOnes > 50);
	}

	@Test
	public void rotationIsARandomMultipleOf60() {
		RotationParticleInitzializer60<UncoloredSprite> initializer = new RotationParticleInitzializer60<>();
		Set<Float> seen = new HashSet<>();
		for (int i = 0; i < 300; i++) {
			float rotation = initialized(initializer).getRotation();
			// The bound 420 is 7 × 60, so the eight values 0, 60, … 420 are accepted.
			assertTrue(rotation + "", rotation >= 0 && rotation <= 420 && rotation % 60 == 0);
			seen.add(rotation);
		}
		// More than four distinct angles must turn up, which rules out a constant or narrow
		// choice.
		assertTrue(seen.size() > 4);
	}
}
