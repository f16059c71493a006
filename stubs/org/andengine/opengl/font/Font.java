// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
	private final float mSize;

	Font(final Typeface pTypeface, final float pSize) {
		this.mSize = pSize;
	}

	@Override
	public float getLineHeight() {
		return this.mSize;
	}

	public void load() {
	}
}
