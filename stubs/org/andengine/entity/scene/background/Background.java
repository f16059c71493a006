// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
	public Background(final Color pColor) {
	}

	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
