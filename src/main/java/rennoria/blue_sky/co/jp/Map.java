package rennoria.blue_sky.co.jp;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.tmx.E3TMXException;
import com.e3roid.drawable.tmx.E3TMXObject;
import com.e3roid.drawable.tmx.E3TMXObjectGroup;
import com.e3roid.drawable.tmx.E3TMXProperty;
import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.drawable.tmx.TMXTile;
import com.e3roid.drawable.tmx.TMXTiledMap;
import com.e3roid.drawable.tmx.TMXTiledMapLoader;

import java.util.ArrayList;

/**
 * The stage map of the E3 game: the asset e3tmx/<stage number>.tmx with its layers "main" (what
 * the man walks through), "copy" (what appears later) and "back" (scenery). The player stands in
 * the middle of the screen and the map scrolls under him: mapX and mapY are the map pixels at the
 * screen's left and top edges. Tiles answer to the property names of Player.XML_TAG_INDEX; an empty
 * cell (gid 0) takes the default the caller gives. The map properties BGMNo, BackGround and
 * Darkness give the first BGM, the background picture and a dark stage; the object groups "Music"
 * (BGMNo, Delay) and "Se" (SeNo) give the cells where the BGM changes and sound effects play.
 */
public class Map {

	private static final String DIRECTORY = "e3tmx/";

	private static int objectAnimationSpeed = 3000;
	private static boolean[][] boxFall;

	private final GreatMission2E3Activity activity;
	private TMXTiledMap tmxTiledMap;
	private final ArrayList<TMXLayer> mapLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXLayer> mapCopyLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXLayer> mapBackLayers = new ArrayList<TMXLayer>();

	private int mapX;
	private int mapY;
	private int playerLocationX;
	private int playerLocationY;
	private int doorPlayerLocationX;
	private int doorPlayerLocationY;
	private int exitDoorPlayerLocationX;
	private int summonWandPlayerLocationX;
	private int summonWandPlayerLocationY;
	private int wandPlayerLocationX;
	private int wandPlayerLocationY;

	private boolean[][] objectDeletecheck;
	private boolean[][] objectAppearanceCheck;
	private int[][] objectBreakCount;
	private boolean[] rideBreakValue = new boolean[18];
	private int[] tilePoint = new int[2];
	private TMXTile actionBeforTile;
	private ArrayList<TMXTile> deleteList = new ArrayList<TMXTile>();
	private ArrayList<TMXTile> appearanceList = new ArrayList<TMXTile>();
	private Thread boxFallThread = new BoxFallThread();

	private ArrayList<ArrayList<Integer>> bgmChangePointList = new ArrayList<ArrayList<Integer>>();
	private ArrayList<ArrayList<Integer>> seChangePointList = new ArrayList<ArrayList<Integer>>();

	public Map(GreatMission2E3Activity activity) {
		this.activity = activity;
	}

	/** Loads the map of the stage in Status; a stage without a readable map cannot be played. */
	public void tmxTiledMapload() {
		String name = DIRECTORY + activity.statusObject.getStageNum() + ".tmx";
		try {
			tmxTiledMap = new TMXTiledMapLoader().loadFromAsset(name, activity);
		} catch (E3TMXException e) {
			throw new IllegalStateException("stage map " + name + " not read", e);
		}
		mapLayers.add(layer("main", 0));
		mapCopyLayers.add(layer("copy", 1));
		mapBackLayers.add(layer("back", 2));
	}

	private TMXLayer layer(String name, int index) {
		for (TMXLayer layer : tmxTiledMap.getLayers()) {
			if (name.equals(layer.getName())) {
				return layer;
			}
		}
		return tmxTiledMap.getLayers().get(index);
	}

