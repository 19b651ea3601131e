/*
 * Sets each new particle's rotation to a random multiple of 60 degrees, ignoring the rotation
 * value the superclass passes in.
 */
package com.jalmeto.lightdrops.customandengine;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;

public class RotationParticleInitzializer60<T extends IEntity> extends RotationParticleInitializer<T> {

  private final static int ROTATION_FACTOR_X = 60;

  public RotationParticleInitzializer60() {
    // The superclass gets a fixed 60, which the override never uses.
    super(60);
  }

  @Override
  public void onInitializeParticle(Particle<T> pParticle, float pRotation) {
	int minRotationPart = 0;	
    Random rn = new Random();
    int maxRotation = 6;
    // nextInt(6) yields 0 to 5, so rotations are 0, 60, ... 300, each equally often.
    int randomRotation =  rn.nextInt(maxRotation) + minRotationPart;
    pParticle.getEntity().setRotation(ROTATION_FACTOR_X * randomRotation);
      }
}
