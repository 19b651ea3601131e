// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity;

/** What the project calls on IEntity, plus what the entity tree and the particle initializers need. */
public interface IEntity {
	void onUpdate(float pSecondsElapsed);

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	void clearUpdateHandlers();

	int getEntityModifierCount();

	void setRotation(float pRotation);

	void setColor(float pRed, float pGreen, float pBlue);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	int getTag();

	IEntity getParent();

	void setParent(IEntity pParent);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();
}
