// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** onInitializeParticle once at spawn (after the initializers), onUpdateParticle on every update. */
public interface IParticleModifier<T extends IEntity> {
	void onInitializeParticle(Particle<T> pParticle);

	void onUpdateParticle(Particle<T> pParticle);
}
