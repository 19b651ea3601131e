/*
 * Runs the LightDrops wallpaper service under Robolectric and checks its scene after real and
 * stepped time, touches, sensor events, and changes of visibility and configuration. Most tests
 * call show, which loads a preset into the active preferences before building the service, and
 * then read the AndEngine scene through the helpers. frames stops the engine's own update thread
 * and steps it by hand, so particle checks repeat reliably. Private state such as the theme's
 * timers, the cleanup hook and the licence checker is reached by reflection, and close does the
 * teardown once per shown service.
 */
package com.jalmeto.lightdrops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.jalmeto.lightdrops.license.LigthDropLicenser;
import com.jalmeto.lightdrops.settings.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.RadialGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.view.ConfigChooserHigh;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The wallpaper as Android drives it: the service created, its engine shown, hidden, touched. */
@RunWith(RobolectricTestRunner.class)
public class LightDropsTest {

	/**
	 * This is the same application whose preferences the service reads, so edits made here through
	 * active reach it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private ServiceController<LightDrops> controller;
	private LightDrops service;
	private WallpaperService.Engine wallpaper;

	@Before
	public void addAccelerometer() {
		// Each test gets an accelerometer in the shadowed sensor manager, so getDefaultSensor
		// finds one in the tilt test.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void close() {
		// controller is null when nothing was shown or when the test already called close;
		// clearing it prevents a second hide and destroy.
		if (controller != null) {
			wallpaper.onVisibilityChanged(false);
			controller.destroy();
			controller = null;
		}
	}

	/**
	 * These are the active settings, whose lightdrop.default.* keys are written directly by the
	 * tests.
	 */
	private SharedPreferences active() {
		return context.getSharedPreferences(SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
	}

	/** Makes the preset active, creates the service and shows its wallpaper. */
	private void show(String preset) {
		// The preset goes into the active settings before the service exists, so the create step
		// builds that theme.
		new SettingsManager(context).loadPreset(preset);
		controller = Robolectric.buildService(LightDrops.class).create();
		service = controller.get();
		wallpaper = service.onCreateEngine();
		wallpaper.onVisibilityChanged(true);
	}

	private Engine engine() {
		return service.getEngine();
	}

	private Scene scene() {
		return engine().getScene();
	}

	private List<BatchedSpriteParticleSystem> systems() {
		List<BatchedSpriteParticleSystem> systems = new ArrayList<BatchedSpriteParticleSystem>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i) instanceof BatchedSpriteParticleSystem) {
				systems.add((BatchedSpriteParticleSystem) scene().getChildByIndex(i));
			}
		}
		return systems;
	}

	private List<Particle<UncoloredSprite>> particles() {
		List<Particle<UncoloredSprite>> particles = new ArrayList<Particle<UncoloredSprite>>();
		for (BatchedSpriteParticleSystem system : systems()) {
			particles.addAll(system.getParticles());
		}
		return particles;
	}

	/** Stops the update thread and runs that many seconds of frames at 25 fps here. */
	private void frames(float seconds) {
		// Once the engine is stopped, only the updates below move the scene. The count is seconds
		// times 25, rounded, with 0.04 s per update: frames(0.5f) runs 13 updates and frames(4)
		// runs 100.
		engine().stop();
		for (int i = 0; i < Math.round(seconds * 25); i++) {
			engine().onUpdate(0.04f);
		}
	}

	private void touch(long downTime) {
		// Every touch lands at 10, 10 and only the down time varies, so the gap between two calls
		// is the one thing the double-touch tests change.
		wallpaper.onTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private static void await(String what, BooleanSupplier condition, long millis) throws InterruptedException {
		// The condition is checked before the deadline, so a condition that is already true
		// returns at once; otherwise it polls every 20 ms and fails the assertion once time is up.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		// getDeclaredField sees only the fields of the class passed in, so a field declared in a
		// superclass needs that superclass as type.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The theme's emitter timer threads whose run flag is set. */
	private int runningEmitterTimers() throws Exception {
		Object theme = field(service, LightDrops.class, "themeContainer");
		int running = 0;
		// subSystems is declared on the theme's superclass and emitterTimer on each subsystem's
		// superclass; a subsystem without a timer holds null and is not counted.
		for (Object subSystem : (List<?>) field(theme, theme.getClass().getSuperclass(), "subSystems")) {
			Object timer = field(subSystem, subSystem.getClass().getSuperclass(), "emitterTimer");
			if (timer != null && (Boolean) field(timer, timer.getClass(), "_run")) {
				running++;
			}
		}
		return running;
	}

	private static void assertMoved(List<Particle<UncoloredSprite>> particles, Runnable time) {
		// Each particle takes three slots: x, y and alpha. The check passes when any particle
		// moved and any particle changed alpha, not necessarily the same particle.
		float[] before = new float[particles.size() * 3];
		for (int i = 0; i < particles.size(); i++) {
			UncoloredSprite entity = particles.get(i).getEntity();
			before[3 * i] = entity.getX();
			before[3 * i + 1] = entity.getY();
			before[3 * i + 2] = entity.getAlpha();
		}
		time.run();
		boolean moved = false;
		boolean faded = false;
		for (int i = 0; i < particles.size(); i++) {
			UncoloredSprite entity = particles.get(i).getEntity();
			moved |= entity.getX() != before[3 * i] || entity.getY() != before[3 * i + 1];
			faded |= entity.getAlpha() != before[3 * i + 2];
		}
		assertTrue("particles move", moved);
		assertTrue("particles fade", faded);
	}

	@Test
	public void runsTheActiveSettings() throws Exception {
		new SettingsManager(context);
		// The fps is written before show loads the preset and is still expected afterwards, so
		// loading a preset must leave this key as it is.
		active().edit().putInt("lightdrop.default.performance.fps", 10).commit();
		show("Kaleidoscope");

		Background background = scene().getBackground();
		assertFalse(background instanceof SpriteBackground);
		assertEquals(0x08 / 255f, background.getRed(), 1e-4f);
		assertEquals(0x23 / 255f, background.getGreen(), 1e-4f);
		assertEquals(0x24 / 255f, background.getBlue(), 1e-4f);
		assertEquals(6, systems().size());
		assertEquals(7, scene().getChildCount());
		assertTrue(scene().getChildByIndex(6) instanceof ScreenCapture);

		assertTrue(engine() instanceof LimitedFPSEngine);
		AtomicInteger ticks = new AtomicInteger();
		scene().registerUpdateHandler(seconds -> ticks.incrementAndGet());
		Thread.sleep(1000);
		// The ticks come in real time on the engine's own thread, so the bounds sit loosely around
		// the 10 expected.
		assertTrue("ticks in a second at 10 fps: " + ticks, ticks.get() >= 4 && ticks.get() <= 12);

		frames(1);
		List<Particle<UncoloredSprite>> first = particles();
		assertFalse(first.isEmpty());
		assertMoved(first, () -> frames(1));
		frames(10);
		List<Particle<UncoloredSprite>> later = particles();
		assertFalse(later.isEmpty());
		// first is a separate list, so any of its particles missing from the system lists ten
		// seconds later has expired.
		assertTrue("particles expire", first.stream().anyMatch(p -> !later.contains(p)));
	}

	@Test
	public void eachThemeRunsItsParticleSystems() {
		String[] presets = { "Kaleidoscope", "Blush", "Lemonade", "City Lights", "Raspberry Swirl" };
		// The counts pair with presets by index. close at the end of each round sets controller to
		// null, so teardown has nothing left to do.
		int[] systemCounts = { 6, 6, 12, 18, 6 };
		for (int i = 0; i < presets.length; i++) {
			show(presets[i]);
			assertEquals(presets[i], systemCounts[i], systems().size());
			frames(4);
			List<Particle<UncoloredSprite>> particles = particles();
			assertFalse(presets[i], particles.isEmpty());
			assertMoved(particles, () -> frames(0.5f));
			close();
		}
	}

	@Test
	public void fireworksTimersTakeTheEmitterAwayAndBackAtANewPoint() throws Exception {
		show("Cobalt");
		List<BatchedSpriteParticleSystem> systems = systems();
		// Cobalt's 24 systems form four groups of six neighbours that share one emitter; the first
		// group starts with none.
		assertEquals(24, systems.size());
		assertNull(systems.get(0).getParticleEmitter());

		IParticleEmitter[] first = new IParticleEmitter[4];
		boolean[] gone = new boolean[4];
		// On every poll each group must have all six systems sharing one emitter. A group is then
		// tracked through its first non-null emitter, a later null, and finally a different
		// emitter whose spawn point differs in x or y. The first group to finish this ends the
		// wait, with 25 s as the limit.
		await("an emitter taken away and set again", () -> {
			for (int k = 0; k < 4; k++) {
				IParticleEmitter emitter = systems.get(6 * k).getParticleEmitter();
				for (int j = 1; j < 6; j++) {
					assertSame(emitter, systems.get(6 * k + j).getParticleEmitter());
				}
				if (first[k] == null) {
					first[k] = emitter;
				} else if (emitter == null) {
					gone[k] = true;
				} else if (gone[k] && emitter != first[k]) {
					assertTrue(emitter.getSpawnPoint()[0] != first[k].getSpawnPoint()[0]
							|| emitter.getSpawnPoint()[1] != first[k].getSpawnPoint()[1]);
					return true;
				}
			}
			return false;
		}, 25000);
		assertFalse(particles().isEmpty());
	}

	@Test
	public void gradientBackgroundUsesTheTwoColoursAndTheDirection() {
		new SettingsManager(context);
		// By the assertions below, type 0 gives a linear gradient and drawstyle 3 runs left to
		// right. The service is created here without being shown.
		active().edit().putBoolean("lightdrop.default.gradient.use", true)
				.putString("lightdrop.default.gradient.type", "0").putString("lightdrop.default.gradient.drawstyle", "3")
				.putInt("lightdrop.default.gradient.colorOne", 0xFF112233).putInt("lightdrop.default.gradient.colorTwo", 0xFF445566)
				.commit();
		controller = Robolectric.buildService(LightDrops.class).create();
		service = controller.get();
		wallpaper = service.onCreateEngine();

		SpriteBackground background = (SpriteBackground) scene().getBackground();
		LinearGradientFillBitmapTextureAtlasSourceDecorator linear = (LinearGradientFillBitmapTextureAtlasSourceDecorator)
				((TextureRegion) background.getSprite().getTextureRegion()).getTextureAtlasSource();
		assertEquals(LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.LEFT_TO_RIGHT,
				linear.getLinearGradientDirection());
		assertEquals(0xFF112233, linear.getFromColor());
		assertEquals(0xFF445566, linear.getToColor());

		// Type 1 with drawstyle 1 gives a radial gradient drawn outside in. Showing again while
		// already visible is enough to rebuild the background.
		active().edit().putString("lightdrop.default.gradient.type", "1").putString("lightdrop.default.gradient.drawstyle", "1").commit();
		wallpaper.onVisibilityChanged(true);
		RadialGradientFillBitmapTextureAtlasSourceDecorator radial = (RadialGradientFillBitmapTextureAtlasSourceDecorator)
				((TextureRegion) ((SpriteBackground) scene().getBackground()).getSprite().getTextureRegion()).getTextureAtlasSource();
		assertEquals(RadialGradientFillBitmapTextureAtlasSourceDecorator.RadialGradientDirection.OUTSIDE_IN,
				radial.getRadialGradientDirection());
	}

	@Test
	public void tiltSetsTheVelocityOfNewParticles() {
		show("Lemonade");
		frames(1);
		SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
		SensorEvent tilt = SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 60, -60, 0 }).build();
		shadowOf(sensors).sendSensorEventToListeners(tilt);

		frames(1);
		int young = 0;
		for (Particle<UncoloredSprite> particle : particles()) {
			// The tilt was sent at one second and this check runs at two, so a lifetime under 0.9
			// s means the particle was born after the tilt. Its velocity must match the tilt
			// within 10, and at least one such particle must exist.
			if (particle.getLifeTime() < 0.9f) {
				young++;
				assertEquals(60, particle.getPhysicsHandler().getVelocityX(), 10);
				assertEquals(-60, particle.getPhysicsHandler().getVelocityY(), 10);
			}
		}
		assertTrue(young > 0);
	}

	@Test
	public void doubleTouchFreezesAndSavesAScreenshotAndATapUnfreezes() throws Exception {
		show("Kaleidoscope");
		File dir = new File(Environment.getExternalStorageDirectory(), "jalmeto/lightdrops/screenshots");
		touch(1000);
		// Touches 400 ms apart are no double touch, so the scene keeps its seven children.
		touch(1400);
		assertEquals(7, scene().getChildCount());

		touch(1600);
		// This touch comes 200 ms after the previous one. The scene gains a child while frozen and
		// the particle systems ignore updates; the await below then waits for one PNG file and for
		// the extra child to be gone.
		assertEquals(8, scene().getChildCount());
		assertTrue(systems().get(0).isIgnoreUpdate());
		await("the screenshot", () -> dir.list() != null && dir.list().length == 1 && scene().getChildCount() == 7, 5000);
		File shot = dir.listFiles()[0];
		assertTrue(shot.getName(), shot.getName().matches("jalmeto-lightdrops-\\d+\\.png"));
		byte[] signature = new byte[4];
		try (FileInputStream in = new FileInputStream(shot)) {
			assertEquals(4, in.read(signature));
		}
		// ISO-8859-1 maps each byte to the char with the same code, so the first four bytes must
		// be the PNG signature.
		assertEquals("\u0089PNG", new String(signature, "ISO-8859-1"));

		wallpaper.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertFalse(systems().get(0).isIgnoreUpdate());
		close();

		// With screenshots off, a 100 ms double touch neither adds a child nor freezes the
		// systems.
		active().edit().putBoolean("lightdrop.default.general.allowScreenshot", false).commit();
		show("Kaleidoscope");
		touch(1000);
		touch(1100);
		assertEquals(7, scene().getChildCount());
		assertFalse(systems().get(0).isIgnoreUpdate());
	}

	@Test
	public void changedSettingsRebuildOnTheNextResume() {
		show("Kaleidoscope");
		Scene old = scene();

		new SettingsManager(context).loadPreset("Blush");
		active().edit().putString("lightdrop.default.performance.themequality", "2").commit();
		// Changed preferences leave the shown scene alone; only hiding and showing again rebuilds
		// it.
		assertSame(old, scene());
		wallpaper.onVisibilityChanged(false);
		wallpaper.onVisibilityChanged(true);

		assertNotSame(old, scene());
		assertTrue(scene().getBackground() instanceof SpriteBackground);
		assertEquals(6, systems().size());
		frames(4);
		String texture = ((TextureRegion) particles().get(0).getEntity().getTextureRegion()).getTextureAtlasSource().toString();
		// Quality 2 is expected to pick the low textures, and the atlas source's toString is
		// matched as an asset path.
		assertTrue(texture, texture.matches("gfx/nox0[1-6]_low\\.png"));
	}

	@Test
	public void rotationRebuildsAtOnceWhenVisibleAndOnResumeWhenHidden() {
		show("Kaleidoscope");
		Scene old = scene();

		// While visible, a landscape configuration rebuilds at once, with a camera 470 wide. While
		// hidden, the turn back to portrait waits for the next show, which gives a width of 320.
		RuntimeEnvironment.setQualifiers("+land");
		service.onConfigurationChanged(context.getResources().getConfiguration());
		assertNotSame(old, scene());
		assertEquals(470, engine().getEngineOptions().getCamera().getWidth(), 0);

		wallpaper.onVisibilityChanged(false);
		old = scene();
		RuntimeEnvironment.setQualifiers("+port");
		service.onConfigurationChanged(context.getResources().getConfiguration());
		assertSame(old, scene());
		wallpaper.onVisibilityChanged(true);
		assertNotSame(old, scene());
		assertEquals(320, engine().getEngineOptions().getCamera().getWidth(), 0);
	}

	@Test
	public void hidingStopsTheEngineAndTheThemeTimersAndShowingStartsThem() throws Exception {
		show("Cobalt");
		assertTrue(engine().isRunning());
		// Cobalt has four timers, one per emitter group. Hiding stops them all and showing starts
		// all four again.
		assertEquals(4, runningEmitterTimers());

		wallpaper.onVisibilityChanged(false);
		assertFalse(engine().isRunning());
		assertEquals(0, runningEmitterTimers());

		wallpaper.onVisibilityChanged(true);
		assertTrue(engine().isRunning());
		assertEquals(4, runningEmitterTimers());
	}

	@Test
	public void resumeAfterAnUnchangedConfigurationRestartsTheThemeUnlessFrozen() throws Exception {
		show("Cobalt");
		Scene scene = scene();
		wallpaper.onVisibilityChanged(false);
		// The configuration passed in is unchanged, so the scene is kept, yet the timers still
		// restart on show.
		service.onConfigurationChanged(context.getResources().getConfiguration());
		wallpaper.onVisibilityChanged(true);
		assertSame(scene, scene());
		assertEquals(4, runningEmitterTimers());

		touch(1000);
		touch(1100);
		// A double touch freezes the theme and stops its timers; a hide, a configuration change
		// and a show leave it frozen.
		assertEquals(0, runningEmitterTimers());
		wallpaper.onVisibilityChanged(false);
		service.onConfigurationChanged(context.getResources().getConfiguration());
		wallpaper.onVisibilityChanged(true);
		assertEquals(0, runningEmitterTimers());
		assertTrue(systems().get(0).isIgnoreUpdate());
	}

	@Test
	public void cleanupRebuildsAfterCleanupTimeOfVisibleTime() throws Exception {
		show("Kaleidoscope");
		// cleanupTest is private, so it is called by reflection. The first call leaves the scene
		// in place and the second replaces it.
		Method watcherDone = LightDrops.class.getDeclaredMethod("cleanupTest");
		watcherDone.setAccessible(true);
		Scene first = scene();

		watcherDone.invoke(service);
		assertSame(first, scene());
		watcherDone.invoke(service);
		assertNotSame(first, scene());

		Scene second = scene();
		wallpaper.onVisibilityChanged(false);
		// Called while hidden, the cleanup keeps the scene, and the rebuild happens on the next
		// show.
		watcherDone.invoke(service);
		assertSame(second, scene());
		wallpaper.onVisibilityChanged(true);
		assertNotSame(second, scene());

		Scene third = scene();
		// One call is counted here, so the watcher's call is the second and rebuilds.
		watcherDone.invoke(service);
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread watcher = new Thread(() -> {
			try {
				watcherDone.invoke(service);
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		// This thread holds the service's monitor, and the watcher reaching BLOCKED is taken as it
		// waiting for that monitor. The scene cannot change until the lock is released below.
		synchronized (service) {
			watcher.start();
			await("the cleanup to wait for a resume", () -> watcher.getState() == Thread.State.BLOCKED, 5000);
			assertSame(third, scene());
		}
		watcher.join(5000);
		// failure holds any exception from the reflective call, including one wrapped from
		// cleanupTest itself.
		assertEquals(null, failure.get());
		assertNotSame(third, scene());
	}

	@Test
	public void sixRefusedLicenceChecksCoverTheWallpaper() throws Exception {
		show("Kaleidoscope");
		// Each reflective call of licenceCheckStarter counts as one check, and five of them leave
		// the scene at seven children.
		Object licenser = field(service, LightDrops.class, "licenser");
		Method check = LigthDropLicenser.class.getDeclaredMethod("licenceCheckStarter");
		check.setAccessible(true);
		for (int i = 0; i < 5; i++) {
			check.invoke(licenser);
		}
		assertEquals(7, scene().getChildCount());

		check.invoke(licenser);

		assertEquals(8, scene().getChildCount());
		assertTrue(scene().getChildByIndex(7) instanceof ScreenCapture);
		Rectangle cover = (Rectangle) scene().getChildByIndex(6);
		// Each channel lies in 0..1, so a product of 1 means all four channels are 1, giving an
		// opaque white cover.
		assertEquals(1f, cover.getRed() * cover.getGreen() * cover.getBlue() * cover.getAlpha(), 0);
		IEntity text = cover.getChildByIndex(0);
		assertEquals(context.getString(R.string.license_message), ((Text) text).getText().toString());
	}

	@Test
	public void highColourDepthPicksTheHighConfigChooser() {
		show("Kaleidoscope");
		assertTrue(service.getConfigChooser() instanceof ConfigChooserHigh);
		close();

		// Colour depth 0 selects a chooser other than the high one; the default settings give the
		// high one.
		active().edit().putString("lightdrop.default.performance.colordepth", "0").commit();
		show("Kaleidoscope");
		assertFalse(service.getConfigChooser() instanceof ConfigChooserHigh);
	}
}
