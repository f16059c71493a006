// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Keeps its text; width is estimated as 0.6 x line height per character. */
public class Text extends Entity {
	private final IFont mFont;
	private final CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mText = pText;
		this.mScaleCenterX = this.mRotationCenterX = this.getWidth() / 2;
		this.mScaleCenterY = this.mRotationCenterY = this.getHeight() / 2;
	}

	public CharSequence getText() {
		return this.mText;
	}

	public float getWidth() {
		return this.mText.length() * this.getHeight() * 0.6f;
	}

	public float getHeight() {
		return this.mFont == null ? 0 : this.mFont.getLineHeight();
	}
}
