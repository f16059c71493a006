// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable;

import com.e3roid.drawable.texture.Texture;

/** A shape showing a texture; without a size of its own it takes the texture's. */
public class Sprite extends Shape {

	private final Texture texture;

	public Sprite(Texture texture) {
		this(texture, 0, 0);
	}

	public Sprite(Texture texture, int x, int y) {
		this(texture, x, y, texture.getWidth(), texture.getHeight());
	}

	public Sprite(Texture texture, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.texture = texture;
	}

	public Texture getTexture() {
		return texture;
	}
}
