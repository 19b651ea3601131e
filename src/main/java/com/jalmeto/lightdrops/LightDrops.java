/*
 * Runs an AndEngine live wallpaper that draws one of six particle themes over a gradient or flat
 * background, with a licence cover when the licenser supplies one. Display size and settings are
 * read when the engine options are created, then textures and the licence font load, and
 * buildScene assembles the scene that resetSzene later tears down and rebuilds. Rebuilds come from
 * rotation, from preference changes deferred to the next resume, from a watcher thread that ticks
 * every five minutes, and from rebuildWallpaper, and these reset paths hold this object's monitor.
 * A double tap freezes the scene, flashes white and writes a PNG screenshot, and a later tap thaws
 * it.
 */
package com.jalmeto.lightdrops;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalmeto.lightdrops.customandengine.IScreenShotTaker;
import com.jalmeto.lightdrops.customandengine.LightDropsGradient;
import com.jalmeto.lightdrops.customandengine.ScreenShotTakerModifier;
import com.jalmeto.lightdrops.customobjects.LightDropsSettings;
import com.jalmeto.lightdrops.license.ILightDropsLicenser;
import com.jalmeto.lightdrops.license.LigthDropLicenser;
import com.jalmeto.lightdrops.settings.ISettingsManager;
import com.jalmeto.lightdrops.settings.SettingsManager;
import com.jalmeto.lightdrops.texture.TextureSet;
import com.jalmeto.lightdrops.theme.ThemeContainer;
import com.jalmeto.lightdrops.theme.chaos.ChaosContainer;
import com.jalmeto.lightdrops.theme.fireworks.FireworksContainer;
import com.jalmeto.lightdrops.theme.passenger.PassengerContainer;
import com.jalmeto.lightdrops.theme.rain.RainContainer;
import com.jalmeto.lightdrops.theme.space.SpaceContainer;
import com.jalmeto.lightdrops.theme.vortex.VortexContainer;
import com.jalmeto.lightdrops.util.LightDropsConstants;

import java.io.File;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

