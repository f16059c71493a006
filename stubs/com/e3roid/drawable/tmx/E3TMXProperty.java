// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

/**
 * One <property name value> of a map or an object.
 */
public class E3TMXProperty {

	private final String name;
	private final String value;

	E3TMXProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
