// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

/**
 * One cell of a layer. The gid is the 32-bit value of the map data as written, so a negative gid
 * stored as two's complement (Convert.convertMapData) reads back negative.
 */
public class E3TMXTile {

	private final int gid;

	E3TMXTile(int gid) {
		this.gid = gid;
	}

	public int getGID() {
		return gid;
	}
}
