// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.opengl.texture.region.TextureRegion;

/** A loaded TMX map: layers, object groups, map properties and the tile properties of its tilesets. */
public class TMXTiledMap {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();
	private final TMXProperties<TMXTiledMapProperty> mTMXTiledMapProperties = new TMXProperties<TMXTiledMapProperty>();
	private final HashMap<Integer, TMXProperties<TMXTileProperty>> mTileProperties = new HashMap<Integer, TMXProperties<TMXTileProperty>>();
	/** Per tileset: {firstGid, tileWidth, tileHeight, margin, spacing, imageColumns}, in firstGid order. */
	private final ArrayList<int[]> mTileSets = new ArrayList<int[]>();
	private final HashMap<Integer, TextureRegion> mTextureRegions = new HashMap<Integer, TextureRegion>();

	TMXTiledMap(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}

	public TMXProperties<TMXTiledMapProperty> getTMXTiledMapProperties() {
		return this.mTMXTiledMapProperties;
	}

	/** The properties given to this global tile id in its tileset, or null. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final int pGlobalTileID) {
		return this.mTileProperties.get(pGlobalTileID);
	}

	void addTileSet(final int pFirstGlobalTileID, final int pTileWidth, final int pTileHeight, final int pMargin, final int pSpacing,
			final int pImageWidth) {
		final int columns = Math.max(1, (pImageWidth - 2 * pMargin + pSpacing) / (pTileWidth + pSpacing));
		final int[] tileSet = { pFirstGlobalTileID, pTileWidth, pTileHeight, pMargin, pSpacing, columns };
		int i = 0;
		while (i < this.mTileSets.size() && this.mTileSets.get(i)[0] < pFirstGlobalTileID) {
			i++;
		}
		this.mTileSets.add(i, tileSet);
	}

	void addTileProperty(final int pGlobalTileID, final TMXTileProperty pProperty) {
		TMXProperties<TMXTileProperty> properties = this.mTileProperties.get(pGlobalTileID);
		if (properties == null) {
			properties = new TMXProperties<TMXTileProperty>();
			this.mTileProperties.put(pGlobalTileID, properties);
		}
		properties.add(pProperty);
	}

	/** The tile's area in its tileset image, or null for 0 (no tile) and ids of no tileset. */
	TextureRegion getTextureRegionFromGlobalTileID(final int pGlobalTileID) {
		TextureRegion region = this.mTextureRegions.get(pGlobalTileID);
		if (region == null && pGlobalTileID > 0) {
			int[] tileSet = null;
			for (final int[] candidate : this.mTileSets) {
				if (candidate[0] <= pGlobalTileID) {
					tileSet = candidate;
				}
			}
			if (tileSet != null) {
				final int id = pGlobalTileID - tileSet[0];
				final int x = tileSet[3] + (id % tileSet[5]) * (tileSet[1] + tileSet[4]);
				final int y = tileSet[3] + (id / tileSet[5]) * (tileSet[2] + tileSet[4]);
				region = new TextureRegion(null, x, y, tileSet[1], tileSet[2]);
				this.mTextureRegions.put(pGlobalTileID, region);
			}
		}
		return region;
	}
}
