/*
 * Builds particle modifiers for UncoloredSprite particles. Each static factory returns an
 * anonymous IParticleModifier: AndEngine calls onInitializeParticle once when a particle is
 * spawned and onUpdateParticle on every update after that. The modifiers cooperate through values
 * stored on the particle's entity. The tagging modifier writes a tag between 0 and 101 and a phase
 * offset, and the flicker modifiers compare that tag with flickerAmount to choose between a
 * flickering alpha and a steady one. The fields of each anonymous class are shared by every
 * particle that instance handles, and each initialization recomputes them from the factory
 * arguments. FPS converts times in seconds into counts of updates, and every computed alpha passes
 * through normalizeAlpha.
 */
package com.jalmeto.lightdrops.customandengine;

import java.util.Calendar;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;

public class CustomParticleModifier {

	/**
	 * Gives each new particle a random starting angle, snapped to steps of 360 / textureSides
	 * degrees and offset by randomRotationP. It does nothing on update.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierStartRotation(String texture, final int randomRotationP) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				int textureSides = 360;
				if (texture.equals("orestes")) textureSides = 6;
				if (texture.equals("xenon")) textureSides = 5;
				if (texture.equals("nox")) textureSides = 9;
				if (texture.equals("luna")) textureSides = 360;

				Random r = new Random();

				// nextInt(textureSides + 1) returns 0..textureSides inclusive. For "xenon" (5
				// sides, 72° steps) the added angle is one of 0, 72, 144, 216, 288 or 360.
				final int randomSide = r.nextInt(textureSides + 1);
				final int rotationDegree = 360 / textureSides;
				pParticle.getEntity().setRotation(randomRotationP + randomSide * rotationDegree);
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
			}

		};
		return customParticleModifier;
	}

	/**
	 * Starts each particle at an angle taken from the wall clock, then turns it by a fixed amount
	 * on every update.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierConstantRotation(final int rotationSpeed, final int FPS) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			// This field is shared by all particles, and every initialization writes the same
			// value because it depends only on rotationSpeed and FPS.
			float rotationFactor;

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				final Calendar c = Calendar.getInstance();
				final int seconds = c.get(Calendar.SECOND);
				long milliseconds = c.getTimeInMillis();

				String strMilliseconds = Long.toString(milliseconds);
				// The last three digits of the epoch milliseconds are the millisecond within the
				// current second, from 0 to 999.
				milliseconds = Long.valueOf(strMilliseconds.substring(strMilliseconds.length() - 3));
				
				// Six degrees per second, like a clock's second hand, plus sub-second steps.
				// Example: FPS 30 gives 1000/30 = 33 in long division. At 10 s and 500 ms, 500/33
				// = 15, and 15 × 0.2 = 3, so the angle is 60 + 3 = 63.
				float rotationValue = seconds * 6 + milliseconds / (1000/FPS) * (6f/FPS);
			
				// rotationSpeed / 2 is integer division, so 3 becomes 1 and 1 becomes 0. With
				// rotationSpeed 4 the example angle 63 becomes 126.
				pParticle.getEntity().setRotation(rotationSpeed /2 * rotationValue);
				// Degrees added per update. With FPS updates per second this turns the particle at
				// the same rate the clock angle above is scaled by, so particles spawned at
				// different moments stay roughly in step.
				rotationFactor = rotationSpeed /2 * (6f/FPS);
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				final float ParticleRotation = entity.getRotation();
				// The angle is only ever added to and is never wrapped back into 0..360.
				pParticle.getEntity().setRotation(rotationFactor + ParticleRotation);
			}

		};
		return customParticleModifier;
	}

	/**
	 * Tags each particle to say whether the flicker modifiers treat it as flickering and, if so,
	 * stores a random phase for it.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFlickerTagging(final boolean flicker) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			private float offsetFlicker;
			private int randomFlicker;
			private final Random rnd = new Random();

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				// The default tag 101 is above any flickerAmount of 100 or less, so an untagged
				// particle takes the steady branch of every flicker modifier.
				entity.setTag(101);
				if (flicker) {
					// The tag is 0..100. Modifiers flicker a particle when its tag ≤
					// flickerAmount, so flickerAmount 30 makes 31 of the 101 equally likely tags
					// flicker.
					randomFlicker =  rnd.nextInt(101);
					entity.setTag(randomFlicker);

					// A phase in [0, 2π) that newCustomModifierFadeAndFlicker adds inside its sine
					// through getOffsetTag, so flickering particles do not pulse in unison.
					offsetFlicker = (float) (rnd.nextFloat() * 2 * Math.PI);
					entity.setOffsetTag(offsetFlicker);
				}
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
			}

		};
		return customParticleModifier;
	}
	

	/**
	 * Fades a particle in and out over its lifetime. Tagged particles flicker around the midpoint
	 * of minAlpha and maxAlpha, and the others hold at maxAlpha. Both are scaled by alphaFactor.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFadeAndFlicker(final float minAlpha, final float maxAlpha, final int flickerSpeed, final int flickerAmount, final float LifeTime, final float FadeInTime, final float FadeOutTime, final boolean flicker, final float alphaFactor, final int FPS) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float mediumAlpha;
			float FadingTimeUpdates;
			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				// The number of updates in the fade-in. Since the fade ratios also multiply
				// lifetime by FPS, they reduce to seconds divided by FadeInTime.
				FadingTimeUpdates = FadeInTime * FPS;
				mediumAlpha = (maxAlpha+minAlpha) / 2f;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				final double LifeTimeP = pParticle.getLifeTime();

				float FadeFactor=1f;
				if (entity.getTag() <= flickerAmount) {
					// The fade-in check comes first, so it wins if it overlaps the fade-out
					// window. With FadeInTime 2, a lifetime of 1 s gives a factor of 0.5.
					if (pParticle.getLifeTime() <= FadeInTime) {
						FadeFactor = ((float) LifeTimeP * FPS) / FadingTimeUpdates;
					} 
					else if (pParticle.getLifeTime() >= FadeOutTime) {
						// The fade-out is also divided by the fade-in length. With LifeTime 10 and
						// FadeInTime 2, at 9 s the factor is 1 / 2 = 0.5, and it reaches 0 at
						// LifeTime.
						FadeFactor =  (LifeTime - (float) LifeTimeP) * FPS / FadingTimeUpdates; 
					} 

					// The sine has amplitude 0.25 and a period of π / flickerSpeed seconds. With
					// min 0.2 and max 0.8 the base is 0.5, so alpha swings between 0.25 and 0.75
					// before the fade and alphaFactor.
					final float AlphaChange =alphaFactor * FadeFactor * ( mediumAlpha + 0.25f * (float) Math.sin(flickerSpeed * 2f * LifeTimeP + entity.getOffsetTag()) );
					entity.setAlpha(normalizeAlpha(AlphaChange));
				}

				if (entity.getTag() > flickerAmount) {
					if (pParticle.getLifeTime() <= FadeInTime) {
						FadeFactor = (float) LifeTimeP*FPS / FadingTimeUpdates;
					} else if (pParticle.getLifeTime() >= FadeOutTime) {
						FadeFactor = (LifeTime - (float) LifeTimeP) * FPS  / FadingTimeUpdates; 
					}

					// Steady particles use maxAlpha with the same fade factor and no sine term.
					entity.setAlpha(normalizeAlpha(alphaFactor * FadeFactor * (maxAlpha)));
				}
			}
		};
		return customParticleModifier;
	}

	/**
	 * Flickers tagged rain particles and fades every particle out in the bottom quarter of the
	 * camera height.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFlickerRain(final float minAlpha, final float maxAlpha, final int flickerSpeed, final int cameraHeight, final int flickerAmount) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float FadeOutStartPos;
			float mediumAlpha;

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				mediumAlpha = (maxAlpha + minAlpha) / 2f;
				// Example: cameraHeight 800 puts the start of the fade at y = 600.
				FadeOutStartPos = cameraHeight/4f*3f;
			}
			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				if (entity.getTag() <= flickerAmount) {
					final double LifeTimeP = pParticle.getLifeTime();
					float FadeOutFactor=1f;
					if(entity.getY()>FadeOutStartPos){
						// cameraHeight / 4 is integer division. With a height of 800 the distance
						// is 200, so y = 700 gives (800 − 700) / 200 = 0.5.
						final float FadeOutDistance = cameraHeight/4;
						FadeOutFactor =( cameraHeight - entity.getY() ) / FadeOutDistance;
					}
					// There is no per-particle phase here, so the flicker depends only on
					// lifetime.
					final float AlphaChange =  FadeOutFactor * ( mediumAlpha + 0.25f * (float) Math.sin(flickerSpeed * 2f * LifeTimeP) );
					pParticle.getEntity().setAlpha(normalizeAlpha(AlphaChange));
				}
				if (entity.getTag() > flickerAmount) {
					if (entity.getY()>FadeOutStartPos) {
						final float ParticleAlpha = entity.getAlpha();
						// Each update keeps 24/25 of the current alpha, so after 25 updates about
						// 0.36 of it remains.
						pParticle.getEntity().setAlpha(normalizeAlpha(-( ParticleAlpha / 25f) + ParticleAlpha  ) );
					} 
				}
			}
		};
		return customParticleModifier;
	}

	/**
	 * Applies to every particle, whatever its tag, the same 24/25-per-update decay used for rain
	 * below three quarters of the camera height.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFadeOutAtBottom(final int cameraHeight) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float FadeOutStartPos;

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {

				FadeOutStartPos = cameraHeight/4f*3f;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				if (entity.getY() > FadeOutStartPos) {
					final float ParticleAlpha = entity.getAlpha();
					pParticle.getEntity().setAlpha(normalizeAlpha(-( ParticleAlpha / 25f) + ParticleAlpha  ) );
				} 
			}
		};
		return customParticleModifier;
	}

	/**
	 * Fades particles in over FadeInTime, flickers the tagged ones, and fades everything out as it
	 * moves past the left edge (x < 0).
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFlickerPassenger(final float minAlpha, final float maxAlpha, final int flickerSpeed, final int cameraWidth, final int flickerAmount, final float FadeInTime, final float alphaFactor, final int FPS) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float mediumAlpha;
			float FadingTimeUpdates;
			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				FadingTimeUpdates = FadeInTime * FPS;
				mediumAlpha = (maxAlpha + minAlpha) / 2f;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				final double LifeTimeP = pParticle.getLifeTime();
				float FadeFactor=1;
				if(entity.getTag() <= flickerAmount){
					if (pParticle.getLifeTime() <= FadeInTime){
						FadeFactor = (float) LifeTimeP * FPS / FadingTimeUpdates;			

					}
					// This runs after the fade-in check and replaces its factor. With cameraWidth
					// 800 the distance is 200, so x = −50 gives 150 / 200 = 0.75 and x = −200
					// gives 0.
					if (entity.getX() <0){
						float FadeOutDistance = cameraWidth/4f;
						FadeFactor = ( entity.getX() +FadeOutDistance) / FadeOutDistance;
					}

					final float  AlphaChange =  alphaFactor * FadeFactor * ( mediumAlpha + 0.25f * (float) Math.sin(flickerSpeed * 2f * LifeTimeP) );
					pParticle.getEntity().setAlpha(normalizeAlpha(AlphaChange));
				}
				// Uses a strict <, unlike the ≤ in the flicker branch.
				if (entity.getTag() > flickerAmount && pParticle.getLifeTime() < FadeInTime) {
					FadeFactor = (float) LifeTimeP * FPS / FadingTimeUpdates;
					pParticle.getEntity().setAlpha(normalizeAlpha(alphaFactor * FadeFactor * (maxAlpha)));
				}
				if (entity.getTag() > flickerAmount  && entity.getX() <0) {
					float FadeOutDistance = cameraWidth/8f;
					FadeFactor = ( entity.getX() +FadeOutDistance) / FadeOutDistance;
					pParticle.getEntity().setAlpha(normalizeAlpha(alphaFactor * FadeFactor * (maxAlpha)));

				}
			}
		};
		return customParticleModifier;
	}


	/**
	 * Past x = −50 each update keeps 14/15 of the alpha, so about 0.36 remains after 15 updates.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFadeOutAtLeft() {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				if (entity.getX() < -50) {
					final float  ParticleAlpha = entity.getAlpha();
					pParticle.getEntity().setAlpha(normalizeAlpha(ParticleAlpha-( ParticleAlpha / 15f) ) );
				} 
			}
		};
		return customParticleModifier;
	}

	/**
	 * Grows each particle's acceleration and scale every update. Flicker or steady alpha fades
	 * once the scale passes sizeThreshold.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierSpeedUp(final float  scaleFactor, final int FPS, final float fpsFactor, final int speed, final int size, final float minAlpha, final float maxAlpha, final int flickerSpeed, final int flickerAmount) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float speedUpAmount;
			float scaleUpAmount;
			float scaleUpFactorFPS;
			float accFactorFPS;
			float sizeThreshold;
			float mediumAlpha;

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				speedUpAmount = 1.008f;
				// 1.008^25 ≈ 1.22 per second, spread over FPS updates by the FPS-th root, so
				// growth per second does not depend on FPS if updates come FPS times a second.
				accFactorFPS = (float) Math.pow(Math.pow(speedUpAmount,25.0),1.0f/FPS);
				// Example: speed 10 and size 5 give 1.019, and 1.019^25 ≈ 1.60, so the scale grows
				// about 1.6 times per second.
				scaleUpAmount = 1.015f + 0.0003f * speed + 0.0002f * size;
				scaleUpFactorFPS = (float) Math.pow(Math.pow(scaleUpAmount,25.0),1.0f/FPS);
				mediumAlpha = (maxAlpha+minAlpha) / 2f;
				// Example: size 5 and scaleFactor 2 give (5 + 0.7) / 2 = 2.85.
				sizeThreshold = (size-0.3f+1)/scaleFactor;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				final float accX = pParticle.getPhysicsHandler().getAccelerationX();
				final float accY = pParticle.getPhysicsHandler().getAccelerationY();
				pParticle.getPhysicsHandler().setAcceleration(accFactorFPS * accX, accFactorFPS * accY);

				// The alpha tests below use this value from before this update's growth. Only the
				// X scale is read, and both axes are set to it.
				final float currentScale = entity.getScaleX();
				entity.setScale(scaleUpFactorFPS * currentScale);

				final double LifeTimeP = pParticle.getLifeTime();

				if (entity.getTag() <= flickerAmount) {
					if (currentScale < sizeThreshold) {
						final float  AlphaChange = mediumAlpha + (float) Math.sin(flickerSpeed * 2f * LifeTimeP) *0.25f;
						pParticle.getEntity().setAlpha(normalizeAlpha(AlphaChange));
					}
					if (currentScale >= sizeThreshold) {
						// Alpha falls with the square of the overshoot. A scale of twice the
						// threshold gives a factor of 1/4.
						final float FadeFactor =  (sizeThreshold*sizeThreshold) / (currentScale*currentScale);
						final float  AlphaChange = FadeFactor * (mediumAlpha + (float) Math.sin(flickerSpeed * 2f * LifeTimeP) *0.25f);
						pParticle.getEntity().setAlpha(normalizeAlpha(AlphaChange));
					}
				}

				// Steady particles lose 10% of their alpha per update once past the threshold.
				// Below the threshold their alpha is left alone.
				if (currentScale > sizeThreshold && entity.getTag() > flickerAmount) {
					entity.setAlpha(normalizeAlpha(0.9f * entity.getAlpha()));			  
				}
			}


		};
		return customParticleModifier;
	}

	/**
	 * Expires a particle once it is nearly transparent, but only after its fade-in window.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierExpireWhenInvisible(final float FadeInTime) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				// The lifetime check keeps particles that start near zero alpha while fading in
				// from expiring at once.
				if (entity.getAlpha() < 0.01f && pParticle.getLifeTime() > FadeInTime) {
					pParticle.setExpired(true);
				}
			}
		};
		return customParticleModifier;
	}

	/**
	 * Expires a particle when a square of half-size 1.2 × dif around its scene center lies fully
	 * outside a screenW × screenH area.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierExpireWhenOutOfSight(final int screenW, final int screenH) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {

			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();

				// dif is the distance from the entity's x/y to its scene center, scaled below by
				// the X scale. For center (100, 100) and x/y (80, 80), dif ≈ 28.3 and the padded
				// half-size is ≈ 33.9.
				float dif = (float) Math.sqrt(  Math.pow( Math.abs(entity.getSceneCenterCoordinates()[0]- entity.getX()),2) +  Math.pow( Math.abs(entity.getSceneCenterCoordinates()[1]- entity.getY()),2));
				dif = dif * entity.getScaleX();
				// The particle expires only once the whole padded box has left the screen.
				final float leftX = entity.getSceneCenterCoordinates()[0]-(1.2f*dif);
				final float rightX = entity.getSceneCenterCoordinates()[0]+(1.2f*dif);
				final float topY = entity.getSceneCenterCoordinates()[1]-(1.2f*dif);
				final float bottomY = entity.getSceneCenterCoordinates()[1]+(1.2f*dif);

				if (rightX < 0 || leftX > screenW || bottomY < 0 || topY > screenH ) pParticle.setExpired(true);
			}
		};
		return customParticleModifier;
	}

	/**
	 * Like the out-of-sight check but horizontal only, so particles leaving above or below are
	 * kept.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierExpireWhenOutOfWidth(final int screenW) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {

			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();

				float dif = (float) Math.sqrt(  Math.pow( Math.abs(entity.getSceneCenterCoordinates()[0]- entity.getX()),2) +  Math.pow( Math.abs(entity.getSceneCenterCoordinates()[1]- entity.getY()),2));
				dif = dif * entity.getScaleX();
				final float leftX = entity.getSceneCenterCoordinates()[0]-(dif*1.2f);
				final float rightX = entity.getSceneCenterCoordinates()[0]+(dif*1.2f);

				if (rightX < 0 || leftX > screenW ) pParticle.setExpired(true);
			}
		};
		return customParticleModifier;
	}


	// Scatters particles in a random direction with a random radius, then slows them down
	public static IParticleModifier<UncoloredSprite> newCustomModifierFireworks(final int speed, final int size) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float slowDownFactor;
			final Random rnd = new Random();

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();

				// The square root spreads radii evenly over a disk's area rather than its radius.
				// The result is 0..84 after rounding.
				final int fireworksRadius = Math.round((float) ( 84.0*Math.sqrt(rnd.nextDouble()) ));

				// Example: speed 50 gives 0.0002 × 2500 + 0.5 = 1.0.
				final float speedMultiplicator = 0.0002f*(float)Math.pow(speed, 2)+0.5f;

				// The angle lies in [−2π, 2π), two full turns, so any direction is possible.
				final float randomDirection = rnd.nextFloat() * 4f * (float)Math.PI - 2f *(float)Math.PI;

				float accX;
				float accY;
				if(fireworksRadius >= 85 ){

					accX = speedMultiplicator *2000f*(float) Math.sin(randomDirection);
					accY = speedMultiplicator *2000f*(float) Math.cos(randomDirection);

				}else{

					// The magnitude is radius × speedMultiplicator × 24. Radius 84 with a
					// multiplier of 1 gives 2016.
					accX = fireworksRadius * speedMultiplicator * 24f * (float) Math.sin(randomDirection);
					accY = fireworksRadius * speedMultiplicator * 24f * (float) Math.cos(randomDirection);
				}
				pParticle.getPhysicsHandler().setAcceleration(accX,accY);
				entity.setFireworksRadiusTag(fireworksRadius);
				// Example: size 10 gives 0.5.
				slowDownFactor = 0.3f + size*0.02f;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {

				final float accX = pParticle.getPhysicsHandler().getAccelerationX();
				final float accY = pParticle.getPhysicsHandler().getAccelerationY();

				// The acceleration shrinks geometrically from the first update. With factor 0.5 it
				// halves every update.
				pParticle.getPhysicsHandler().setAcceleration(slowDownFactor * accX, slowDownFactor * accY);
				// After 2 seconds, x acceleration is cut harder and y acceleration is rebuilt from
				// the decayed value.
				if(pParticle.getLifeTime() > 2){

					final float yAcceleration = pParticle.getPhysicsHandler().getAccelerationY();

					//slow down
					pParticle.getPhysicsHandler().setAccelerationX( pParticle.getPhysicsHandler().getAccelerationX()*0.2f);

					// This is at least 3, so the squared value set below is always positive and at
					// least 9. For an acceleration near 0 it is 3² = 9.
					float currentTimePosition = (float) Math.sqrt(Math.abs(yAcceleration)) + 3;

					if(currentTimePosition >= 0 ){
						pParticle.getPhysicsHandler().setAccelerationY((float) Math.pow(currentTimePosition, 2));
					}else{
						pParticle.getEntity().setColor(1.0f,0.0f,0.0f);
						pParticle.getPhysicsHandler().setAccelerationY(-1.0f * (float) Math.pow(currentTimePosition, 2));
					}

				}
			}

		};
		return customParticleModifier;
	}

	// Fades particles out once they are farther from the screen center than half the screen diagonal
	public static IParticleModifier<UncoloredSprite> newCustomModifierFadeOutVortex(final int cameraHeight, final int cameraWidth) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float fadeDiagonale;
			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {

				// The half diagonal of the camera. For 800 × 480 it is √(400² + 240²) ≈ 466.5.
				fadeDiagonale = (float)Math.sqrt( Math.pow( (float) cameraWidth/2, 2) +  Math.pow( (float) cameraHeight/2, 2))  ;

			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();
				float xFromCenter =  entity.getX() - (float) cameraWidth/2;
				float yFromCenter =  entity.getY() - (float) cameraHeight/2;
				xFromCenter = Math.abs(xFromCenter);
				yFromCenter = Math.abs(yFromCenter);
				final float currentDiagonale = (float)Math.sqrt( Math.pow( xFromCenter  , 2) +  Math.pow(  yFromCenter, 2 ));
				if (currentDiagonale >= fadeDiagonale) {
					final float  ParticleAlpha = entity.getAlpha();
					// Each update keeps 24/25 of the alpha while the particle is outside the half
					// diagonal.
					pParticle.getEntity().setAlpha(normalizeAlpha(-( ParticleAlpha / 25f) + ParticleAlpha )) ;
				} 
			}
		};
		return customParticleModifier;
	}


	/**
	 * Fades particles in over FadeInTime, flickers the tagged ones, and fades all of them once
	 * they reach the camera's half diagonal from its center. A flag on the entity latches that
	 * fade.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierFlickerVortex(final float minAlpha, final float maxAlpha, final int flickerSpeed, final int cameraHeight, final int cameraWidth, final int flickerAmount, final int FPS, final float FadeInTime) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float mediumAlpha;
			float FadingTimeUpdates;
			float fadeDiagonale;

			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {
				// Clears the latch so each new particle starts without the vortex fade.
				pParticle.getEntity().setVortexFade(false);
				fadeDiagonale = (float)Math.sqrt( Math.pow( (float) cameraWidth/2, 2) +  Math.pow( (float) cameraHeight/2, 2))  ;

				mediumAlpha = (maxAlpha + minAlpha) / 2f;

				FadingTimeUpdates = FadeInTime * FPS;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				final Entity entity = pParticle.getEntity();

				float xFromCenter =  entity.getX() - (float) cameraWidth/2f;
				float yFromCenter =  entity.getY() - (float) cameraHeight/2f;
				xFromCenter = Math.abs(xFromCenter);
				yFromCenter = Math.abs(yFromCenter);
				final float currentDiagonale = (float)Math.sqrt( Math.pow( xFromCenter  , 2) +  Math.pow(  yFromCenter, 2 ));

				final double LifeTimeP = pParticle.getLifeTime();
				float FadeFactor=1f;

				if (entity.getTag() <= flickerAmount) {
					if (pParticle.getLifeTime() <= FadeInTime) {
						FadeFactor = ((float) LifeTimeP * FPS) / FadingTimeUpdates;
					}
					// The flag keeps the fade active even if the particle later moves back inside
					// the half diagonal.
					if (currentDiagonale >= fadeDiagonale || entity.getVortexFade()) {
						entity.setVortexFade(true);
						// fades out over 50 units beyond the fade diagonal
						FadeFactor = (50f - (currentDiagonale - fadeDiagonale)) / 50f;
						// Example: 20 units past the diagonal gives (50 − 20) / 50 = 0.6. At 50
						// units or more the factor is held at 0.
						if (FadeFactor <= 0) {
							FadeFactor = 0;
						}
					}
					final float AlphaChange =FadeFactor * (mediumAlpha + 0.25f * (float) Math.sin(flickerSpeed * 2f * LifeTimeP));
					pParticle.getEntity().setAlpha(normalizeAlpha(AlphaChange));
				}
				if (entity.getTag() > flickerAmount) {
					if (pParticle.getLifeTime() <= FadeInTime) {
						FadeFactor = (float) LifeTimeP * FPS / FadingTimeUpdates;
						// Steady particles ramp from 0 to maxAlpha during fade-in. After that, and
						// until the fade starts, their alpha is left alone.
						entity.setAlpha(normalizeAlpha(maxAlpha * FadeFactor));
					}
					// Once latched, each update keeps 24/25 of the current alpha.
					if (currentDiagonale >= fadeDiagonale || entity.getVortexFade()) {
						entity.setVortexFade(true);
						final float ParticleAlpha = entity.getAlpha();
						pParticle.getEntity().setAlpha(normalizeAlpha(-( ParticleAlpha / 25f) + ParticleAlpha )) ;
					} 
				}
			}
		};
		return customParticleModifier;
	}
	
	/**
	 * Drives each particle along a spiral whose radius grows with lifetime, by setting its
	 * velocity every update.
	 */
	public static IParticleModifier<UncoloredSprite> newCustomModifierSpiral(final int cameraWidth, int cameraHeight, final float cameraAreaFactor,  final int speed, final int FPS) {
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>() {
			float addPosition;
			float speedFactor;
			@Override
			public void onInitializeParticle(final Particle<UncoloredSprite> pParticle) {

				speedFactor = 0.5f + speed*0.007f;
				addPosition = 1f/FPS;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {

				final float pLifeTime = pParticle.getLifeTime();
				
				// The position on the spiral is 500·k·t·(sin kt, cos kt). Example: speed 50 gives
				// k = 0.85, so the radius grows by 425 units per second of lifetime.
				final float currentPosX = speedFactor * 500f * pLifeTime * (float)Math.sin( speedFactor*pLifeTime);
				final float nextPosX = speedFactor * (addPosition+pLifeTime) *500f * (float)Math.sin( (addPosition+pLifeTime) * speedFactor);
				// The velocity is the change in that position over one update interval of 1/FPS
				// seconds.
				final float  velX= nextPosX - currentPosX;
		
				final float currentPosY = speedFactor * 500f * pLifeTime * (float)Math.cos( speedFactor*pLifeTime);
				final float nextPosY = speedFactor * (addPosition+pLifeTime) *500f * (float)Math.cos( (addPosition+pLifeTime) * speedFactor);
				final float  velY= nextPosY - currentPosY;
		
				pParticle.getPhysicsHandler().setVelocity(velX, velY);
			}
		};
		return customParticleModifier;
	}


	/**
	 * Clamps alpha into [0, 1]. NaN fails both comparisons and is returned unchanged.
	 */
	private static float normalizeAlpha(float alpha){

		if (alpha > 1){alpha = 1;}
		else if(alpha < 0){alpha = 0;}
		return alpha;	
	}
}
