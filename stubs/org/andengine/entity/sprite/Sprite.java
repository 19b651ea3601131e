// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private final ITextureRegion mTextureRegion;
	private int mBlendFunctionSource = -1;
	private int mBlendFunctionDestination = -1;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	/** Would run before each draw; nothing draws, so it is never called. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/** Kept only; nothing draws. */
	public void setBlendFunction(final int pSource, final int pDestination) {
		this.mBlendFunctionSource = pSource;
		this.mBlendFunctionDestination = pDestination;
	}
}
