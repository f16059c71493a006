// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.texture;

import android.content.Context;

/**
 * An asset image cut into tiles of one size; AnimatedSprite frames name a tile by column and row.
 * Made with a width and height only, the whole image shown at that size is the one tile.
 */
public class TiledTexture extends AssetTexture {

	private final int tileWidth;
	private final int tileHeight;

	public TiledTexture(String name, int width, int height, Context context) {
		super(name, context);
		this.tileWidth = width;
		this.tileHeight = height;
		setSize(width, height);
	}

	public TiledTexture(String name, int tileWidth, int tileHeight, int xindex, int yindex, int border,
			Context context) {
		super(name, context);
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}
}
