// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.texture;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image in the assets. Its size is read from the PNG header; a missing or unreadable asset
 * throws IllegalArgumentException.
 */
public class AssetTexture extends Texture {

	private final String name;

	public AssetTexture(String name, Context context) {
		this.name = name;
		try {
			InputStream in = context.getAssets().open(name);
			try {
				DataInputStream data = new DataInputStream(in);
				byte[] head = new byte[16];
				data.readFully(head);
				if ((head[1] != 'P' || head[2] != 'N' || head[3] != 'G') || head[12] != 'I') {
					throw new IOException("not a PNG file");
				}
				setSize(data.readInt(), data.readInt());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("asset " + name + ": " + e.getMessage(), e);
		}
	}

	public String getName() {
		return name;
	}
}
