// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * start() runs one update thread; each tick takes the engine lock and updates the scene with the
 * real elapsed seconds. Without a display to pace it, a plain Engine ticks at most 60 times a second.
 */
public class Engine {
	private static final int DEFAULT_TICKS_PER_SECOND = 60;

	private final EngineOptions mEngineOptions;
	private final long mMinTickNanos;
	private final ReentrantLock mEngineLock = new ReentrantLock();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private volatile Scene mScene;
	private UpdateThread mUpdateThread;

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_TICKS_PER_SECOND);
	}

	Engine(final EngineOptions pEngineOptions, final int pTicksPerSecond) {
		this.mEngineOptions = pEngineOptions;
		this.mMinTickNanos = TimeUnit.SECONDS.toNanos(1) / pTicksPerSecond;
	}

	/** Starts the update thread unless one is running. */
	public synchronized void start() {
		if (this.mUpdateThread == null || !this.mUpdateThread.isAlive()) {
			this.mUpdateThread = new UpdateThread();
			this.mUpdateThread.start();
		}
	}

	/** Ends the update thread and waits for it, unless called from that thread. */
	public void stop() {
		final UpdateThread thread;
		synchronized (this) {
			thread = this.mUpdateThread;
			this.mUpdateThread = null;
		}
		if (thread == null) {
			return;
		}
		thread.mRunning = false;
		if (Thread.currentThread() != thread) {
			boolean interrupted = false;
			while (thread.isAlive()) {
				try {
					thread.join();
				} catch (final InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public synchronized boolean isRunning() {
		return this.mUpdateThread != null && this.mUpdateThread.isAlive();
	}

	/** One tick: the scene's update under the engine lock. */
	public void onUpdate(final float pSecondsElapsed) {
		this.mEngineLock.lock();
		try {
			final Scene scene = this.mScene;
			if (scene != null) {
				scene.onUpdate(pSecondsElapsed);
			}
		} finally {
			this.mEngineLock.unlock();
		}
	}

	/** Hands the event, under the engine lock, to the scene's touch listener. The view may be null. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		this.mEngineLock.lock();
		try {
			final Scene scene = this.mScene;
			final IOnSceneTouchListener listener = (scene == null) ? null : scene.getOnSceneTouchListener();
			return listener != null && listener.onSceneTouchEvent(scene, new TouchEvent(pMotionEvent));
		} finally {
			this.mEngineLock.unlock();
		}
	}

	public ReentrantLock getEngineLock() {
		return this.mEngineLock;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	private final class UpdateThread extends Thread {
		volatile boolean mRunning = true;

		UpdateThread() {
			super("UpdateThread");
			this.setDaemon(true);
		}

		@Override
		public void run() {
			long last = System.nanoTime();
			while (this.mRunning) {
				final long now = System.nanoTime();
				final long elapsed = now - last;
				if (elapsed < Engine.this.mMinTickNanos) {
					try {
						TimeUnit.NANOSECONDS.sleep(Engine.this.mMinTickNanos - elapsed);
					} catch (final InterruptedException e) {
						// A stop() sets mRunning; an interrupt alone just ends this wait.
					}
					continue;
				}
				last = now;
				Engine.this.onUpdate(elapsed / 1e9f);
			}
		}
	}
}
