// Stand-in for the Google Play Licensing library (LVL), which no registry serves: a licence server that always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

/** Every check is refused: the callback always gets dontAllow(Policy.NOT_LICENSED). */
public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public synchronized void onDestroy() {
	}
}
