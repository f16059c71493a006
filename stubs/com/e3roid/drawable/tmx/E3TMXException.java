// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

/**
 * Thrown by E3TMXTiledMapLoader.load when the text is not a TMX map it can read.
 */
public class E3TMXException extends Exception {

	private static final long serialVersionUID = 1L;

	public E3TMXException(String message) {
		super(message);
	}

	public E3TMXException(String message, Throwable cause) {
		super(message, cause);
	}
}
