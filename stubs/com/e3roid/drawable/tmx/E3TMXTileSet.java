// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One <tileset>: its first gid, tile size, the margin and spacing of its sheet, the sheet's
 * <image source> and width, and the <properties> of its <tile id> entries by local id.
 */
public class E3TMXTileSet {

	private final int firstGid;
	private final int tileWidth;
	private final int tileHeight;
	private final int margin;
	private final int spacing;
	private String imageSource;
	private int imageWidth;
	private final HashMap<Integer, ArrayList<E3TMXProperty>> tileProperties =
			new HashMap<Integer, ArrayList<E3TMXProperty>>();

	E3TMXTileSet(int firstGid, int tileWidth, int tileHeight, int margin, int spacing) {
		this.firstGid = firstGid;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.margin = margin;
		this.spacing = spacing;
	}

	void setImage(String source, int width) {
		this.imageSource = source;
		this.imageWidth = width;
	}

	public int getFirstGid() {
		return firstGid;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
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

	/** Tiles in one row of the sheet; at least 1. */
	public int getColumns() {
		int step = tileWidth + spacing;
		return step <= 0 ? 1 : Math.max(1, (imageWidth - 2 * margin + spacing) / step);
	}

	public HashMap<Integer, ArrayList<E3TMXProperty>> getTileProperties() {
		return tileProperties;
	}
}
