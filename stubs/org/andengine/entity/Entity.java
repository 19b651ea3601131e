// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Position is the top-left corner, y grows downward. onUpdate runs the update handlers, then the
 * entity modifiers, then the entity's own logic, then the children, each walked by index so an item
 * may detach itself (or its entity) during its own update.
 */
public class Entity implements IEntity {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private int mTag;
	private float mOffsetTag;
	private int mFireworksRadiusTag;
	private boolean mVortexFade;
	private volatile boolean mIgnoreUpdate;
	private volatile IEntity mParent;

	private final List<IEntity> mChildren = new CopyOnWriteArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	protected Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// Update

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mIgnoreUpdate) {
			return;
		}
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			final IUpdateHandler handler = this.mUpdateHandlers.get(i);
			handler.onUpdate(pSecondsElapsed);
			if (!isAt(this.mUpdateHandlers, i, handler)) {
				i--;
			}
		}
		for (int i = 0; i < this.mEntityModifiers.size(); i++) {
			final IEntityModifier modifier = this.mEntityModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
			if (!isAt(this.mEntityModifiers, i, modifier)) {
				i--;
			}
		}
		this.onUpdateSelf(pSecondsElapsed);
		for (int i = 0; i < this.mChildren.size(); i++) {
			final IEntity child = this.mChildren.get(i);
			child.onUpdate(pSecondsElapsed);
			if (!isAt(this.mChildren, i, child)) {
				i--;
			}
		}
	}

	/** The entity's own per-update logic, after its modifiers and before its children. */
	protected void onUpdateSelf(final float pSecondsElapsed) {
	}

	/** False when the item left index i during its update, so the walk looks at i again. */
	private static boolean isAt(final List<?> pList, final int pIndex, final Object pItem) {
		return pIndex >= pList.size() || pList.get(pIndex) == pItem;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	/** Registered modifiers not yet removed, including one that is running right now. */
	@Override
	public int getEntityModifierCount() {
		return this.mEntityModifiers.size();
	}

	// Tree

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pParent) {
		this.mParent = pParent;
	}

	public void attachChild(final IEntity pEntity) {
		pEntity.setParent(this);
		this.mChildren.add(pEntity);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	/** Does nothing without a parent. */
	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	// Position, size, rotation, scale

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** The centre of the entity in scene coordinates; rotation and scale are about the centre, so they do not move it. */
	public float[] getSceneCenterCoordinates() {
		float x = this.mX + this.mWidth / 2;
		float y = this.mY + this.mHeight / 2;
		for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
			if (parent instanceof Entity) {
				x += ((Entity) parent).mX;
				y += ((Entity) parent).mY;
			}
		}
		return new float[] { x, y };
	}

	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	// Colour and alpha

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	/** Sets red, green and blue; alpha is left alone. */
	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	// Tags

	@Override
	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	public float getOffsetTag() {
		return this.mOffsetTag;
	}

	public void setOffsetTag(final float pOffsetTag) {
		this.mOffsetTag = pOffsetTag;
	}

	public void setFireworksRadiusTag(final int pFireworksRadiusTag) {
		this.mFireworksRadiusTag = pFireworksRadiusTag;
	}

	public boolean getVortexFade() {
		return this.mVortexFade;
	}

	public void setVortexFade(final boolean pVortexFade) {
		this.mVortexFade = pVortexFade;
	}
}