	/**
	 * After the player's sprites are placed: the state grids, the BGM and SE points, the first BGM
	 * and the scroll that puts the man's head on the cell marked "start".
	 */
	public void tmxMapLoadExtension() {
		int rows = tmxTiledMap.getRows();
		int columns = tmxTiledMap.getColumns();
		objectDeletecheck = new boolean[rows][columns];
		objectAppearanceCheck = new boolean[rows][columns];
		objectBreakCount = new int[rows][columns];
		setBoxFall(new boolean[rows][columns]);
		TMXLayer main = mapLayers.get(0);
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				TMXTile tile = main.getTileAt(column, row);
				String breakCount = value(tmxTiledMap.getTileProperties(tile.getGID()), "breakcount");
				if (breakCount != null) {
					objectBreakCount[row][column] = Integer.parseInt(breakCount);
				}
				if (tile.getGID() != 0 && getMapProperty(tmxTiledMap.getTileProperties(tile.getGID()), tile, "start")) {
					mapX = mapPointX(column, playerLocationX);
					mapY = mapPointY(row, playerLocationY);
				}
			}
		}
		for (E3TMXObjectGroup group : tmxTiledMap.getObjectGroups()) {
			if ("Music".equals(group.getName())) {
				points(group, "BGMNo", "Delay", bgmChangePointList);
			} else if ("Se".equals(group.getName())) {
				points(group, "SeNo", null, seChangePointList);
			}
		}
		String bgm = value(tmxTiledMap.getProperties(), "BGMNo");
		GreatMission2E3Activity.first_bgm = bgm == null ? 0 : Integer.parseInt(bgm);
	}

	/** Entry n of the list is point number n: {delay, row, column}; numbers without a point hold -1. */
	private void points(E3TMXObjectGroup group, String numberName, String delayName,
			ArrayList<ArrayList<Integer>> list) {
		for (E3TMXObject object : group.getObjects()) {
			String number = value(object.getObjectProperties(), numberName);
			String delay = delayName == null ? null : value(object.getObjectProperties(), delayName);
			if (number == null) {
				continue;
			}
			int n = Integer.parseInt(number);
			while (list.size() <= n) {
				ArrayList<Integer> unused = new ArrayList<Integer>();
				unused.add(-1);
				unused.add(-1);
				unused.add(-1);
				list.add(unused);
			}
			list.get(n).set(0, delay == null ? 0 : Integer.parseInt(delay));
			list.get(n).set(1, object.getY() / tmxTiledMap.getTileHeight());
			list.get(n).set(2, object.getX() / tmxTiledMap.getTileWidth());
		}
	}

	private static String value(ArrayList<E3TMXProperty> properties, String name) {
		for (E3TMXProperty property : properties) {
			if (name.equals(property.getName())) {
				return property.getValue();
			}
		}
		return null;
	}

	/** The scenery and the main layer, sized to the scene. */
	public ArrayList<Drawable> onLoadScene(int width, int height) {
		ArrayList<Drawable> list = new ArrayList<Drawable>();
		for (TMXLayer layer : new TMXLayer[] {mapBackLayers.get(0), mapLayers.get(0), mapCopyLayers.get(0)}) {
			layer.setSceneSize(width, height);
			layer.setPosition(mapX, mapY);
		}
		mapCopyLayers.get(0).setVisible(false);
		list.add(mapBackLayers.get(0));
		list.add(mapLayers.get(0));
		return list;
	}

	public int getBackGroundImageNumber() {
		String number = value(tmxTiledMap.getProperties(), "BackGround");
		return number == null ? 0 : Integer.parseInt(number);
	}

	public boolean isBlock() {
		return Boolean.parseBoolean(value(tmxTiledMap.getProperties(), "Darkness"));
	}

	public static void setObjectAnimationSpeed(int speed) {
		objectAnimationSpeed = speed;
	}

	public static int getObjectAnimationSpeed() {
		return objectAnimationSpeed;
	}

	public ArrayList<TMXLayer> getMapLayers() {
		return mapLayers;
	}

	public ArrayList<TMXLayer> getMapCopyLayers() {
		return mapCopyLayers;
	}

	public ArrayList<TMXLayer> getMapBackLayers() {
		return mapBackLayers;
	}

	public TMXTiledMap getMapObjectStatus() {
		return tmxTiledMap;
	}

	public int getMapX() {
		return mapX;
	}

	public void setMapX(int mapX) {
		this.mapX = mapX;
	}

	public int getMapY() {
		return mapY;
	}

	public void setMapY(int mapY) {
		this.mapY = mapY;
	}

	public int getTiledMapWidth() {
		return tmxTiledMap.getTileWidth();
	}

	public int getTiledMapheight() {
		return tmxTiledMap.getTileHeight();
	}

	/**
	 * The column under screen x with the layer scrolled to layerX. Between two columns, a man
	 * facing left still counts as in the right one and otherwise as in the left one, so he is in
	 * the column he comes from until he has wholly left it. Left of the map the column is negative.
	 */
	public int mapIndexX(int x, int layerX, int direction) {
		int width = getTiledMapWidth();
		return direction < 0 ? Math.floorDiv(x + layerX + width - 1, width) : Math.floorDiv(x + layerX, width);
	}

	/** The row under screen y with the layer scrolled to layerY. */
	public int mapIndexY(int y, int layerY) {
		return Math.floorDiv(y + layerY, getTiledMapheight());
	}

	/** An index left of or above the map is taken as the first column or row. */
	public int signCheck(int index) {
		return index < 0 ? 0 : index;
	}

	/** The mapX that puts the given column under screen x playerLocationX. */
	public int mapPointX(int column, int playerLocationX) {
		return column * getTiledMapWidth() - playerLocationX;
	}

	/** The mapY that puts the given row under screen y playerLocationY. */
	public int mapPointY(int row, int playerLocationY) {
		return row * getTiledMapheight() - playerLocationY;
	}

	public int getPlayerLocationX() {
		return playerLocationX;
	}

	public void setPlayerLocationX(int playerLocationX) {
		this.playerLocationX = playerLocationX;
	}

	public int getPlayerLocationY() {
		return playerLocationY;
	}

	public void setPlayerLocationY(int playerLocationY) {
		this.playerLocationY = playerLocationY;
	}

	public void setDoorPlayerLocationX(int doorPlayerLocationX) {
		this.doorPlayerLocationX = doorPlayerLocationX;
	}

	public void setDoorPlayerLocationY(int doorPlayerLocationY) {
		this.doorPlayerLocationY = doorPlayerLocationY;
	}

	public int getDoorPlayerLocationY() {
		return doorPlayerLocationY;
	}

	public void setExitDoorPlayerLocationX(int exitDoorPlayerLocationX) {
		this.exitDoorPlayerLocationX = exitDoorPlayerLocationX;
	}

	public int getExitDoorPlayerLocationX() {
		return exitDoorPlayerLocationX;
	}

	/** Where the door and wand sprites stand around the man: the entrance door's x. */
	public int getBoxPlayerLocationX() {
		return doorPlayerLocationX;
	}

	public void setSummonWandPlayerLocationX(int summonWandPlayerLocationX) {
		this.summonWandPlayerLocationX = summonWandPlayerLocationX;
	}

	public void setSummonWandPlayerLocationY(int summonWandPlayerLocationY) {
		this.summonWandPlayerLocationY = summonWandPlayerLocationY;
	}

	public void setWandPlayerLocationX(int wandPlayerLocationX) {
		this.wandPlayerLocationX = wandPlayerLocationX;
	}

	public void setWandPlayerLocationY(int wandPlayerLocationY) {
		this.wandPlayerLocationY = wandPlayerLocationY;
	}

	/**
	 * One flag a slot: whether the tile carries the property tag as true. Empty cells and empty
	 * slots take dflt; other tiles without the property are false.
	 */
	public boolean[] xmlTagValue(TMXTile[] tiles, String tag, boolean dflt) {
		boolean[] values = new boolean[tiles.length];
		for (int i = 0; i < tiles.length; i++) {
			values[i] = tiles[i] == null || tiles[i].getGID() == 0 ? dflt
					: getMapProperty(tmxTiledMap.getTileProperties(tiles[i].getGID()), tiles[i], tag);
		}
		return values;
	}

	/** Whether the tile's properties hold tag as true; an empty cell holds every tag. */
	public boolean getMapProperty(ArrayList<E3TMXProperty> properties, TMXTile tile, String tag) {
		if (tile.getGID() == 0) {
			return true;
		}
		String value = value(properties, tag);
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * The slots of a window five columns wide that carry tag and join the slot checkPoint through
	 * their sides; none when checkPoint itself does not carry it.
	 */
	public boolean[] onAdjacentObjectCheck(TMXTile[] tiles, int checkPoint, String tag, boolean dflt,
			boolean[] out) {
		return connected(xmlTagValue(tiles, tag, dflt), 5, checkPoint, out);
	}

	/**
	 * The same for the three-by-three window under the man's feet, joined to the cell under him
	 * (slot 1).
	 */
	public boolean[] underAdjacentObjectCheck(TMXTile[] tiles, int checkPoint, int[][] operation,
			String tag, boolean dflt, boolean[] out, boolean[] moveValue) {
		return connected(xmlTagValue(tiles, tag, dflt), 3, 1, out);
	}

	private static boolean[] connected(boolean[] tagged, int columns, int start, boolean[] out) {
		for (int i = 0; i < out.length; i++) {
			out[i] = false;
		}
		if (start < 0 || start >= tagged.length || !tagged[start]) {
			return out;
		}
		ArrayList<Integer> queue = new ArrayList<Integer>();
		queue.add(start);
		out[start] = true;
		while (!queue.isEmpty()) {
			int slot = queue.remove(0);
			int[] next = {slot % columns > 0 ? slot - 1 : -1, slot % columns < columns - 1 ? slot + 1 : -1,
					slot - columns, slot + columns};
			for (int n : next) {
				if (n >= 0 && n < tagged.length && tagged[n] && !out[n]) {
					out[n] = true;
					queue.add(n);
				}
			}
		}
		return out;
	}

	/** The flagged tiles that can vanish (gids 13-30, 109-120) start vanishing with the next start. */
	public void objectDelete(TMXTile[] main, TMXTile[] copy, boolean[] flags) {
		for (int i = 0; i < flags.length && i < main.length; i++) {
			TMXTile tile = main[i];
			if (flags[i] && tile != null && (tile.getGID() >= 13 && tile.getGID() <= 30
					|| tile.getGID() >= 109 && tile.getGID() <= 120)
					&& !objectDeletecheck[tile.getRow()][tile.getColumn()]) {
				objectDeletecheck[tile.getRow()][tile.getColumn()] = true;
				deleteList.add(tile);
			}
		}
	}

	/**
	 * The flagged tiles of the copy layer that can appear (gids 31-48, 121-132) over an empty main
	 * cell start appearing with the next start.
	 */
	public void boxAppearance(TMXTile[] main, TMXTile[] copy, boolean[] flags) {
		for (int i = 0; i < flags.length && i < copy.length; i++) {
			TMXTile tile = copy[i];
			if (flags[i] && tile != null && main[i] != null && main[i].getGID() == 0
					&& (tile.getGID() >= 31 && tile.getGID() <= 48 || tile.getGID() >= 121 && tile.getGID() <= 132)
					&& !objectAppearanceCheck[tile.getRow()][tile.getColumn()]) {
				objectAppearanceCheck[tile.getRow()][tile.getColumn()] = true;
				appearanceList.add(tile);
			}
		}
	}

	/** Starts the vanishing and appearing gathered since the last start. */
	public void actionObjectThreadStart() {
		if (!deleteList.isEmpty()) {
			new MapTileDisappearsAnimation(this, deleteList).start();
			deleteList = new ArrayList<TMXTile>();
		}
		if (!appearanceList.isEmpty()) {
			new MapTileAppearanceAnimation(this, appearanceList).start();
			appearanceList = new ArrayList<TMXTile>();
		}
	}

	public boolean[][] getObjectDeletecheck() {
		return objectDeletecheck;
	}

	public void setObjectDeletecheck(boolean[][] objectDeletecheck) {
		this.objectDeletecheck = objectDeletecheck;
	}

	public boolean[][] getObjectAppearanceCheck() {
		return objectAppearanceCheck;
	}

	public void setObjectAppearanceCheck(boolean[][] objectAppearanceCheck) {
		this.objectAppearanceCheck = objectAppearanceCheck;
	}

	public void setRideBreakValue(boolean[] rideBreakValue) {
		this.rideBreakValue = rideBreakValue;
	}

	public boolean[] getRideBreakValue() {
		return rideBreakValue;
	}

	/** {column, row} of the cell under the man that breaks when he has stood on it. */
	public void setTilePoint(int[] tilePoint) {
		this.tilePoint = tilePoint;
	}

	public void setActionBeforTile(TMXTile actionBeforTile) {
		this.actionBeforTile = actionBeforTile;
	}

	/** The cell set with setTilePoint crumbles if it is a floor that breaks (gids 49-66, 133-138). */
	public void mapObjectRideDelete(E3Scene scene, int spriteX, int spriteY) {
		TMXTile tile = mapLayers.get(0).getTileAt(tilePoint[0], tilePoint[1]);
		if (tile != null && (tile.getGID() >= 49 && tile.getGID() <= 66 || tile.getGID() >= 133 && tile.getGID() <= 138)) {
			ArrayList<TMXTile> list = new ArrayList<TMXTile>();
			list.add(tile);
			new MapTileBreakAnimation(list).start();
		}
	}

	/** {atlas row, atlas column} of a gid's picture. */
	public int[] objectAtlas(int gid) {
		return tmxTiledMap.getAtlas(gid);
	}

	/** The item in the slot is taken off the map. */
	public void item(TMXTile[] surroundings, int slot) {
		surroundings[slot].setGID(0);
		surroundings[slot].setAtlas(0, 0);
	}

	/** [row][column]: the boxes (tiles that "kick") with an empty cell or an item below them. */
	public boolean[][] objectFallCheck() {
		TMXLayer main = mapLayers.get(0);
		boolean[][] fall = new boolean[main.getRows()][main.getColumns()];
		for (int row = 0; row < main.getRows() - 1; row++) {
			for (int column = 0; column < main.getColumns(); column++) {
				TMXTile tile = main.getTileAt(column, row);
				int below = main.getTileAt(column, row + 1).getGID();
				fall[row][column] = tile.getGID() != 0
						&& getMapProperty(tmxTiledMap.getTileProperties(tile.getGID()), tile, "kick")
						&& (below == 0 || below >= 193);
			}
		}
		return fall;
	}

	/**
	 * Each box that falls takes the boxes stacked on it along: one group a column, lowest first,
	 * moved one row by a new BoxFallThread.
	 */
	public void boxFall(boolean[][] fall, int[][] operation) {
		TMXLayer main = mapLayers.get(0);
		ArrayList<BoxFallValue> groups = new ArrayList<BoxFallValue>();
		for (int row = 0; row < fall.length; row++) {
			for (int column = 0; column < fall[row].length; column++) {
				if (!fall[row][column]) {
					continue;
				}
				ArrayList<Integer> connect = new ArrayList<Integer>();
				for (int r = row; r >= 0; r--) {
					TMXTile tile = main.getTileAt(column, r);
					if (tile.getGID() == 0 || !getMapProperty(tmxTiledMap.getTileProperties(tile.getGID()), tile, "kick")) {
						break;
					}
					connect.add(r);
					boxFall[r][column] = true;
				}
				groups.add(new BoxFallValue(connect, row, column, true, connect.size()));
			}
		}
		if (!groups.isEmpty()) {
			boxFallThread = new BoxFallThread(main, groups, objectBreakCount, boxFall, 0);
			boxFallThread.start();
		}
	}

	public Thread getBoxFallThread() {
		return boxFallThread;
	}

	public static boolean[][] getBoxFall() {
		return boxFall;
	}

	public static void setBoxFall(boolean[][] boxFall) {
		Map.boxFall = boxFall;
	}

	public ArrayList<ArrayList<Integer>> getBgmChangePointList() {
		return bgmChangePointList;
	}

	public void setBgmChangePointList(ArrayList<ArrayList<Integer>> bgmChangePointList) {
		this.bgmChangePointList = bgmChangePointList;
	}

	public ArrayList<ArrayList<Integer>> getSeChangePointList() {
		return seChangePointList;
	}

	public void setSeChangePointList(ArrayList<ArrayList<Integer>> seChangePointList) {
		this.seChangePointList = seChangePointList;
	}
}
