// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

import java.util.ArrayList;

/**
 * One <objectgroup>: its name and its objects in document order.
 */
public class E3TMXObjectGroup {

	private final String name;
	private final ArrayList<E3TMXObject> objects;

	E3TMXObjectGroup(String name, ArrayList<E3TMXObject> objects) {
		this.name = name;
		this.objects = objects;
	}

	/** The name attribute; "" when the group has none. */
	public String getName() {
		return name;
	}

	public ArrayList<E3TMXObject> getObjects() {
		return objects;
	}
}
