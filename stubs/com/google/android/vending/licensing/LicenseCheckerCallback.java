// Stand-in for the Google Play Licensing library (LVL), which no registry serves: a licence server that always refuses.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
