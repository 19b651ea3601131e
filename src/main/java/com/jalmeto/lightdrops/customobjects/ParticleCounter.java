/*
 * Spreads a particle budget over six slots: each slot starts at a floor of at least 1, then random
 * steps of 1 to 10 go to the slots in turn while the total stays below the system limit.
 * Everything happens in the constructor; callers just read the six public fields.
 */
package com.jalmeto.lightdrops.customobjects;

import java.util.Random;

public class ParticleCounter {

	/**
	 * Six per-slot maximums; their sum stays below maxSystemParticel whenever six times minRate is
	 * below it, otherwise each slot is left at minRate.
	 */
	public int max1, max2, max3, max4, max5, max6;

	public ParticleCounter(int minRate, int maxSystemParticel) {

		// Keeps every slot at one or more, even for a zero or negative rate.
		if (minRate < 1) {
			minRate = 1;
		}

		this.max1 = minRate;
		this.max2 = minRate;
		this.max3 = minRate;
		this.max4 = minRate;
		this.max5 = minRate;
		this.max6 = minRate;

		Random rn = new Random();
		boolean doit = true;

		while (doit) {
			for (int i = 1; i < 7; i++) {

				// A step is 1 to 10 inclusive, drawn fresh for each slot.
				int incr = rn.nextInt(10) + 1;
				switch (i) {

				case 1:
					// Worked case: minRate 5 and limit 40 give a total of 30; a step of 4 brings
					// it to 34, which is below 40, so max1 becomes 9.
					if ((max2 + incr + max3 + max4 + max5 + max6 + max1) < maxSystemParticel) {
						max1 = max1 + incr;
					} else {
						doit = false;
						// Setting i past 6 ends the for loop and doit ends the while loop, so the
						// first rejected step stops all growth, even if a smaller step would still
						// fit.
						i = 8;
					}
					break;

				case 2:
					if ((max1 + incr + max3 + max4 + max5 + max6 + max2) < maxSystemParticel) {
						max2 = max2 + incr;
					} else {
						doit = false;
						i = 8;
					}
					break;

				case 3:
					if ((max1 + max2 + incr + max4 + max5 + max6 + max3) < maxSystemParticel) {
						max3 = max3 + incr;
					} else {
						doit = false;
						i = 8;
					}
					break;

				case 4:
					if ((max1 + max2 + max3 + incr + max5 + max6 + max4) < maxSystemParticel) {
						max4 = max4 + incr;
					} else {
						doit = false;
						i = 8;
					}
					break;

				case 5:
					if ((max1 + max2 + max3 + max4 + incr + max6 + max5) < maxSystemParticel) {
						max5 = max5 + incr;
					} else {
						doit = false;
						i = 8;
					}
					break;

				case 6:
					if ((max1 + max2 + max3 + max4 + max5 + incr + max6) < maxSystemParticel) {
						max6 = max6 + incr;
					} else {
						doit = false;
						i = 8;
					}
				}
			}
		}
	}
}
