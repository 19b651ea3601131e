/*
 * An entity modifier that waits until it is the only modifier left on its entity, then calls the
 * screenshot taker and marks itself finished. It reports no duration and no elapsed time. Adding a
 * listener does nothing, and reset leaves finished unchanged.
 */
package com.jalmeto.lightdrops.customandengine;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class ScreenShotTakerModifier implements IEntityModifier {

	private boolean finished;
	private IScreenShotTaker mTaker; 
	
	public ScreenShotTakerModifier(IScreenShotTaker taker) {
		mTaker = taker;
		finished= false;
	}

	@Override
	public void reset() {

	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		// Returning true lets the engine drop this modifier once isFinished reports true.
		return true;
	}

	@Override
	public void setAutoUnregisterWhenFinished(
			boolean pRemoveWhenFinished) {

	}

	@Override
	public float getSecondsElapsed() {
		return 0;
	}

	@Override
	public float getDuration() {
		return 0;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		
		// take the screenshot once this is the only modifier left on the entity
		if ( pItem.getEntityModifierCount() == 1)
		{
			// Until this point the check repeats on every update; finished is never cleared, since
			// reset is empty.
			mTaker.takeScreenShot();
			finished = true;
		}
		return 0;
	}

	@Override
	public void addModifierListener(
			IModifier.IModifierListener<IEntity> pModifierListener) {

	}

	@Override
	public boolean removeModifierListener(
			IModifier.IModifierListener<IEntity> pModifierListener) {
		return true;
	}

	@Override
	public IEntityModifier deepCopy()
			throws IModifier.DeepCopyNotSupportedException {
		return null;
	}

}
