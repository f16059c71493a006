// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

import java.util.ArrayList;

/**
 * One <object> of an object group: its position and its <properties>.
 */
public class E3TMXObject {

	private final int x;
	private final int y;
	private final ArrayList<E3TMXProperty> objectProperties;

	E3TMXObject(int x, int y, ArrayList<E3TMXProperty> objectProperties) {
		this.x = x;
		this.y = y;
		this.objectProperties = objectProperties;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** In document order; empty when the object has no properties. */
	public ArrayList<E3TMXProperty> getObjectProperties() {
		return objectProperties;
	}
}
