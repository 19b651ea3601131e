// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.emitter;

/** Shared by several systems, so implementations keep no per-call state. */
public interface IParticleEmitter {
	/** A new { x, y } where the next particle's top-left corner goes. */
	float[] getSpawnPoint();
}
