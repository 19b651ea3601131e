// Stand-in for the Google Play Licensing library (LVL), which no registry serves: a licence server that always refuses.
package com.google.android.vending.licensing;

/** The licence policy; NOT_LICENSED is the answer of a server that refuses. */
public interface Policy {

	int NOT_LICENSED = 0x0231;
}
