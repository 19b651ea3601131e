package com.jalmeto.lightdrops.customobjects;

/**
 * Timing of a subsystem's emitter, in milliseconds: the emitter stays on for a random interval
 * between intervalMin and intervalMax, is then off for delay, before a new emitter starts.
 */
public class ParticleEmitterTimer {

	private long intervalMin;
	private long intervalMax;
	private long delay;

	public ParticleEmitterTimer(int intervalMin, int intervalMax, int delay) {
		this.intervalMin = intervalMin;
		this.intervalMax = intervalMax;
		this.delay = delay;
	}

	public long getIntervalMin() {
		return intervalMin;
	}

	public long getIntervalMax() {
		return intervalMax;
	}

	public long getDelay() {
		return delay;
	}
}
