// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.sprite;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.texture.Texture;

/** A line of text; its size is the text's measured size at the text size. */
public class TextSprite extends Sprite {

	private String text;
	private final int textSize;
	private Typeface typeface;
	private int paddingLeft;
	private int paddingRight;

	public TextSprite(String text, int textSize, Context context) {
		super(new Texture() {
		}, 0, 0, 0, 0);
		this.textSize = textSize;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(typeface);
		setSize(paddingLeft + (int) Math.ceil(paint.measureText(text)) + paddingRight, textSize);
	}

	public String getText() {
		return text;
	}

	public void setColor(int color) {
	}

	public void setAntiAlias(boolean antiAlias) {
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		setText(text);
	}

	public void setPaddingLeft(int padding) {
		this.paddingLeft = padding;
		setText(text);
	}

	public void setPaddingRight(int padding) {
		this.paddingRight = padding;
		setText(text);
	}
}
