// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.tmx;

import java.util.ArrayList;

/**
 * A game map read from TMX: its layers of cells, the properties of each tile gid, the map's own
 * properties and its object groups.
 */
public class TMXTiledMap {

	private final E3TMXTiledMap source;
	private final ArrayList<TMXLayer> layers = new ArrayList<TMXLayer>();

	TMXTiledMap(E3TMXTiledMap source) {
		this.source = source;
		for (E3TMXLayer layer : source.getLayers()) {
			TMXTile[][] tiles = new TMXTile[layer.getRows()][layer.getColumns()];
			for (int row = 0; row < tiles.length; row++) {
				for (int column = 0; column < tiles[row].length; column++) {
					int gid = layer.getTileAt(column, row).getGID();
					int[] atlas = getAtlas(gid);
					tiles[row][column] = new TMXTile(column, row, gid, atlas[1], atlas[0]);
				}
			}
			layers.add(new TMXLayer(layer.getName(), tiles, source.getTileWidth(), source.getTileHeight()));
		}
	}

	public ArrayList<TMXLayer> getLayers() {
		return layers;
	}

	public int getColumns() {
		return source.getColumns();
	}

	public int getRows() {
		return source.getRows();
	}

	public int getTileWidth() {
		return source.getTileWidth();
	}

	public int getTileHeight() {
		return source.getTileHeight();
	}

	/** The properties of the map itself. */
	public ArrayList<E3TMXProperty> getProperties() {
		return source.getProperty();
	}

	public ArrayList<E3TMXObjectGroup> getObjectGroups() {
		return source.getObjectGroups();
	}

	/** The tileset that holds a gid: the one with the highest first gid not above it. */
	private E3TMXTileSet getTileSet(int gid) {
		E3TMXTileSet found = null;
		for (E3TMXTileSet tileSet : source.getTileSets()) {
			if (tileSet.getFirstGid() <= gid && (found == null || tileSet.getFirstGid() > found.getFirstGid())) {
				found = tileSet;
			}
		}
		return found;
	}

	/** The properties of a gid's tile; an empty list for gid 0 and tiles without any. */
	public ArrayList<E3TMXProperty> getTileProperties(int gid) {
		E3TMXTileSet tileSet = gid <= 0 ? null : getTileSet(gid);
		ArrayList<E3TMXProperty> properties = tileSet == null ? null
				: tileSet.getTileProperties().get(gid - tileSet.getFirstGid());
		return properties == null ? new ArrayList<E3TMXProperty>() : properties;
	}

	/** {row, column} of a gid's tile in its tileset's sheet; {0, 0} for gid 0. */
	public int[] getAtlas(int gid) {
		E3TMXTileSet tileSet = gid <= 0 ? null : getTileSet(gid);
		if (tileSet == null) {
			return new int[] {0, 0};
		}
		int index = gid - tileSet.getFirstGid();
		return new int[] {index / tileSet.getColumns(), index % tileSet.getColumns()};
	}
}