public class LightDrops extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IScreenShotTaker,
		IOnSceneTouchListener, ILightDropsLicenser {

	/**
	 * Camera size in physical pixels, taken from the display; resetSzene compares the stored width
	 * with the current one to tell whether a rotation really changed the layout.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private Scene mScene;
	private Camera mCamera;
	private ScreenOrientation mScreenOrientation;
	private SharedPreferences defaultPrefs;
	/**
	 * True from a double tap until the next tap in onTap or a rebuild; while set, taps are not
	 * forwarded and onResumeGame leaves the theme stopped.
	 */
	private boolean freeze;
	private TextureSet textureSet;
	private ScreenCapture screenCapture;
	/**
	 * Down time of the previous scene touch, in uptime milliseconds, used for double-tap
	 * detection.
	 */
	private long lastTouch;
	/**
	 * Set when a capture succeeds; onResumeGame checks it and calls deleteScreenCapture once.
	 */
	private boolean screenCaptureExists;
	/**
	 * True while a capture is pending, so takeScreenShot starts no second one.
	 */
	private boolean isTakingScreenShot;
	private LightDropsSettings settings;
	private ThemeContainer themeContainer;
	private LightDropsGradient gradient;
	/**
	 * Set by any preference change; the next onResumeGame turns it into a full rebuild that also
	 * reloads textures.
	 */
	private boolean configChanged;
	private ISettingsManager settingsManager;
	/**
	 * Records a rotation that arrived while paused, so the layout check is deferred to
	 * onResumeGame.
	 */
	private boolean orientationChangeInPause;
	private CleanUpWatcher mCleanUpWatcher;
	/**
	 * Counts five-minute watcher ticks, but only while the wallpaper is not paused.
	 */
	private long cleanUpCounter;
	/**
	 * True from construction of a CleanUpWatcher until its cleanupTest starts, so only one watcher
	 * chain exists at a time.
	 */
	private boolean CleanUpWatcherIsRunning;
	/**
	 * Set by cleanupTest when a periodic rebuild is due; a rebuild that could not run while paused
	 * is done by onResumeGame instead.
	 */
	private boolean itisCleanUpTime;
	/**
	 * Frame rate the LimitedFPSEngine was created with; rebuilt settings are forced back to it
	 * because the engine itself is not recreated.
	 */
	private int startUpFPS;
	/**
	 * Cleared on pause so the watcher chain stops rescheduling itself; set again on resume.
	 */
	private boolean IShouldSpwan;
	private LigthDropLicenser licenser;
	private Font licenceFont;

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Runs first in the engine lifecycle, so the flags and settings set here exist before
		// resources and the scene are built.
		settingsManager = new SettingsManager(this);
		this.IShouldSpwan = true;
		this.configChanged = false;
		this.isTakingScreenShot = false;
		this.cleanUpCounter = 0;
		this.CleanUpWatcherIsRunning = false;
		this.itisCleanUpTime = false;

		this.defaultPrefs = getSharedPreferences(
				SettingsManager.DEFAULT_PREFS, Context.MODE_PRIVATE);
		// Preference edits only flag configChanged here; the rebuild waits for the next resume.
		this.defaultPrefs.registerOnSharedPreferenceChangeListener(this);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		try {
			// From API 17 the real metrics include the system bar area, so the camera covers the
			// whole physical screen; older versions, or a failure, fall back to getMetrics.
			if (Build.VERSION.SDK_INT >= 17) {
				wm.getDefaultDisplay().getRealMetrics(displayMetrics);
			} else {
				wm.getDefaultDisplay().getMetrics(displayMetrics);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
		}

		this.CAMERA_WIDTH = displayMetrics.widthPixels;
		this.CAMERA_HEIGHT = displayMetrics.heightPixels;

		// Settings are derived for this pixel size, so they must be re-read whenever the size
		// changes, as resetSzene does.
		this.settings = settingsManager.getdefaultLightDropSettings(
				this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
		
		this.startUpFPS= settings.FPS;

		this.mCamera = new Camera(0, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);

		this.freeze = false;
		this.orientationChangeInPause = false;
		this.screenCaptureExists = false;
		
		final EngineOptions engineOptions = new EngineOptions(true, this.mScreenOrientation,
				new RatioResolutionPolicy(this.CAMERA_WIDTH, this.CAMERA_HEIGHT), this.mCamera); 
		
		// High colour mode is switched on only when the settings ask for it.
		if (settings.highColor) engineOptions.setHighConfig(true); 
		
		return engineOptions;

	}

	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// Texture set and quality come from the settings read in onCreateEngineOptions, which must
		// already have run.
		this.textureSet = new TextureSet(this.getTextureManager(), this,
				settings.textureSet,settings.textureQuality);
		// Dark, so that the licence message reads on the white cover.
		this.licenceFont = FontFactory.create(this.getTextureManager(), 256, 256,
				Typeface.DEFAULT, 32, android.graphics.Color.BLACK);
		this.licenceFont.load();
		// The licenser must exist before buildScene, which asks it for the cover entity.
		this.licenser = new LigthDropLicenser(this, this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(
			final EngineOptions pEngineOptions) {
		// The engine caps updates at the configured frame rate; later rebuilds keep this value
		// rather than any newer setting.
		startUpFPS = settings.FPS;
		return new LimitedFPSEngine(pEngineOptions, this.startUpFPS);
	}

	/**
	 * Builds a fresh scene from the current settings and size. Child order is particle systems,
	 * then the licence cover, then the ScreenCapture last; the freeze loop in onSceneTouchEvent
	 * and the detach in takeScreenShot rely on this order. A theme value matching no case leaves
	 * themeContainer null and attaches no particles.
	 */
	private Scene buildScene() {
		final Scene newScene = new Scene();
		this.themeContainer = null;
		this.gradient = null;

		// The gradient is kept in a field so resetSzene can release it before the next build.
		if (settings.useGradientBackground) {

			this.gradient = new LightDropsGradient(this.getTextureManager(),
					this.getVertexBufferObjectManager(), this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, settings.gradientStyle,
					settings.gradientDrawStyle, settings.gradientColorOne,
					settings.gradientColorTwo);
			newScene.setBackground(new SpriteBackground(gradient.getGradient()));
		} else {

			newScene.setBackground(new Background(
					settings.backgroundColor.getRed(),
					settings.backgroundColor.getGreen(),
					settings.backgroundColor.getBlue()));
		}

		switch (settings.theme) {

		case LightDropsConstants.VINTAGEBOKEH_THEMES_CHAOS:
			// Theme Chaos
			this.themeContainer = new ChaosContainer(this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, this.textureSet,
					this.getVertexBufferObjectManager(), settings);
			// Each theme branch builds its container, feeds it accelerometer data and attaches
			// every particle system it owns to the scene.
			this.enableAccelerationSensor(this.themeContainer);

			for (BatchedSpriteParticleSystem p : this.themeContainer
					.getParticleSystem()) {
				newScene.attachChild(p);
			}
			break;

		case LightDropsConstants.VINTAGEBOKEH_THEMES_RAIN:
			// Theme Rain
			this.themeContainer = new RainContainer(this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, this.textureSet,
					this.getVertexBufferObjectManager(), settings);
			this.enableAccelerationSensor(this.themeContainer);

			for (BatchedSpriteParticleSystem p : this.themeContainer
					.getParticleSystem()) {
				newScene.attachChild(p);
			}
			break;

		case LightDropsConstants.VINTAGEBOKEH_THEMES_SPACE:
			// Theme Space
			this.themeContainer = new SpaceContainer(this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, this.textureSet,
					this.getVertexBufferObjectManager(), settings);
			this.enableAccelerationSensor(this.themeContainer);

			for (BatchedSpriteParticleSystem p : this.themeContainer
					.getParticleSystem()) {
				newScene.attachChild(p);
			}

			break;

		case LightDropsConstants.VINTAGEBOKEH_THEMES_PASSENGER:
			// Theme Passenger

			this.themeContainer = new PassengerContainer(this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, this.textureSet,
					this.getVertexBufferObjectManager(), settings);
			this.enableAccelerationSensor(this.themeContainer);

			for (BatchedSpriteParticleSystem p : this.themeContainer
					.getParticleSystem()) {
				newScene.attachChild(p);
			}

			break;

		case LightDropsConstants.VINTAGEBOKEH_THEMES_FIREWORKS:
			// Theme Fireworks

			this.themeContainer = new FireworksContainer(this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, this.textureSet,
					this.getVertexBufferObjectManager(), settings);
			this.enableAccelerationSensor(this.themeContainer);

			for (BatchedSpriteParticleSystem p : this.themeContainer
					.getParticleSystem()) {
				newScene.attachChild(p);
			}

			break;

		case LightDropsConstants.VINTAGEBOKEH_THEMES_VORTEX:
			// Theme Vortex

			this.themeContainer = new VortexContainer(this.CAMERA_WIDTH,
					this.CAMERA_HEIGHT, this.textureSet,
					this.getVertexBufferObjectManager(), settings);
			this.enableAccelerationSensor(this.themeContainer);

			for (BatchedSpriteParticleSystem p : this.themeContainer
					.getParticleSystem()) {
				newScene.attachChild(p);
			}

			break;

		}

		// The licence cover lies over the particle systems once the licenser returns one.
		final IEntity licenceOverlay = this.licenser.getLicenceOverlay(this.CAMERA_WIDTH,
				this.CAMERA_HEIGHT, this.getVertexBufferObjectManager(), this.licenceFont);
		if (licenceOverlay != null) {
			newScene.attachChild(licenceOverlay);
		}

		// The ScreenCapture entity is attached last so a capture grabs everything drawn before it.
		this.screenCapture = null;
		this.screenCapture = new ScreenCapture();
		newScene.attachChild(screenCapture);
		
		newScene.setOnSceneTouchListener(this);
		// Starts the five-minute watcher unless one is already running or the wallpaper is paused.
		this.buildandstartCleanUpTimer();
		
		return newScene;
	}

	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		
		this.mScene = this.buildScene();
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);

	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onPauseGame() {
		// Stops the watcher chain from rescheduling; a watcher already sleeping still calls
		// cleanupTest once.
		this.IShouldSpwan=false;
		
		this.themeContainer.stopTheme();
		super.onPauseGame();
						
	}
	
	/**
	 * Restarts the watcher and resumes the game only when it was created and is paused, so a plain
	 * visibility change does not resume twice.
	 */
	@Override
	protected synchronized void onResume() {		
		this.IShouldSpwan = true;
		this.buildandstartCleanUpTimer();

		Debug.d(this.getClass().getSimpleName() + ".onResume" + " @(Thread: '"
				+ Thread.currentThread().getName() + "')");
		if (this.mGameCreated && this.mGamePaused) {
			this.onResumeGame();
		}
	}

	@Override
	public synchronized void onResumeGame() {
		this.IShouldSpwan = true;
		this.buildandstartCleanUpTimer();

		// Picks how to come back from a pause. A preference change rebuilds with textures; a due
		// cleanup rebuilds without; a pending rotation rebuilds only if the width changed; a
		// freeze alone just resumes the engine with the theme still stopped; otherwise the engine
		// resumes and the theme restarts.
		if (this.mGamePaused) {
			if (this.screenCaptureExists) {
				// The flag is cleared right after, so the delete runs once per successful capture.
				this.deleteScreenCapture();
				this.screenCaptureExists = false;
			}

			if (this.configChanged) {
				this.resetSzene(false, true);
				
			} else if (this.freeze || this.orientationChangeInPause || this.itisCleanUpTime) {
				if (this.orientationChangeInPause || this.itisCleanUpTime) {
					if(this.itisCleanUpTime){
						this.resetSzene(false, false);
					} else {
						this.resetSzene(true, false);
						
						// mGamePaused is still true here only when resetSzene skipped the rebuild
						// because the width did not change. A rebuild restarts the engine and
						// the theme and clears mGamePaused itself, so super.onResumeGame and the
						// theme restart are only needed in the skipped case; a frozen theme stays
						// stopped until a tap.
						if (this.mGamePaused) {
							this.orientationChangeInPause = false;
							super.onResumeGame();
							if (!this.freeze) {
								this.themeContainer.restartTheme();
							}
						}
					}
				} else {
					super.onResumeGame();
				}
			} else {
				super.onResumeGame();
				this.themeContainer.restartTheme();
			}
		}
	}

	@Override
	public synchronized void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (this.mGamePaused == false) {
			this.resetSzene(true, false);
		} else {
			this.orientationChangeInPause = true;
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Only the manager is renewed here; settings themselves are re-read inside resetSzene on
		// the next resume.
		this.settingsManager = null;
		this.settingsManager = new SettingsManager(this);
		
		this.configChanged = true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Frozen scenes and settings that forbid screenshots ignore touches, but the event is
		// still reported as handled.
		if (!this.freeze && this.settings.allowScreenShot) {
			long touchTime = pSceneTouchEvent.getMotionEvent().getDownTime();

			// double tap freezes the scene and takes a screenshot
			if (Math.abs(touchTime - this.lastTouch) < 300) {
				this.themeContainer.stopTheme();

				// The bound stops one short so the last child, the ScreenCapture attached by
				// buildScene, keeps updating while everything else is frozen.
				for (int i = 0; i < mScene.getChildCount() - 1; i++) {
					mScene.getChildByIndex(i).setIgnoreUpdate(true);
				}

				// The white rectangle becomes the new last child, which takeScreenShot later
				// detaches.
				this.mScene.attachChild(this.getOverExposure());
				this.freeze = true;
				return true;
			}
			this.lastTouch = touchTime;

		}
		return true;
	}

	/**
	 * Full-screen white rectangle that fades in over 0.05 s and out over 0.75 s, carrying a
	 * ScreenShotTakerModifier that holds this object as its IScreenShotTaker.
	 */
	private IEntity getOverExposure() {
		final Rectangle rectangle = new Rectangle(0, 0, this.CAMERA_WIDTH,
				this.CAMERA_HEIGHT, this.mEngine.getVertexBufferObjectManager());
		rectangle.setColor(Color.WHITE);
		FadeOutModifier fader = new FadeOutModifier(0.75f);
		FadeInModifier fadeIn = new FadeInModifier(0.05f);
		ScreenShotTakerModifier scTM = new ScreenShotTakerModifier(this);

		rectangle.registerEntityModifier(fadeIn);
		rectangle.registerEntityModifier(fader);
		rectangle.registerEntityModifier(scTM);

		return rectangle;
	}

	@Override
	protected void onTap(int pX, int pY) {

		// A tap while frozen thaws every child, including the last, and restarts the theme.
		if (this.freeze) {

			for (int i = 0; i < mScene.getChildCount(); i++) {
				mScene.getChildByIndex(i).setIgnoreUpdate(false);
			}

			this.themeContainer.restartTheme();
			this.freeze = false;
		} else {
			// Otherwise the tap is fed to the engine as a synthetic ACTION_DOWN at the same point,
			// stamped with uptime, which is the down time onSceneTouchEvent compares for double
			// taps.
			this.mEngine.onTouch(null, MotionEvent.obtain(SystemClock
					.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_DOWN, pX, pY, 0));
		}

	}

	private void takeScreenCapture() {

		// The file name carries the current time in milliseconds, so successive captures get
		// distinct names.
		final String path = "" + Environment.getExternalStorageDirectory()
				+ File.separatorChar + "jalmeto" + File.separatorChar
				+ "lightdrops" + File.separatorChar + "screenshots"
				+ File.separatorChar + "jalmeto-lightdrops-"
				+ System.currentTimeMillis() + ".png";

		String dirPath = "" + Environment.getExternalStorageDirectory()
				+ File.separatorChar + "jalmeto" + File.separatorChar
				+ "lightdrops" + File.separatorChar + "screenshots";

		File dir = new File(dirPath);
		File file = new File(path);

		if (file.exists()) {
			file.delete();
		}

		// Creates the screenshots folder and any missing parents before the capture writes into
		// it.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		this.isTakingScreenShot = true;

		// Both callbacks clear isTakingScreenShot, so a failed capture does not block the next
		// one.
		this.screenCapture.capture(this.CAMERA_WIDTH, this.CAMERA_HEIGHT, path,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						LightDrops.this.isTakingScreenShot = false;
					}

					@Override
					public void onScreenCaptured(String pFilePath) {
						LightDrops.this.screenCaptureExists = true;
						LightDrops.this.isTakingScreenShot = false;
					}
				});

	}

	private void deleteScreenCapture() {
		String path = "" + Environment.getExternalStorageDirectory()
				+ File.separatorChar + "jalmeto" + File.separatorChar
				+ "lightdrop" + File.separatorChar + "tmp" + File.separatorChar
				+ "tmp.png";
		File file = new File(path);

		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void takeScreenShot() {

		// A capture is still pending until onScreenCaptured or onScreenCaptureFailed clears
		// this flag.
		if (!this.isTakingScreenShot) {
			// run is called directly, not start, so the 100 ms pause and the capture happen on the
			// calling thread before the detach below.
			ScreenShotTaker sC = new ScreenShotTaker();
			sC.run();

		}

		// Removes the current last child, which after a double tap is the rectangle from
		// getOverExposure.
		mScene.detachChild(this.mScene.getChildByIndex(this.mScene.getChildCount() - 1));

	}

	/**
	 * Tears down and rebuilds the scene for the current display size and settings. With
	 * onlyOneOrientationChange true and an unchanged width nothing happens, which onResumeGame
	 * detects by mGamePaused staying true. withTextures also reloads the texture atlas for changed
	 * texture settings. A completed rebuild clears the freeze, config, rotation, pause and cleanup
	 * flags.
	 */
	private void resetSzene(boolean onlyOneOrientationChange, boolean withTextures) {
		boolean doIt = true;
	
		this.settingsManager = null;
		this.settingsManager = new SettingsManager(this);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		try {
			if (Build.VERSION.SDK_INT >= 17) {
				wm.getDefaultDisplay().getRealMetrics(displayMetrics);
			} else {
				wm.getDefaultDisplay().getMetrics(displayMetrics);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
		}
		
		if (this.CAMERA_WIDTH == displayMetrics.widthPixels && onlyOneOrientationChange) {
			doIt = false;
		}

		if (doIt) {
			this.CAMERA_WIDTH = displayMetrics.widthPixels;
			this.CAMERA_HEIGHT = displayMetrics.heightPixels;

			
			this.settings = null;
			this.settings = settingsManager.getdefaultLightDropSettings(
					this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
			
			// The running engine keeps the frame rate it was created with, so the fresh settings
			// are made to match it.
			settings.FPS = this.startUpFPS;

			// Theme and children are stopped and the engine halted before any texture or scene is
			// released.
			this.themeContainer.stopTheme();

			for (int i = 0; i < this.mScene.getChildCount(); i++) {
				this.mScene.getChildByIndex(i).setIgnoreUpdate(true);
				this.mScene.getChildByIndex(i).clearUpdateHandlers();
			}
			
			this.mEngine.stop();

			// The old atlas is unloaded and emptied before a new set is built from the fresh
			// settings.
			if (withTextures) {
				this.textureSet.getTextureAtlas().unload();
				this.textureSet.getTextureAtlas().clearTextureAtlasSources();

				this.textureSet.setTextureAtlas(null);
				this.textureSet = null;
				
				System.gc();
				
				this.textureSet = new TextureSet(this.getTextureManager(), this,
						settings.textureSet,settings.textureQuality);
			}
			

			if (this.gradient != null) {
				this.gradient.release();
				this.gradient = null;

			}

			// The engine lock is held while the old scene is detached and the new one built and
			// installed, so no update or draw sees a half-built scene.
			mEngine.getEngineLock().lock();
			this.mEngine.getScene().setIgnoreUpdate(true);
			this.mEngine.getScene().clearUpdateHandlers();
			this.mEngine.getScene().clearChildScene();

			this.mEngine.getScene().detachChildren();
			this.mEngine.getScene().detachSelf();
			
			this.mScene = null;
			this.mScene = this.buildScene();
										
			this.mEngine.setScene(this.mScene);
			
			// The camera is resized to the new pixel size before the engine restarts.
			this.mEngine.getEngineOptions().getCamera().set(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			this.applyEngineOptions();
			
			mEngine.getEngineLock().unlock();
			this.mEngine.start();

			this.freeze = false;
			this.configChanged = false;
			this.orientationChangeInPause = false;
			// Cleared here because the rebuild has restarted the engine, so the wallpaper counts
			// as running again.
			this.mGamePaused=false;
			this.itisCleanUpTime=false;
		}

	}

	/**
	 * Waits 100 ms, then captures the scene to a file.
	 */
	private class ScreenShotTaker extends Thread {

		@Override
		public void run() {
			try {
				sleep(100);
			} catch (Exception e) {
			}

			LightDrops.this.takeScreenCapture();
		}
	}

	private void cleanupTest() {

		// Cleared first so the buildandstartCleanUpTimer call at the end can start the next
		// watcher.
		this.CleanUpWatcherIsRunning = false;

		if (!this.mGameCreated || !this.mGamePaused) {
			this.cleanUpCounter++;
		}

		// Example: cleanupTimer 30 gives a modulus of 6, so a reset fires on every sixth
		// five-minute tick, 30 minutes of unpaused time. While paused the counter stands still, so
		// one sitting on a multiple sets the flag again on each tick and onResumeGame does the
		// deferred rebuild.
		if (this.settings.cleanupTimer > 0
				&& this.cleanUpCounter % (this.settings.cleanupTimer / 5) == 0) {
			this.itisCleanUpTime = true;

			// The same monitor as onResume, onResumeGame and onConfigurationChanged, so the reset
			// never runs beside a resume or a rotation on the main thread.
			synchronized (this) {
				// Paused wallpapers or an engine without a scene are not rebuilt here;
				// itisCleanUpTime stays set for onResumeGame.
				if (!this.mGamePaused && this.mEngine.getScene() != null) {
					resetSzene(false, false);
				}
			}
		}

		this.buildandstartCleanUpTimer();

	}
	
	@Override
	public void rebuildWallpaper() {
		
		synchronized (this) {
			this.resetSzene(false, false);
		}	
	}


	/**
	 * One-shot timer thread: sleeps five minutes and then calls cleanupTest, which starts the next
	 * watcher, forming a chain.
	 */
	private class CleanUpWatcher extends Thread {

		public CleanUpWatcher() {
			// Marked running in the constructor, before start, so a second
			// buildandstartCleanUpTimer call in between starts no duplicate.
			LightDrops.this.CleanUpWatcherIsRunning = true;
		}

		@Override
		public void run() {
			try {
				// An interrupt or an exception from cleanupTest is swallowed and ends this thread
				// without rescheduling.
				sleep(300000);
				LightDrops.this.cleanupTest();
			} catch (Exception e) {
			}
		}
	}

	private void buildandstartCleanUpTimer() {
				
		// Returns early when a watcher is already pending or the wallpaper is paused.
		if (this.CleanUpWatcherIsRunning || !this.IShouldSpwan) {
			return;
		} else {
			this.mCleanUpWatcher = null;

			this.mCleanUpWatcher = new CleanUpWatcher();
			this.mCleanUpWatcher.start();		
		}
	}

}
