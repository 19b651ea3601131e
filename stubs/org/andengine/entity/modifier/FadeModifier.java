// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.modifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.IEntity;

/** Alpha from one value to another over a duration in seconds; shared by FadeInModifier and FadeOutModifier. */
abstract class FadeModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFromAlpha;
	private final float mToAlpha;
	private float mSecondsElapsed;
	private boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final List<IModifierListener<IEntity>> mListeners = new CopyOnWriteArrayList<>();

	FadeModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this.mDuration = pDuration;
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float ratio = (this.mDuration <= 0) ? 1 : Math.min(1, this.mSecondsElapsed / this.mDuration);
		pItem.setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * ratio);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
		}
		return used;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		// Listeners are only stored in this stub and are never called, unlike AndEngine, where a
		// modifier tells its listeners when it starts and when it finishes.
		this.mListeners.add(pModifierListener);
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<IEntity> pModifierListener) {
		return this.mListeners.remove(pModifierListener);
	}
}
