// Stand-in for the AndEngine engine (org.andengine), written from LightDrops' call sites; nothing is rendered.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Keeps its text; no glyphs are laid out. */
public class Text extends Entity {
	private final Font mFont;
	private final CharSequence mText;
	private final TextOptions mTextOptions;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mText = pText;
		this.mTextOptions = pTextOptions;
	}

	public CharSequence getText() {
		return this.mText;
	}
}
