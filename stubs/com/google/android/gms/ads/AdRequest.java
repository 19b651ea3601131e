// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt: nothing is fetched or shown.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
