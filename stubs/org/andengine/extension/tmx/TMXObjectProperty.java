// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {
	TMXObjectProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
