// Stand-in for the Google Play Licensing library (LVL), which no registry serves: a licence server that always refuses.
package com.google.android.vending.licensing;

/** Keeps what it is given; nothing is stored, so nothing is obfuscated. */
public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
