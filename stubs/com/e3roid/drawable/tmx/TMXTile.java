// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.tmx;

/**
 * One cell of a game layer: where it is, its gid and the tile of the tileset sheet it shows
 * (atlas column and row). Gid and atlas are changed by the game as cells change.
 */
public class TMXTile {

	private final int column;
	private final int row;
	private int gid;
	private int atlasColumn;
	private int atlasRow;

	TMXTile(int column, int row, int gid, int atlasColumn, int atlasRow) {
		this.column = column;
		this.row = row;
		this.gid = gid;
		this.atlasColumn = atlasColumn;
		this.atlasRow = atlasRow;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public int getGID() {
		return gid;
	}

	public void setGID(int gid) {
		this.gid = gid;
	}

	public void setAtlas(int atlasColumn, int atlasRow) {
		this.atlasColumn = atlasColumn;
		this.atlasRow = atlasRow;
	}

	public int getAtlasColumn() {
		return atlasColumn;
	}

	public int getAtlasRow() {
		return atlasRow;
	}
}
