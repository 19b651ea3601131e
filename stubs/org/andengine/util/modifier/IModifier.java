// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.util.modifier;

public interface IModifier<T> {
	void reset();

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	float getSecondsElapsed();

	float getDuration();

	/** Returns the seconds consumed. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void addModifierListener(IModifierListener<T> pModifierListener);

	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

	/** The project only passes these around; the stand-in never notifies them. */
	interface IModifierListener<T> {
	}

	class DeepCopyNotSupportedException extends Exception {
		public DeepCopyNotSupportedException() {
			super();
		}
	}
}
