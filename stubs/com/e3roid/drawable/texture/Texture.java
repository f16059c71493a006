// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.texture;

/** An image's size; there is no bitmap to hold or recycle. */
public abstract class Texture {

	private int width;
	private int height;

	protected void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void recycleBitmap(boolean recycle) {
	}
}
