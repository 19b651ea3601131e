// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.extension.ui.livewallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.ConfigChooser;
import org.andengine.opengl.view.ConfigChooserHigh;
import org.andengine.ui.IGameInterface;

/**
 * onCreate() builds the game: options, engine, EGL config chooser (kept, never called: nothing
 * renders), then resources, scene and population through their callbacks. The wallpaper engine
 * forwards visibility to onResume()/onPause(), touches to the engine and tap commands to onTap().
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.andengine.engine.Engine mEngine;
	protected boolean mGameCreated;
	protected boolean mGamePaused = true;

	private GLSurfaceView.EGLConfigChooser mConfigChooser;
	private SensorEventListener mSensorEventListener;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public abstract void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public abstract void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = this.onCreateEngine(engineOptions);
		this.mConfigChooser = engineOptions.isHighConfig() ? new ConfigChooserHigh(false) : new ConfigChooser(false);
		// Resources, scene and population run right away inside the service's onCreate, each
		// callback calling the next; AndEngine runs this chain only once the GL surface has been
		// created.
		try {
			this.onCreateResources(this::onResourcesCreated);
		} catch (final Exception e) {
			throw new IllegalStateException("onCreateResources failed", e);
		}
	}

	private void onResourcesCreated() {
		try {
			this.onCreateScene(this::onSceneCreated);
		} catch (final Exception e) {
			throw new IllegalStateException("onCreateScene failed", e);
		}
	}

	private void onSceneCreated(final Scene pScene) {
		this.mEngine.setScene(pScene);
		try {
			this.onPopulateScene(pScene, () -> this.mGameCreated = true);
		} catch (final Exception e) {
			throw new IllegalStateException("onPopulateScene failed", e);
		}
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	protected void onResume() {
		if (this.mGameCreated && this.mGamePaused) {
			this.onResumeGame();
		}
	}

	protected void onPause() {
		if (this.mGameCreated && !this.mGamePaused) {
			this.onPauseGame();
		}
	}

	public void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	public void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	protected void onTap(final int pX, final int pY) {
	}

	@Override
	public void onDestroy() {
		if (this.mEngine != null) {
			this.mEngine.stop();
		}
		this.disableAccelerationSensor();
		super.onDestroy();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	/** Nothing to apply without a renderer: the camera is already set on the options. */
	protected void applyEngineOptions() {
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public GLSurfaceView.EGLConfigChooser getConfigChooser() {
		return this.mConfigChooser;
	}

	/** Replaces any earlier listener; each accelerometer reading goes on as AccelerationData(x, y, z). */
	public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		this.disableAccelerationSensor();
		final SensorManager sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		final SensorEventListener sensorEventListener = new SensorEventListener() {
			private AccelerationData mLast;

			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				// The raw device axes are passed on as they are, whereas AndEngine's
				// AccelerationData remaps x and y for the display rotation.
				this.mLast = new AccelerationData(pEvent.values[0], pEvent.values[1], pEvent.values[2]);
				pAccelerationListener.onAccelerationChanged(this.mLast);
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
				if (this.mLast != null) {
					pAccelerationListener.onAccelerationAccuracyChanged(this.mLast);
				}
			}
		};
		this.mSensorEventListener = sensorEventListener;
		return sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	private void disableAccelerationSensor() {
		if (this.mSensorEventListener != null) {
			((SensorManager) this.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this.mSensorEventListener);
			this.mSensorEventListener = null;
		}
	}

	private class LiveWallpaperEngine extends WallpaperService.Engine {
		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				BaseLiveWallpaperService.this.onResume();
			} else {
				BaseLiveWallpaperService.this.onPause();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			BaseLiveWallpaperService.this.mEngine.onTouch(null, pEvent);
		}

		@Override
		public Bundle onCommand(final String pAction, final int pX, final int pY, final int pZ, final Bundle pExtras, final boolean pResultRequested) {
			if (WallpaperManager.COMMAND_TAP.equals(pAction)) {
				BaseLiveWallpaperService.this.onTap(pX, pY);
			}
			return null;
		}
	}
}
