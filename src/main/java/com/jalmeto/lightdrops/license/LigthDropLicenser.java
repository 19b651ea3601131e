/*
 * Runs a delayed licence check and turns repeated "not licensed" results into a full-screen
 * overlay. The constructor starts a timer thread that sleeps, then builds a LicenseChecker whose
 * callback routes each result to the allow, don't-allow or retry handler. Those handlers adjust
 * stageCounter, ask the delegate to rebuild the wallpaper, and start another timer for every
 * result except allow. The rebuild then calls getLicenceOverlay, which returns an overlay only
 * once enough refusals have accumulated.
 */
package com.jalmeto.lightdrops.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.jalmeto.lightdrops.R;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class LigthDropLicenser {

	private ILightDropsLicenser myDelegate;
	private Context mContext;
	private int stageCounter;
	private boolean LicenceTimerIsRunning;
	private LicenceTimer myLicenceTimer;

	/**
	 * Passed to Thread.sleep, so it is milliseconds: 6,000,000 ms is 100 minutes between checks.
	 */
	private int sleppDuration = 6000000;

	// Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	/**
	 * Static, so these result flags are shared by every licenser instance and only record the
	 * latest outcome.
	 */
	static boolean licensed = true;
	static boolean didCheck = false;
	static boolean checkingLicense = false;
	SharedPreferences prefs;
	LicenseChecker mChecker;
	LicenseCheckerCallback mLicenseCheckerCallback;

	/**
	 * Only one timer is started here; the next ones come from the result handlers.
	 */
	public LigthDropLicenser(ILightDropsLicenser deleagate, Context c) {

		this.mContext = c;
		this.myDelegate = deleagate;

		stageCounter = 0;
		this.LicenceTimerIsRunning = false;

		if (!LicenceTimerIsRunning) {

			myLicenceTimer = null;
			myLicenceTimer = new LicenceTimer();
			myLicenceTimer.start();
		}
	}

	public IEntity getLicenceOverlay(int CAMERA_WIDTH, int CAMERA_HEIGHT,
			VertexBufferObjectManager vbom, Font font) {
		IEntity ai = null;

		android.util.Log.d("Licencer", "getoverlay is called:" + stageCounter);
		// Stages 0 to 5 return null, so nothing covers the wallpaper until six "not licensed"
		// results in a row have pushed stageCounter to 6.
		switch (stageCounter) {
		case 0:

			break;
		case 1:

			break;

		case 2:

			break;

		case 3:

			break;
		case 4:
		case 5:
			break;

		default:
			ai = getStageFOur(CAMERA_WIDTH, CAMERA_HEIGHT, vbom, font);
			break;
		}

		return ai;
	}

	/**
	 * Builds an opaque white rectangle the size of the camera, with the licence message
	 * word-wrapped inside it.
	 */
	private IEntity getStageFOur(int CAMERA_WIDTH, int CAMERA_HEIGHT,
			VertexBufferObjectManager vbom, Font font) {

		// our overlay
		Rectangle rectangle = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				vbom);
		rectangle.setColor(Color.WHITE);
		rectangle.setAlpha(1);

		// The wrap width is the camera width minus 10, which matches the text's 10-pixel left
		// offset.
		TextOptions textOptions = new TextOptions(AutoWrap.WORDS,
				CAMERA_WIDTH - 10, HorizontalAlign.LEFT, 0);
		Text centerText = new Text(+10, 80, font,
				this.mContext.getString(R.string.license_message), textOptions,
				vbom);
		centerText.setAlpha(1);
		rectangle.attachChild(centerText);

		return rectangle;
	}

	/**
	 * An allowed result resets the stage, which removes the overlay on the rebuild; no new timer
	 * starts, so checking stops here.
	 */
	protected void allowHandler() {

		stageCounter = 0;
		// Releases the checker; a fresh one is built for each check in licenceCheckStarter.
		this.mChecker.onDestroy();
		this.myDelegate.rebuildWallpaper();

	}

	/**
	 * Advances the stage by one for the overlay decision, rebuilds, and schedules the next check.
	 */
	protected void dontAllowHandler() {
		stageCounter++;
		android.util.Log.d("Licencer", "not allowed:" + stageCounter);
		this.myDelegate.rebuildWallpaper();

		// The flag prevents a second timer while one is still sleeping.
		if (!LicenceTimerIsRunning) {

			myLicenceTimer = null;
			myLicenceTimer = new LicenceTimer();
			myLicenceTimer.start();
		}

	}

	/**
	 * Keeps the current stage, so a failed or indeterminate check neither adds to nor clears the
	 * overlay count.
	 */
	protected void retryHandler() {
		android.util.Log.d("Licencer", "retryhandler called:");
		this.myDelegate.rebuildWallpaper();
		if (!LicenceTimerIsRunning) {

			myLicenceTimer = null;
			myLicenceTimer = new LicenceTimer();
			myLicenceTimer.start();
		}
	}

	/**
	 * A one-shot thread: it sleeps for sleppDuration, then starts a single licence check.
	 */
	private class LicenceTimer extends Thread {

		public LicenceTimer() {
			Log.d("LicencTimer", "I was created to time!");
			// Set in the constructor, on the creating thread, so the flag is already true before
			// start() returns.
			LicenceTimerIsRunning = true;
		}

		@Override
		public void run() {

			try {
				Log.d("LicencTimer", "I will start to sleep now!");
				// An exception thrown here or during the check start is swallowed, and the thread
				// simply ends.
				this.sleep(sleppDuration);
				Log.d("LicencTimer", "I will no check the licence!");
				licenceCheckStarter();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Runs on the timer thread; it clears the running flag first so the result handlers can
	 * schedule the next timer.
	 */
	private void licenceCheckStarter() {

		LicenceTimerIsRunning = false;
		LigthDropLicenser.didCheck = false;
		LigthDropLicenser.checkingLicense = true;
		String deviceId = Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		// The policy stores its cached response through a cipher keyed by SALT, the package name
		// and the device id.
		mChecker = new LicenseChecker(this.mContext,
				new ServerManagedPolicy(this.mContext, new AESObfuscator(SALT,
						this.mContext.getPackageName(), deviceId)),
				BASE64_PUBLIC_KEY // Your public licensing key.
		);
		mChecker.checkAccess(mLicenseCheckerCallback);
		android.util.Log.d("LicencChecker","I will check now!");
	}

	/**
	 * Maps each checker result onto the shared flags and one of the three handlers.
	 */
	protected class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		@Override
		public void allow(int reason) {

			Log.i("LICENSE", "allow- reason:" + reason);

			licensed = true;
			checkingLicense = false;
			didCheck = true;
			allowHandler();
		}

		@Override
		public void dontAllow(int reason) {
			Log.i("LICENSE", "dontAllow - reason:" + reason);

			licensed = false;
			checkingLicense = false;
			didCheck = true;

			// Only a definite "not licensed" advances the overlay stage;
			// anything else is retried later.
			if (reason == Policy.NOT_LICENSED) {

				dontAllowHandler();

			} else {
				retryHandler();
			}

		}

		@Override
		public void applicationError(int errorCode) {

			// An application error is treated like a retry: the flags say unlicensed, but the
			// stage is left unchanged.
			licensed = false;
			checkingLicense = false;
			didCheck = true;
			Log.i("LICENSE", "error: " + errorCode);

			retryHandler();

		}
	}

}
