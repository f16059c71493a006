// Plain stand-in for the E3roid engine: written from this project's callers only; it runs the game logic and draws nothing.
package com.e3roid.drawable.tmx;

import com.e3roid.drawable.Drawable;

/**
 * A layer of a game map: its cells, which stay the same objects for the life of the layer, and
 * its scroll position (the map pixel shown at the scene's left and top edges).
 */
public class TMXLayer implements Drawable {

	private final String name;
	private final TMXTile[][] tiles;
	private final int tileWidth;
	private final int tileHeight;
	private int x;
	private int y;
	private boolean visible = true;

	TMXLayer(String name, TMXTile[][] tiles, int tileWidth, int tileHeight) {
		this.name = name;
		this.tiles = tiles;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public String getName() {
		return name;
	}

	/**
	 * The cell at column and row, or null past the last column or row; a negative column or row
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public TMXTile getTileAt(int column, int row) {
		if (row >= tiles.length || column >= getColumns()) {
			return null;
		}
		return tiles[row][column];
	}

	public int getColumns() {
		return tiles.length == 0 ? 0 : tiles[0].length;
	}

	public int getRows() {
		return tiles.length;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getWidth() {
		return getColumns() * tileWidth;
	}

	public int getHeight() {
		return getRows() * tileHeight;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setSceneSize(int width, int height) {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void onUpdate(long elapsedMsec) {
	}
}
