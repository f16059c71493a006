// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT
}
