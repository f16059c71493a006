// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final String mName;
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	TMXObjectGroup(final String pName) {
		this.mName = pName;
	}

	public String getName() {
		return this.mName;
	}

	/** The live list. */
	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}
}
