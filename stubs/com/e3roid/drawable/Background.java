// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable;

import com.e3roid.drawable.texture.TiledTexture;

/** A sprite set behind everything on a layer. */
public class Background extends Sprite {

	public Background(TiledTexture texture) {
		super(texture, 0, 0, texture.getTileWidth(), texture.getTileHeight());
	}
}
