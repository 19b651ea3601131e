/*
 * Exercises particle sub-systems whose particle systems share one emitter. FireworksSubSystemOne
 * starts with no emitter and a timer thread sets one later, and restartSystem replaces both the
 * emitter and the colour initializer at once. ChaosSubSystemOne has its emitter from construction
 * and keeps it through stop and restart. Private fields are read by reflection, and each timer
 * thread is stopped and joined so it does not outlive the test.
 */
package com.jalmeto.lightdrops.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.settings.PreSetFactory;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.chaos.ChaosSubSystemOne;
import com.jalmeto.lightdrops.theme.fireworks.FireworksSubSystemOne;

import java.lang.reflect.Field;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.TextureManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubSystemTest {

	/** Cobalt, the fireworks preset. */
	private final LightDropsSettings settings = new LightDropsSettings(PreSetFactory.PresSet_15(), false, 1, 25, 10, true, 800, 480);
	/**
	 * Quality 1 selects the texture files without a suffix, and the set's name comes from the
	 * preset's settings.
	 */
	private final TextureSet textures = new TextureSet(new TextureManager(), RuntimeEnvironment.getApplication(), settings.textureSet, 1);

	/**
	 * Looks the field up on the class passed in, not on the owner's runtime class, because
	 * getDeclaredField does not search superclasses; SubSystem's timer is found only by naming
	 * SubSystem.
	 */
	private static Object field(Object owner, Class<?> declaring, String name) throws Exception {
		Field field = declaring.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The emitter of the six systems, which must all share it. */
	private static IParticleEmitter emitter(SubSystem sub) {
		// Reads under the sub-system's monitor, so code that changes emitters while holding that
		// monitor cannot change them halfway through the check.
		synchronized (sub) {
			IParticleEmitter emitter = sub.getParticleSystem().get(0).getParticleEmitter();
			for (BatchedSpriteParticleSystem system : sub.getParticleSystem()) {
				assertSame(emitter, system.getParticleEmitter());
			}
			return emitter;
		}
	}

	/** stopSystem(), then an interrupt cuts the timer's sleep short: only a cleared run flag lets its thread end then. */
	private static void stop(SubSystem sub) throws Exception {
		// The join waits at most 2 s, and a timer thread that is still alive after that fails the
		// test.
		Thread timer = (Thread) field(sub, SubSystem.class, "emitterTimer");
		sub.stopSystem();
		timer.interrupt();
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void timerSetsTheEmitterLaterAndRestartReplacesEmitterAndColourAtOnce() throws Exception {
		FireworksSubSystemOne sub = new FireworksSubSystemOne(800, 480, textures, null, settings, settings.maxParticle / 12);
		assertEquals(6, sub.getParticleSystem().size());
		// With no emitter, even a full second of update spawns nothing.
		assertNull(emitter(sub));
		BatchedSpriteParticleSystem first = sub.getParticleSystem().get(0);
		first.onUpdate(1);
		assertEquals(0, first.getParticlesAlive());

		// the timer's first wait is 0.5 to 5 s, the next one at least 1 s
		long end = System.currentTimeMillis() + 6000;
		while (emitter(sub) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		IParticleEmitter timed = emitter(sub);
		assertNotNull(timed);
		// The colour initializer is captured now so that it can be compared with the one
		// restartSystem installs.
		Object colour = field(sub, FireworksSubSystemOne.class, "mColorParticleInitizializer");
		stop(sub);
		// Stopping leaves the timer's emitter in place, and it still spawns particles.
		assertSame(timed, emitter(sub));
		// a short update: in a long one the fireworks burst carries particles out of the screen at once
		first.onUpdate(0.1f);
		assertTrue(first.getParticlesAlive() > 0);

		sub.restartSystem();
		IParticleEmitter restarted = emitter(sub);
		assertNotNull(restarted);
		assertNotSame(timed, restarted);
		// 10..90 % of the width and 10..60 % of the height, less 48
		float[] point = restarted.getSpawnPoint();
		// Worked bounds for 800×480: x runs from 80−48=32 to 720−48=672, and y from 48−48=0 to
		// 288−48=240.
		assertTrue(point[0] + "," + point[1], point[0] >= 32 && point[0] <= 672 && point[1] >= 0 && point[1] <= 240);
		Object newColour = field(sub, FireworksSubSystemOne.class, "mColorParticleInitizializer");
		assertNotSame(colour, newColour);
		for (BatchedSpriteParticleSystem system : sub.getParticleSystem()) {
			// removeParticleInitializer returns whether the initializer was present: the old one
			// must be gone from every system and the new one present, and these calls also remove
			// the new one.
			assertFalse(system.removeParticleInitializer((IParticleInitializer<UncoloredSprite>) colour));
			assertTrue(system.removeParticleInitializer((IParticleInitializer<UncoloredSprite>) newColour));
		}
		// The timer field is read again here, so whichever thread it holds after the restart is
		// ended as well.
		stop(sub);
	}

	@Test
	public void withoutTimerTheFirstEmitterStaysThroughStopAndRestart() {
		// No timer is involved here: the emitter must already be there right after construction.
		ChaosSubSystemOne sub = new ChaosSubSystemOne(800, 480, textures, null, settings, settings.maxParticle);
		IParticleEmitter emitter = emitter(sub);
		assertNotNull(emitter);
		sub.stopSystem();
		sub.restartSystem();
		assertSame(emitter, emitter(sub));
	}
}
