// Stand-in for the Google Play Licensing library (LVL), which no registry serves: a licence server that always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
