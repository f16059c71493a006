// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.tmx;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Reads a game map from the assets, with E3TMXTiledMapLoader's parser. */
public class TMXTiledMapLoader {

	public TMXTiledMap loadFromAsset(String name, Context context) throws E3TMXException {
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return new TMXTiledMap(new E3TMXTiledMapLoader().load(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new E3TMXException("asset " + name + ": " + e.getMessage(), e);
		}
	}
}
