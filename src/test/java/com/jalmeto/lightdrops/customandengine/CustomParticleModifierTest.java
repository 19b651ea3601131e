/*
 * Checks the particle modifiers built by CustomParticleModifier's factory methods without the
 * wallpaper service. Initialization is checked on a lone particle through onInitializeParticle.
 * Updates are checked by spawning n particles together in a BatchedSpriteParticleSystem, setting
 * tag, offset tag, position, alpha or scale by hand, then stepping the system with onUpdate. Tag
 * 101 marks a steady particle and tags 0 to 100 a flickering one.
 */
package com.jalmeto.lightdrops.customandengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.PhysicsHandler;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class CustomParticleModifierTest {

	/**
	 * One 20 x 20 region over an empty bitmap source is shared by all tests, so no image is
	 * loaded.
	 */
	private static final TextureRegion REGION = new TextureRegion(new EmptyBitmapTextureAtlasSource(20, 20), 0, 0);

	/** A fresh 20 x 20 particle after the modifier's initialization. */
	private static Particle<UncoloredSprite> initialized(IParticleModifier<UncoloredSprite> modifier) {
		Particle<UncoloredSprite> particle = new Particle<>(new UncoloredSprite(0, 0, 20, 20, REGION, null));
		modifier.onInitializeParticle(particle);
		return particle;
	}

	/** n particles of 20 x 20, top-left corner at x, y, spawned in one update of 1 ms; nothing spawns after it. */
	private static BatchedSpriteParticleSystem spawn(int n, float x, float y, IParticleModifier<UncoloredSprite> modifier) {
		// Both spawn rates are 1e6 per second, so the 1 ms update reaches the cap n at once.
		// Spawning is then switched off and the count asserted, so later updates only age and
		// modify these n particles.
		BatchedSpriteParticleSystem system = new BatchedSpriteParticleSystem(new PointParticleEmitter(x, y), 1e6f, 1e6f, n, REGION, null);
		system.addParticleModifier(modifier);
		system.onUpdate(0.001f);
		system.setParticlesSpawnEnabled(false);
		assertEquals(n, system.getParticlesAlive());
		return system;
	}

	private static Entity entity(BatchedSpriteParticleSystem system, int index) {
		return system.getParticles().get(index).getEntity();
	}

	/** One update that brings the particles' lifetime to t seconds. */
	private static void runTo(BatchedSpriteParticleSystem system, float t) {
		// All particles share one spawn time, so particle 0's lifetime stands for all of them. For
		// example, a system at lifetime 1 run to 5 gets a single update of 4 s.
		system.onUpdate(t - system.getParticles().get(0).getLifeTime());
	}

	@Test
	public void startRotationStepsByTheTextureShape() {
		String[] textures = { "orestes", "xenon", "nox", "luna" };
		// Offsets above the base of 7 must be whole multiples of these steps within 0..360. More
		// than three distinct offsets over 300 draws show that the choice varies.
		int[] steps = { 60, 72, 40, 1 };
		for (int t = 0; t < textures.length; t++) {
			IParticleModifier<UncoloredSprite> modifier = CustomParticleModifier.newCustomModifierStartRotation(textures[t], 7);
			Set<Float> seen = new HashSet<>();
			for (int i = 0; i < 300; i++) {
				float offset = initialized(modifier).getEntity().getRotation() - 7;
				assertTrue(textures[t] + ": " + offset, offset >= 0 && offset <= 360 && offset % steps[t] == 0);
				seen.add(offset);
			}
			assertTrue(textures[t], seen.size() > 3);
		}
	}

	@Test
	public void constantRotationStartsFromTheClockAndTurnsEveryUpdate() {
		// speed 10 at 25 fps: 10/2 * 6/25 = 1.2 degrees per update; counter-clockwise at 50 fps: -0.6
		int[][] speedAndFps = { { 10, 25 }, { -10, 50 } };
		float[] perUpdate = { 1.2f, -0.6f };
		for (int i = 0; i < 2; i++) {
			// This is the second hand's angle: milliseconds into the minute times 0.006, since the
			// hand turns 6 degrees a second. It is read before the modifier is built, so the
			// 1-degree tolerance covers the time in between.
			float clock = (System.currentTimeMillis() % 60000) * 0.006f;
			IParticleModifier<UncoloredSprite> modifier = CustomParticleModifier.newCustomModifierConstantRotation(speedAndFps[i][0], speedAndFps[i][1]);
			Particle<UncoloredSprite> particle = initialized(modifier);
			float start = particle.getEntity().getRotation();
			// the start angle is speed/2 times the clock hand's angle (6 degrees a second)
			float off = (start / (speedAndFps[i][0] / 2) - clock + 540) % 360 - 180;
			assertTrue("clock " + clock + ", start " + start, Math.abs(off) < 1);
			for (int update = 1; update <= 3; update++) {
				modifier.onUpdateParticle(particle);
				assertEquals(start + update * perUpdate[i], particle.getEntity().getRotation(), 1e-3);
			}
		}
	}

	@Test
	public void flickerTaggingMarksSteadyParticlesWith101() {
		IParticleModifier<UncoloredSprite> steady = CustomParticleModifier.newCustomModifierFlickerTagging(false);
		IParticleModifier<UncoloredSprite> flickering = CustomParticleModifier.newCustomModifierFlickerTagging(true);
		Set<Integer> tags = new HashSet<>();
		Set<Float> offsets = new HashSet<>();
		for (int i = 0; i < 300; i++) {
			Entity entity = initialized(steady).getEntity();
			// Steady particles get tag 101 and offset 0. Flickering ones get a tag in 0..100 and
			// an offset in 0..2π, with more than 20 distinct values of each over 300 draws.
			assertEquals(101, entity.getTag());
			assertEquals(0f, entity.getOffsetTag(), 0);
			entity = initialized(flickering).getEntity();
			assertTrue(entity.getTag() + "", entity.getTag() >= 0 && entity.getTag() <= 100);
			assertTrue(entity.getOffsetTag() + "", entity.getOffsetTag() >= 0 && entity.getOffsetTag() < 2 * Math.PI);
			tags.add(entity.getTag());
			offsets.add(entity.getOffsetTag());
		}
		assertTrue(tags.size() > 20 && offsets.size() > 20);
	}

	@Test
	public void fadeAndFlickerRampsInOverTheFadeInTimeAndOutFromTheFadeOutTime() {
		// life 10 s, fade-in 2 s, fade-out from 8 s, alpha 0.2..0.8, flicker speed 0 so only the offset moves the sine
		BatchedSpriteParticleSystem system = spawn(2, 0, 0, CustomParticleModifier.newCustomModifierFadeAndFlicker(0.2f, 0.8f, 0, 50, 10, 2, 8, true, 1f, 25));
		Entity steady = entity(system, 0);
		Entity flickering = entity(system, 1);
		steady.setTag(101);
		flickering.setTag(50);
		flickering.setOffsetTag((float) Math.PI / 2);
		// At 1 s the 2 s fade-in is half done, at 5 s it is complete, at 9 s the particle is
		// half-way through the fade-out from 8 s to its 10 s life, and at 10.5 s the factor is 0.
		float[] times = { 1, 5, 9, 10.5f };
		float[] factor = { 0.5f, 1, 0.5f, 0 };
		for (int i = 0; i < times.length; i++) {
			runTo(system, times[i]);
			assertEquals("steady at " + times[i], factor[i] * 0.8f, steady.getAlpha(), 1e-4);
			assertEquals("flickering at " + times[i], factor[i] * (0.5f + 0.25f), flickering.getAlpha(), 1e-4);
		}
		// alphaFactor scales the result, which stays at most 1
		system = spawn(1, 0, 0, CustomParticleModifier.newCustomModifierFadeAndFlicker(0.2f, 0.8f, 0, 50, 10, 2, 8, true, 2f, 25));
		entity(system, 0).setTag(101);
		runTo(system, 1);
		// At 1 s the alpha is 0.5 × 0.8 × 2 = 0.8; at 5 s the same product gives 1.6, which is
		// held at 1.
		assertEquals(0.8f, entity(system, 0).getAlpha(), 1e-4);
		runTo(system, 5);
		assertEquals(1f, entity(system, 0).getAlpha(), 0);
	}

	@Test
	public void flickerRainFadesInTheLowestQuarter() {
		// height 800: fading starts below y 600
		BatchedSpriteParticleSystem system = spawn(4, 0, 0, CustomParticleModifier.newCustomModifierFlickerRain(0.2f, 0.8f, 1, 800, 50));
		float[] y = { 500, 700, 600, 700 };
		for (int i = 0; i < 4; i++) {
			entity(system, i).setPosition(0, y[i]);
			entity(system, i).setTag(i < 2 ? 50 : 101);
			entity(system, i).setAlpha(0.7f);
		}
		// sin(1 * 2 * pi/4) = 1
		runTo(system, (float) Math.PI / 4);
		assertEquals(0.75f, entity(system, 0).getAlpha(), 1e-4);
		// At y 700, 100 of the 200 fading pixels remain, halving the 0.75 to 0.375.
		assertEquals(0.75f * (800 - 700) / 200, entity(system, 1).getAlpha(), 1e-4);
		for (int i = 1; i < 30; i++) {
			system.onUpdate(0.04f);
		}
		// A particle exactly on the 600 line is not past it, so the steady one there keeps its
		// alpha. The other steady particle lost 1/25 in each of 30 updates: the runTo and 29 more.
		assertEquals(0.7f, entity(system, 2).getAlpha(), 0);
		assertEquals(0.7f * Math.pow(24 / 25.0, 30), entity(system, 3).getAlpha(), 1e-5);
	}

	@Test
	public void fadeOutsKeepAShareOfAlphaPerUpdatePastTheirLine() {
		// bottom: below 3/4 of height 800; left: left of x -50; vortex: beyond half the 800 x 480 diagonal from the centre
		checkFadeOut(CustomParticleModifier.newCustomModifierFadeOutAtBottom(800), 0, 600, 0, 601, 24f / 25);
		checkFadeOut(CustomParticleModifier.newCustomModifierFadeOutAtLeft(), -50, 0, -51, 0, 14f / 15);
		// (-10, -10) lies about 480 px from the centre (400, 240), beyond the half diagonal of
		// about 466.
		checkFadeOut(CustomParticleModifier.newCustomModifierFadeOutVortex(480, 800), 400, 240, -10, -10, 24f / 25);
	}

	private static void checkFadeOut(IParticleModifier<UncoloredSprite> modifier, float inX, float inY, float outX, float outY, float share) {
		// The spawning update ran before the alphas were set, so exactly the three updates below
		// count, giving 0.5 × share³.
		BatchedSpriteParticleSystem system = spawn(2, 0, 0, modifier);
		entity(system, 0).setPosition(inX, inY);
		entity(system, 1).setPosition(outX, outY);
		entity(system, 0).setAlpha(0.5f);
		entity(system, 1).setAlpha(0.5f);
		for (int i = 0; i < 3; i++) {
			system.onUpdate(0.04f);
		}
		assertEquals(0.5f, entity(system, 0).getAlpha(), 0);
		assertEquals(0.5f * share * share * share, entity(system, 1).getAlpha(), 1e-5);
	}

	@Test
	public void flickerPassengerFadesInThenOutLeftOfTheScreen() {
		// width 800, fade-in 2 s, alpha 0.2..0.8, alphaFactor 0.5, flicker speed 0
		BatchedSpriteParticleSystem system = spawn(2, 100, 0, CustomParticleModifier.newCustomModifierFlickerPassenger(0.2f, 0.8f, 0, 800, 50, 2, 0.5f, 25));
		Entity flickering = entity(system, 0);
		Entity steady = entity(system, 1);
		flickering.setTag(50);
		steady.setTag(101);
		runTo(system, 1);
		// At 1 s the alpha is half the fade-in, times alphaFactor 0.5, times either the flickering
		// value 0.5 or the steady maximum 0.8.
		assertEquals(0.5f * 0.5f * 0.5f, flickering.getAlpha(), 1e-4);
		assertEquals(0.5f * 0.5f * 0.8f, steady.getAlpha(), 1e-4);
		steady.setAlpha(0.33f);
		runTo(system, 5);
		assertEquals(0.5f * 0.5f, flickering.getAlpha(), 1e-4);
		// After the fade-in, the steady particle's alpha is no longer set while it is inside the
		// screen, so the 0.33 written by hand stays.
		assertEquals(0.33f, steady.getAlpha(), 0);
		// at x -50 the flickering one fades over width/4, the steady one over width/8
		flickering.setPosition(-50, 0);
		steady.setPosition(-50, 0);
		runTo(system, 6);
		assertEquals(0.5f * 0.75f * 0.5f, flickering.getAlpha(), 1e-4);
		// x -50 is 50 px past the left edge. That gives 1 − 50/200 = 0.75 for the flickering
		// particle and 1 − 50/100 = 0.5 for the steady one, whose alpha is set again from 0.8
		// rather than from 0.33.
		assertEquals(0.5f * 0.5f * 0.8f, steady.getAlpha(), 1e-4);
	}

	private static IParticleModifier<UncoloredSprite> speedUp(int fps) {
		// The third argument, 25/fps, is 1 at 25 fps and 0.5 at 50 fps.
		return CustomParticleModifier.newCustomModifierSpeedUp(1, fps, 25f / fps, 50, 10, 0.2f, 0.8f, 0, 50);
	}

	@Test
	public void speedUpGrowsAccelerationAndScaleAndFadesOversizedParticles() {
		// speed 50, size 10 at 25 fps: scale 1.032 and acceleration 1.008 per update; size threshold 10.7
		BatchedSpriteParticleSystem system = spawn(2, 0, 0, speedUp(25));
		PhysicsHandler physics = system.getParticles().get(0).getPhysicsHandler();
		Entity flickering = entity(system, 0);
		Entity steady = entity(system, 1);
		flickering.setTag(50);
		flickering.setScale(1);
		physics.setAcceleration(100, -50);
		steady.setTag(101);
		// 21.4 is twice the 10.7 threshold, so in one update the steady particle fades from 0.5 to
		// 0.45. Only particle 0's acceleration is watched: 100 × 1.008 = 100.8.
		steady.setScale(21.4f);
		steady.setAlpha(0.5f);
		system.onUpdate(0.04f);
		assertEquals(100.8f, physics.getAccelerationX(), 1e-3);
		assertEquals(-50.4f, physics.getAccelerationY(), 1e-3);
		assertEquals(1.032f, flickering.getScaleX(), 1e-5);
		assertEquals(0.5f, flickering.getAlpha(), 1e-5);
		assertEquals(0.45f, steady.getAlpha(), 1e-5);
		// at twice the threshold the flickering alpha is a quarter
		flickering.setScale(21.4f);
		system.onUpdate(0.04f);
		assertEquals(0.125f, flickering.getAlpha(), 1e-5);

		// 50 fps: the same growth per second
		system = spawn(1, 0, 0, speedUp(50));
		physics = system.getParticles().get(0).getPhysicsHandler();
		physics.setAcceleration(100, 0);
		entity(system, 0).setScale(1);
		system.onUpdate(0.02f);
		system.onUpdate(0.02f);
		// Two updates of 0.02 s at 50 fps must land where one 0.04 s update lands at 25 fps.
		assertEquals(100.8f, physics.getAccelerationX(), 1e-3);
		assertEquals(1.032f, entity(system, 0).getScaleX(), 1e-4);
	}

	@Test
	public void invisibleParticlesExpireOnlyAfterTheFadeIn() {
		BatchedSpriteParticleSystem system = spawn(2, 0, 0, CustomParticleModifier.newCustomModifierExpireWhenInvisible(1));
		Entity visible = entity(system, 1);
		// An alpha of 0.005 counts as invisible and 0.01 does not. The invisible particle survives
		// until its lifetime passes 1 s, and the survivor then moves to index 0.
		entity(system, 0).setAlpha(0.005f);
		visible.setAlpha(0.01f);
		runTo(system, 0.9f);
		assertEquals(2, system.getParticlesAlive());
		runTo(system, 1.1f);
		assertEquals(1, system.getParticlesAlive());
		assertSame(visible, entity(system, 0));
	}

	@Test
	public void particlesExpireOnceTheirPaddedBoxHasLeftTheScreen() {
		// 20 x 20: the box reaches 1.2 * 14.1 = 17 px around the centre, times the scale
		IParticleModifier<UncoloredSprite> sight = CustomParticleModifier.newCustomModifierExpireWhenOutOfSight(800, 480);
		// At scale 1, a centre at -16 still reaches x +1 and stays, while one at -18 reaches only
		// -1 and expires. The width-only modifier ignores y, so centres at y -18 and y 498 survive
		// it.
		IParticleModifier<UncoloredSprite> width = CustomParticleModifier.newCustomModifierExpireWhenOutOfWidth(800);
		// centre x, centre y, scale, expires out of sight, expires out of width
		float[][] cases = { { -16, 240, 1, 0, 0 }, { -18, 240, 1, 1, 1 }, { 818, 240, 1, 1, 1 },
				{ 400, -18, 1, 1, 0 }, { 400, 498, 1, 1, 0 }, { -18, 240, 2, 0, 0 } };
		for (float[] c : cases) {
			assertEquals(Arrays.toString(c), c[3] == 1, expires(sight, c));
			assertEquals(Arrays.toString(c), c[4] == 1, expires(width, c));
		}
	}

	private static boolean expires(IParticleModifier<UncoloredSprite> modifier, float[] c) {
		// The particle spawns with its centre at (400, 240), and each case then moves the top-left
		// corner to its centre minus 10.
		BatchedSpriteParticleSystem system = spawn(1, 390, 230, modifier);
		entity(system, 0).setScale(c[2]);
		entity(system, 0).setPosition(c[0] - 10, c[1] - 10);
		system.onUpdate(0.01f);
		return system.getParticlesAlive() == 0;
	}

	@Test
	public void fireworksScatterWithinTheRadiusThenSlowDownAndSink() {
		// speed 100: multiplier 0.0002 * 100^2 + 0.5 = 2.5, so the start acceleration is radius (0..84) * 60
		IParticleModifier<UncoloredSprite> modifier = CustomParticleModifier.newCustomModifierFireworks(100, 10);
		Set<Integer> quadrants = new HashSet<>();
		float largest = 0;
		for (int i = 0; i < 500; i++) {
			PhysicsHandler physics = initialized(modifier).getPhysicsHandler();
			// The acceleration's length divided by 60 recovers the radius, which must be a whole
			// number no more than 84. Over 500 draws the radius must reach past 70, and all four
			// sign quadrants must appear, coded as 1 for x > 0 plus 2 for y > 0.
			float radius = (float) Math.hypot(physics.getAccelerationX(), physics.getAccelerationY()) / 60;
			assertEquals(Math.round(radius), radius, 1e-3);
			assertTrue(radius + "", Math.round(radius) <= 84);
			largest = Math.max(largest, radius);
			quadrants.add((physics.getAccelerationX() > 0 ? 1 : 0) + (physics.getAccelerationY() > 0 ? 2 : 0));
		}
		assertTrue(largest > 70);
		assertEquals(4, quadrants.size());

		// size 10 keeps 0.5 of the acceleration per update
		BatchedSpriteParticleSystem system = spawn(1, 0, 0, modifier);
		PhysicsHandler physics = system.getParticles().get(0).getPhysicsHandler();
		physics.setAcceleration(100, 100);
		runTo(system, 1);
		// runTo(1) is one update from the spawn's 1 ms lifetime, and it halves 100 to 50.
		assertEquals(50, physics.getAccelerationX(), 1e-3);
		assertEquals(50, physics.getAccelerationY(), 1e-3);
		// after 2 s x keeps a further 0.2, y becomes (sqrt|y| + 3)^2
		physics.setAcceleration(100, 100);
		runTo(system, 2.5f);
		assertEquals(10, physics.getAccelerationX(), 1e-3);
		assertEquals(Math.pow(Math.sqrt(50) + 3, 2), physics.getAccelerationY(), 1e-3);
		for (int i = 0; i < 100; i++) {
			system.onUpdate(0.04f);
		}
		// x keeps shrinking to 0. y tends to the value that halving and then adding 3 to the root
		// no longer changes: √y = √(y/2) + 3 gives √y = 3/(1 − √0.5) ≈ 10.24, so y ≈ 104.9.
		assertEquals(0, physics.getAccelerationX(), 1e-3);
		assertEquals(Math.pow(3 / (1 - Math.sqrt(0.5)), 2), physics.getAccelerationY(), 0.1);
	}

	@Test
	public void vortexFadeStartsBeyondHalfTheDiagonalAndLatches() {
		// 800 x 480: the fade starts at half the diagonal from the centre (400, 240)
		float half = (float) Math.hypot(400, 240);
		BatchedSpriteParticleSystem system = spawn(2, 400, 240, CustomParticleModifier.newCustomModifierFlickerVortex(0.2f, 0.8f, 0, 480, 800, 50, 25, 2));
		Entity flickering = entity(system, 0);
		Entity steady = entity(system, 1);
		flickering.setTag(50);
		steady.setTag(101);
		// Fade-in takes 2 s, so at 1 s the flickering particle is at half of 0.5 and by 3 s it is
		// at 0.5; the steady one is at 0.4 both times.
		runTo(system, 1);
		assertEquals(0.5f * 0.5f, flickering.getAlpha(), 1e-4);
		assertEquals(0.5f * 0.8f, steady.getAlpha(), 1e-4);
		runTo(system, 3);
		assertEquals(0.5f, flickering.getAlpha(), 1e-4);
		assertEquals(0.4f, steady.getAlpha(), 1e-4);
		// 25 px beyond: the flickering one is half faded, the steady one keeps 24/25 per update
		flickering.setPosition(400 + half + 25, 240);
		steady.setPosition(400 + half + 25, 240);
		// Being 25 of the 50 fading pixels past the half diagonal leaves the flickering particle
		// at half. The steady particle instead loses 1/25 per update, and with the one update here
		// it keeps 24/25.
		runTo(system, 4);
		assertEquals(0.5f * 0.5f, flickering.getAlpha(), 1e-3);
		assertEquals(0.4f * 24 / 25, steady.getAlpha(), 1e-4);
		// 50 px beyond the flickering one is gone; back inside, the latch keeps the steady one fading
		flickering.setPosition(400 + half + 50, 240);
		steady.setPosition(400, 240);
		// Back at the centre, the steady particle still loses another 1/25.
		runTo(system, 5);
		assertEquals(0f, flickering.getAlpha(), 1e-4);
		assertEquals(0.4f * 24 / 25 * 24 / 25, steady.getAlpha(), 1e-4);
	}

	@Test
	public void spiralVelocityIsOneStepAlongTheSpiral() {
		// speed 50: angle factor k = 0.5 + 50 * 0.007 = 0.85, radius 500 * k * t; a step is 1/25 s
		BatchedSpriteParticleSystem system = spawn(1, 0, 0, CustomParticleModifier.newCustomModifierSpiral(800, 480, 1, 50, 25));
		runTo(system, 2);
		PhysicsHandler physics = system.getParticles().get(0).getPhysicsHandler();
		double k = 0.85, t = 2, next = 2.04;
		// The expected velocity is the change in x = 500·k·t·sin(k·t) and y = 500·k·t·cos(k·t)
		// from t = 2 to t = 2.04. It is one step's displacement, not a rate per second.
		assertEquals(500 * k * (next * Math.sin(k * next) - t * Math.sin(k * t)), physics.getVelocityX(), 1e-2);
		assertEquals(500 * k * (next * Math.cos(k * next) - t * Math.cos(k * t)), physics.getVelocityY(), 1e-2);
	}
}
