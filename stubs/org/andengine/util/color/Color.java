// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.util.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0);
	public static final float WHITE_ABGR_PACKED_FLOAT = Float.intBitsToFloat(0xFEFFFFFF);

	public Color(final float pRed, final float pGreen, final float pBlue) {
	}
}
