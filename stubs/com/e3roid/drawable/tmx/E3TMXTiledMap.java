// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

import java.util.ArrayList;

/**
 * A parsed TMX map: size in tiles, tile size, and its tilesets, layers, object groups and map
 * properties, each in document order. Built by E3TMXTiledMapLoader.
 */
public class E3TMXTiledMap {

	private final int columns;
	private final int rows;
	private final int tileWidth;
	private final int tileHeight;
	private final ArrayList<E3TMXTileSet> tileSets = new ArrayList<E3TMXTileSet>();
	private final ArrayList<E3TMXLayer> layers = new ArrayList<E3TMXLayer>();
	private final ArrayList<E3TMXObjectGroup> objectGroups = new ArrayList<E3TMXObjectGroup>();
	/** Only the <properties> that sit directly in <map>. */
	private final ArrayList<E3TMXProperty> property = new ArrayList<E3TMXProperty>();

	E3TMXTiledMap(int columns, int rows, int tileWidth, int tileHeight) {
		this.columns = columns;
		this.rows = rows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	/** Map width in tiles. */
	public int getColumns() {
		return columns;
	}

	/** Map height in tiles. */
	public int getRows() {
		return rows;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public ArrayList<E3TMXTileSet> getTileSets() {
		return tileSets;
	}

	public ArrayList<E3TMXLayer> getLayers() {
		return layers;
	}

	public ArrayList<E3TMXObjectGroup> getObjectGroups() {
		return objectGroups;
	}

	public ArrayList<E3TMXProperty> getProperty() {
		return property;
	}
}
