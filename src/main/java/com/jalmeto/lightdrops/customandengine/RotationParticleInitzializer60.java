package com.jalmeto.lightdrops.customandengine;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;

/**
 * Ignores the rotation it is given and sets a random multiple of 60 degrees.
 */
public class RotationParticleInitzializer60<T extends IEntity> extends RotationParticleInitializer<T> {

  private final static int ROTATION_FACTOR_X = 60;

  public RotationParticleInitzializer60() {
    super(60);
  }

  @Override
  public void onInitializeParticle(Particle<T> pParticle, float pRotation) {
	int minRotationPart = 0;	
    Random rn = new Random();
    int maxRotation = 8;
    // nextInt(8) yields 0 to 7, so rotations are 0, 60, ... 420; 360 and 420 look the same as 0
    // and 60.
    int randomRotation =  rn.nextInt(maxRotation) + minRotationPart;
    pParticle.getEntity().setRotation(ROTATION_FACTOR_X * randomRotation);
      }
}
