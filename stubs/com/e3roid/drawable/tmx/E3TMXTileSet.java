// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

/**
 * One <tileset>: the margin and spacing of its sheet and the sheet's <image source>.
 */
public class E3TMXTileSet {

	private final int margin;
	private final int spacing;
	private final String imageSource;

	E3TMXTileSet(int margin, int spacing, String imageSource) {
		this.margin = margin;
		this.spacing = spacing;
		this.imageSource = imageSource;
	}

	public int getMargin() {
		return margin;
	}

	public int getSpacing() {
		return spacing;
	}

	/** The source attribute as written, e.g. "tiles.png"; null when the tileset has no image. */
	public String getimageSource() {
		return imageSource;
	}
}
