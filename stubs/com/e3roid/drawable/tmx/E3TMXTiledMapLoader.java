// Plain stand-in for the E3roid engine: written from this project's callers only; it parses, it draws nothing.
package com.e3roid.drawable.tmx;

import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads a TMX document into an E3TMXTiledMap.
 * Layer data may be CSV, XML (one <tile gid> per cell) or base64, the last one raw, zlib or gzip
 * compressed, with each gid as 4 little-endian bytes. Elements the callers never read (layer and
 * tileset properties, images of image layers) are skipped. Tilesets kept in another
 * file (<tileset source>) and infinite maps (<chunk>) are not read: load throws E3TMXException.
 */
public class E3TMXTiledMapLoader {

	public E3TMXTiledMapLoader() {
	}

	/**
	 * Parses the whole stream. Anything that is not a readable TMX map, including an empty
	 * stream, a layer whose cell count differs from its width times height, or broken base64,
	 * throws E3TMXException. The stream is not closed.
	 */
	public E3TMXTiledMap load(InputStream in) throws E3TMXException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.START_TAG) {
				if (eventType == XmlPullParser.END_DOCUMENT) {
					throw new E3TMXException("no <map> element");
				}
				eventType = parser.next();
			}
			if (!"map".equals(parser.getName())) {
				throw new E3TMXException("root element is <" + parser.getName() + ">, not <map>");
			}
			return readMap(parser);
		} catch (XmlPullParserException e) {
			throw new E3TMXException("TMX parse error: " + e.getMessage(), e);
		} catch (IOException e) {
			throw new E3TMXException("TMX read error: " + e.getMessage(), e);
		} catch (RuntimeException e) {
			// NumberFormatException for a bad number, IllegalArgumentException for bad base64.
			throw new E3TMXException("TMX data error: " + e, e);
		}
	}

	private E3TMXTiledMap readMap(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		E3TMXTiledMap map = new E3TMXTiledMap(
				intAttribute(parser, "width", -1),
				intAttribute(parser, "height", -1),
				intAttribute(parser, "tilewidth", -1),
				intAttribute(parser, "tileheight", -1));
		if (map.getColumns() < 0 || map.getRows() < 0 || map.getTileWidth() < 0 || map.getTileHeight() < 0) {
			throw new E3TMXException("<map> needs width, height, tilewidth and tileheight");
		}
		while (nextChild(parser)) {
			String name = parser.getName();
			if ("properties".equals(name)) {
				map.getProperty().addAll(readProperties(parser));
			} else if ("tileset".equals(name)) {
				map.getTileSets().add(readTileSet(parser));
			} else if ("layer".equals(name)) {
				map.getLayers().add(readLayer(parser, map));
			} else if ("objectgroup".equals(name)) {
				map.getObjectGroups().add(readObjectGroup(parser));
			} else {
				skip(parser);
			}
		}
		return map;
	}

	/** Reads <properties>; a value may be the value attribute or the element's text. */
	private ArrayList<E3TMXProperty> readProperties(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		ArrayList<E3TMXProperty> list = new ArrayList<E3TMXProperty>();
		while (nextChild(parser)) {
			if ("property".equals(parser.getName())) {
				String name = parser.getAttributeValue(null, "name");
				String value = parser.getAttributeValue(null, "value");
				if (value == null) {
					value = parser.nextText();
				} else {
					skip(parser);
				}
				list.add(new E3TMXProperty(name, value));
			} else {
				skip(parser);
			}
		}
		return list;
	}

	private E3TMXTileSet readTileSet(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		if (parser.getAttributeValue(null, "source") != null) {
			throw new E3TMXException("external tileset " + parser.getAttributeValue(null, "source") + " is not read");
		}
		E3TMXTileSet tileSet = new E3TMXTileSet(intAttribute(parser, "firstgid", 1),
				intAttribute(parser, "tilewidth", 0), intAttribute(parser, "tileheight", 0),
				intAttribute(parser, "margin", 0), intAttribute(parser, "spacing", 0));
		while (nextChild(parser)) {
			if ("image".equals(parser.getName()) && tileSet.getimageSource() == null) {
				tileSet.setImage(parser.getAttributeValue(null, "source"), intAttribute(parser, "width", 0));
				skip(parser);
			} else if ("tile".equals(parser.getName())) {
				int id = intAttribute(parser, "id", 0);
				while (nextChild(parser)) {
					if ("properties".equals(parser.getName())) {
						tileSet.getTileProperties().put(id, readProperties(parser));
					} else {
						skip(parser);
					}
				}
			} else {
				skip(parser);
			}
		}
		return tileSet;
	}

	private E3TMXLayer readLayer(XmlPullParser parser, E3TMXTiledMap map)
			throws XmlPullParserException, IOException, E3TMXException {
		String layerName = parser.getAttributeValue(null, "name");
		int width = intAttribute(parser, "width", map.getColumns());
		int height = intAttribute(parser, "height", map.getRows());
		int[] gids = null;
		while (nextChild(parser)) {
			if ("data".equals(parser.getName()) && gids == null) {
				gids = readData(parser);
			} else {
				skip(parser);
			}
		}
		if (gids == null) {
			throw new E3TMXException("layer " + layerName + " has no <data>");
		}
		if (gids.length != width * height) {
			throw new E3TMXException("layer " + layerName + " holds " + gids.length + " cells, not "
					+ width + "x" + height);
		}
		E3TMXTile[][] tiles = new E3TMXTile[height][width];
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				tiles[row][column] = new E3TMXTile(gids[row * width + column]);
			}
		}
		return new E3TMXLayer(layerName, tiles);
	}

	/** Decodes <data> into gids in row-major order. */
	private int[] readData(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		String encoding = parser.getAttributeValue(null, "encoding");
		String compression = parser.getAttributeValue(null, "compression");
		if (encoding == null || encoding.length() == 0) {
			if (compression != null && compression.length() > 0) {
				throw new E3TMXException("compression " + compression + " without encoding");
			}
			ArrayList<Integer> list = new ArrayList<Integer>();
			while (nextChild(parser)) {
				if ("tile".equals(parser.getName())) {
					String gid = parser.getAttributeValue(null, "gid");
					list.add(gid == null ? 0 : parseGid(gid));
					skip(parser);
				} else {
					throw new E3TMXException("<" + parser.getName() + "> in <data> is not read");
				}
			}
			int[] gids = new int[list.size()];
			for (int i = 0; i < gids.length; i++) {
				gids[i] = list.get(i);
			}
			return gids;
		}
		if ("csv".equals(encoding)) {
			if (compression != null && compression.length() > 0) {
				throw new E3TMXException("compression " + compression + " with csv");
			}
			String[] tokens = parser.nextText().split(",");
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (String token : tokens) {
				String trimmed = token.trim();
				if (trimmed.length() > 0) {
					list.add(parseGid(trimmed));
				}
			}
			int[] gids = new int[list.size()];
			for (int i = 0; i < gids.length; i++) {
				gids[i] = list.get(i);
			}
			return gids;
		}
		if ("base64".equals(encoding)) {
			byte[] bytes = Base64.decode(parser.nextText().trim(), Base64.DEFAULT);
			if (compression == null || compression.length() == 0) {
				// as decoded
			} else if ("gzip".equals(compression)) {
				bytes = readAll(new GZIPInputStream(new ByteArrayInputStream(bytes)));
			} else if ("zlib".equals(compression)) {
				bytes = readAll(new InflaterInputStream(new ByteArrayInputStream(bytes)));
			} else {
				throw new E3TMXException("compression " + compression + " is not read");
			}
			if (bytes.length % 4 != 0) {
				throw new E3TMXException("layer data of " + bytes.length + " bytes is not whole gids");
			}
			int[] gids = new int[bytes.length / 4];
			for (int i = 0; i < gids.length; i++) {
				gids[i] = (bytes[i * 4] & 0xff)
						| (bytes[i * 4 + 1] & 0xff) << 8
						| (bytes[i * 4 + 2] & 0xff) << 16
						| (bytes[i * 4 + 3] & 0xff) << 24;
			}
			return gids;
		}
		throw new E3TMXException("encoding " + encoding + " is not read");
	}

	private E3TMXObjectGroup readObjectGroup(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		String name = parser.getAttributeValue(null, "name");
		ArrayList<E3TMXObject> objects = new ArrayList<E3TMXObject>();
		while (nextChild(parser)) {
			if ("object".equals(parser.getName())) {
				objects.add(readObject(parser));
			} else {
				skip(parser);
			}
		}
		return new E3TMXObjectGroup(name == null ? "" : name, objects);
	}

	private E3TMXObject readObject(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		int x = coordinateAttribute(parser, "x");
		int y = coordinateAttribute(parser, "y");
		ArrayList<E3TMXProperty> properties = new ArrayList<E3TMXProperty>();
		while (nextChild(parser)) {
			if ("properties".equals(parser.getName())) {
				properties.addAll(readProperties(parser));
			} else {
				skip(parser);
			}
		}
		return new E3TMXObject(x, y, properties);
	}

	/**
	 * Moves to the next child element of the current element. Returns false at the current
	 * element's end tag.
	 */
	private static boolean nextChild(XmlPullParser parser)
			throws XmlPullParserException, IOException, E3TMXException {
		while (true) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				return true;
			}
			if (eventType == XmlPullParser.END_TAG) {
				return false;
			}
			if (eventType == XmlPullParser.END_DOCUMENT) {
				throw new E3TMXException("document ends inside an element");
			}
		}
	}

	/** Skips the current element with everything in it, ending on its end tag. */
	private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		int depth = 1;
		while (depth > 0) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				depth++;
			} else if (eventType == XmlPullParser.END_TAG) {
				depth--;
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("document ends inside an element");
			}
		}
	}

	private static int intAttribute(XmlPullParser parser, String name, int defaultValue) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	/** Object coordinates may be written with a fraction ("12.5"); the fraction is dropped. */
	private static int coordinateAttribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? 0 : (int) Double.parseDouble(value.trim());
	}

	/** A gid is an unsigned 32-bit number in the text; it is kept as the same 32 bits. */
	private static int parseGid(String text) {
		return (int) Long.parseLong(text.trim());
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
