// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;

/** A tile layer: tiles[row][column]; drawing calls do nothing. */
public class TMXLayer extends Entity {
	private final String mName;
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final TMXTile[][] mTMXTiles;

	TMXLayer(final String pName, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	/** Pixels. */
	public int getWidth() {
		return this.mTileColumns * this.mTileWidth;
	}

	/** Pixels. */
	public int getHeight() {
		return this.mTileRows * this.mTileHeight;
	}

	/** [row][column]. */
	public TMXTile[][] getTMXTiles() {
		return this.mTMXTiles;
	}

	/** Throws ArrayIndexOutOfBoundsException outside the layer. */
	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) throws ArrayIndexOutOfBoundsException {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}

	/** The tile under a scene point, or null outside the layer. */
	public TMXTile getTMXTileAt(final float pX, final float pY) {
		final int column = (int) Math.floor((pX - this.getX()) / this.mTileWidth);
		final int row = (int) Math.floor((pY - this.getY()) / this.mTileHeight);
		if (column < 0 || row < 0 || column >= this.mTileColumns || row >= this.mTileRows) {
			return null;
		}
		return this.mTMXTiles[row][column];
	}

	public void setIndex(final int pIndex) {
	}

	public void drawWithoutChecks(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth,
			final float pHeight, final float pColorABGRPackedInt) {
	}

	public void submit() {
	}
}
