// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses orthogonal TMX maps: map properties; tilesets (inline or external .tsx from the assets root)
 * with their tiles' properties; tile layers with data as XML &lt;tile gid&gt;, csv or base64 (plain,
 * gzip or zlib); object groups with their objects and properties. Tileset images are not opened.
 */
public class TMXLoader {
	private static final int GID_MASK = 0x1FFFFFFF; // drops Tiled's flip flags

	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mTMXTilePropertyListener;

	/**
	 * The texture manager, texture options and buffer manager are ignored here; AndEngine's loader
	 * uses them to load each tileset image into a texture.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager, final ITMXTilePropertiesListener pTMXTilePropertyListener) {
		this.mAssetManager = pAssetManager;
		this.mTMXTilePropertyListener = pTMXTilePropertyListener;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				return this.load(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new TMXLoadException("Could not load TMXTiledMap from asset: " + pAssetPath, e);
		}
	}

	public TMXTiledMap load(final InputStream pInputStream) throws TMXLoadException {
		final Element map = parse(pInputStream).getDocumentElement();
		// Orientation is not checked here; AndEngine's map throws IllegalArgumentException for any
		// orientation other than orthogonal.
		if (!"map".equals(map.getTagName())) {
			throw new TMXLoadException("Not a TMX map: <" + map.getTagName() + ">");
		}
		// Missing size attributes default to 0 here; AndEngine requires them and throws
		// IllegalArgumentException when one is absent.
		final TMXTiledMap tmxTiledMap = new TMXTiledMap(intAttribute(map, "width", 0), intAttribute(map, "height", 0),
				intAttribute(map, "tilewidth", 0), intAttribute(map, "tileheight", 0));

		for (final Element property : properties(map)) {
			tmxTiledMap.getTMXTiledMapProperties().add(new TMXTiledMapProperty(property.getAttribute("name"), propertyValue(property)));
		}
		for (final Element tileSet : children(map, "tileset")) {
			this.loadTileSet(tmxTiledMap, tileSet);
		}
		for (final Element child : children(map, null)) {
			if ("layer".equals(child.getTagName())) {
				tmxTiledMap.getTMXLayers().add(this.loadLayer(tmxTiledMap, child));
			} else if ("objectgroup".equals(child.getTagName())) {
				tmxTiledMap.getTMXObjectGroups().add(loadObjectGroup(child));
			}
		}
		return tmxTiledMap;
	}

	private void loadTileSet(final TMXTiledMap pMap, final Element pTileSet) throws TMXLoadException {
		final int firstGid = intAttribute(pTileSet, "firstgid", 1);
		Element tileSet = pTileSet;
		final String source = pTileSet.getAttribute("source");
		if (source.length() > 0) {
			try {
				final InputStream in = this.mAssetManager.open(source);
				try {
					tileSet = parse(in).getDocumentElement();
				} finally {
					in.close();
				}
			} catch (final IOException e) {
				throw new TMXLoadException("Could not load TSX tileset from asset: " + source, e);
			}
		}
		final int tileWidth = intAttribute(tileSet, "tilewidth", pMap.getTileWidth());
		final int tileHeight = intAttribute(tileSet, "tileheight", pMap.getTileHeight());
		int imageWidth = 0;
		for (final Element image : children(tileSet, "image")) {
			imageWidth = intAttribute(image, "width", 0);
		}
		pMap.addTileSet(firstGid, tileWidth, tileHeight, intAttribute(tileSet, "margin", 0), intAttribute(tileSet, "spacing", 0), imageWidth);
		for (final Element tile : children(tileSet, "tile")) {
			final int gid = firstGid + intAttribute(tile, "id", 0);
			for (final Element property : properties(tile)) {
				pMap.addTileProperty(gid, new TMXTileProperty(property.getAttribute("name"), propertyValue(property)));
			}
		}
	}

	private TMXLayer loadLayer(final TMXTiledMap pMap, final Element pLayer) throws TMXLoadException {
		final int columns = intAttribute(pLayer, "width", pMap.getTileColumns());
		final int rows = intAttribute(pLayer, "height", pMap.getTileRows());
		final TMXLayer layer = new TMXLayer(pLayer.getAttribute("name"), columns, rows, pMap.getTileWidth(), pMap.getTileHeight());

		final ArrayList<Element> datas = children(pLayer, "data");
		if (datas.isEmpty()) {
			throw new TMXLoadException("Layer '" + layer.getName() + "' has no <data>.");
		}
		final int[] gids = readData(datas.get(0), columns * rows, layer.getName());

		final TMXTile[][] tiles = layer.getTMXTiles();
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				final int gid = gids[row * columns + column] & GID_MASK;
				final TMXTile tile = new TMXTile(gid, column, row, pMap.getTileWidth(), pMap.getTileHeight(),
						pMap.getTextureRegionFromGlobalTileID(gid));
				tiles[row][column] = tile;
				final TMXProperties<TMXTileProperty> properties = pMap.getTMXTileProperties(gid);
				if (properties != null && this.mTMXTilePropertyListener != null) {
					this.mTMXTilePropertyListener.onTMXTileWithPropertiesCreated(pMap, layer, tile, properties);
				}
			}
		}
		return layer;
	}

	private static int[] readData(final Element pData, final int pCount, final String pLayerName) throws TMXLoadException {
		final String encoding = pData.getAttribute("encoding");
		final String compression = pData.getAttribute("compression");
		final int[] gids = new int[pCount];
		int n = 0;
		if (encoding.length() == 0) {
			for (final Element tile : children(pData, "tile")) {
				if (n < pCount) {
					gids[n] = (int) Long.parseLong(tile.getAttribute("gid").length() == 0 ? "0" : tile.getAttribute("gid").trim());
				}
				n++;
			}
		} else if ("csv".equals(encoding)) {
			for (final String token : pData.getTextContent().split(",")) {
				final String value = token.trim();
				if (value.length() > 0) {
					if (n < pCount) {
						gids[n] = (int) Long.parseLong(value);
					}
					n++;
				}
			}
		} else if ("base64".equals(encoding)) {
			final byte[] bytes;
			try {
				final byte[] raw = java.util.Base64.getMimeDecoder().decode(pData.getTextContent().replaceAll("\\s", ""));
				if (compression.length() == 0) {
					bytes = raw;
				} else if ("gzip".equals(compression)) {
					bytes = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
				} else if ("zlib".equals(compression)) {
					bytes = readAll(new InflaterInputStream(new ByteArrayInputStream(raw)));
				} else {
					throw new TMXLoadException("Supplied compression '" + compression + "' is not supported.");
				}
			} catch (final IOException | IllegalArgumentException e) {
				throw new TMXLoadException("Bad base64 data in layer '" + pLayerName + "'.", e);
			}
			for (int i = 0; i + 3 < bytes.length; i += 4) {
				if (n < pCount) {
					gids[n] = (bytes[i] & 0xFF) | ((bytes[i + 1] & 0xFF) << 8) | ((bytes[i + 2] & 0xFF) << 16) | ((bytes[i + 3] & 0xFF) << 24);
				}
				n++;
			}
		} else {
			throw new TMXLoadException("Supplied encoding '" + encoding + "' is not supported.");
		}
		if (n < pCount) {
			throw new TMXLoadException("Layer '" + pLayerName + "' has " + n + " tiles, expected " + pCount + ".");
		}
		return gids;
	}

	private static TMXObjectGroup loadObjectGroup(final Element pObjectGroup) {
		final TMXObjectGroup group = new TMXObjectGroup(pObjectGroup.getAttribute("name"));
		for (final Element object : children(pObjectGroup, "object")) {
			final TMXObject tmxObject = new TMXObject(object.hasAttribute("name") ? object.getAttribute("name") : null,
					intAttribute(object, "x", 0), intAttribute(object, "y", 0));
			for (final Element property : properties(object)) {
				tmxObject.getTMXObjectProperties().add(new TMXObjectProperty(property.getAttribute("name"), propertyValue(property)));
			}
			group.getTMXObjects().add(tmxObject);
		}
		return group;
	}

	private static Document parse(final InputStream pInputStream) throws TMXLoadException {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			return factory.newDocumentBuilder().parse(pInputStream);
		} catch (final Exception e) {
			throw new TMXLoadException("Could not parse TMX XML.", e);
		}
	}

	private static byte[] readAll(final InputStream pInputStream) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int n;
		while ((n = pInputStream.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		pInputStream.close();
		return out.toByteArray();
	}

	/** Direct child elements, all or of one tag. */
	private static ArrayList<Element> children(final Element pParent, final String pTagName) {
		final ArrayList<Element> result = new ArrayList<Element>();
		for (Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && (pTagName == null || pTagName.equals(((Element) node).getTagName()))) {
				result.add((Element) node);
			}
		}
		return result;
	}

	/** The &lt;property&gt; elements of the element's &lt;properties&gt;. */
	private static ArrayList<Element> properties(final Element pParent) {
		final ArrayList<Element> result = new ArrayList<Element>();
		for (final Element properties : children(pParent, "properties")) {
			result.addAll(children(properties, "property"));
		}
		return result;
	}

	private static String propertyValue(final Element pProperty) {
		return pProperty.hasAttribute("value") ? pProperty.getAttribute("value") : pProperty.getTextContent();
	}

	/** Integer attribute (decimals are cut), or the default if absent. */
	private static int intAttribute(final Element pElement, final String pName, final int pDefault) {
		final String value = pElement.getAttribute(pName).trim();
		if (value.length() == 0) {
			return pDefault;
		}
		// Decimals are cut to an int here; AndEngine parses these attributes with
		// Integer.parseInt, which throws NumberFormatException on a decimal.
		return (int) Double.parseDouble(value);
	}

	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
				TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
