// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.extension.tmx;

public class TMXObject {
	private final String mName;
	private final int mX;
	private final int mY;
	private final TMXProperties<TMXObjectProperty> mTMXObjectProperties = new TMXProperties<TMXObjectProperty>();

	TMXObject(final String pName, final int pX, final int pY) {
		this.mName = pName;
		this.mX = pX;
		this.mY = pY;
	}

	/** The name attribute, or null if there is none. */
	public String getName() {
		return this.mName;
	}

	/** Pixels. */
	public int getX() {
		return this.mX;
	}

	/** Pixels. */
	public int getY() {
		return this.mY;
	}

	public TMXProperties<TMXObjectProperty> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
