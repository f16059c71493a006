// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

/**
 * One <layer>: its cells in rows of columns, as decoded from <data>.
 */
public class E3TMXLayer {

	/** [row][column] */
	private final E3TMXTile[][] tiles;

	private final String name;

	E3TMXLayer(String name, E3TMXTile[][] tiles) {
		this.name = name;
		this.tiles = tiles;
	}

	public String getName() {
		return name;
	}

	public int getColumns() {
		return tiles.length == 0 ? 0 : tiles[0].length;
	}

	public int getRows() {
		return tiles.length;
	}

	/**
	 * Column first, then row. A position outside the layer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public E3TMXTile getTileAt(int column, int row) {
		return tiles[row][column];
	}
}
