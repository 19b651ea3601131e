/*
 * Fuzzes ParticleCounter with 2000 random pairs of minimum rate and budget, and checks its six
 * slot maxima against the floor and the budget.
 */
package com.jalmeto.lightdrops.customobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class ParticleCounterTest {

	@Test
	public void slotsKeepTheMinimumAndFillTheBudgetWithoutReachingIt() {
		Random random = new Random();
		for (int run = 0; run < 2000; run++) {
			// minRate ranges over −3 to 10, so values below 1 are covered; the floor raises those
			// to 1.
			int minRate = random.nextInt(14) - 3;
			// The budget is 0 to 299. When six floors already reach it, for example minRate 5 with
			// budget 20, every slot stays at the floor and the sum is 30.
			int budget = random.nextInt(300);
			ParticleCounter c = new ParticleCounter(minRate, budget);
			int[] slots = { c.max1, c.max2, c.max3, c.max4, c.max5, c.max6 };
			int floor = Math.max(minRate, 1);
			int sum = 0;
			for (int slot : slots) {
				assertTrue(minRate + "/" + budget + ": " + slot, slot >= floor);
				sum += slot;
			}
			String at = "minRate " + minRate + ", budget " + budget + ", sum " + sum;
			if (6 * floor < budget) {
				assertTrue(at, sum < budget);
				// growth stops only at a step of at most 10 that would reach the budget
				assertTrue(at, sum >= budget - 10);
			} else {
				assertEquals(at, 6 * floor, sum);
			}
		}
	}
}
