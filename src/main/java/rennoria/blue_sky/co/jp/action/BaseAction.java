package rennoria.blue_sky.co.jp.action;

import com.e3roid.drawable.tmx.TMXTile;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

import java.util.ArrayList;

/**
 * What the actions share. The activity makes a new action object for every call, so the state of
 * the running action is kept here: the update ticks it has taken. An action that runs over several
 * ticks lasts one pass of its animation (one tick a frame) and moves the man when it ends, by
 * scrolling the map a whole tile at a time.
 *
 * The tiles are the 6 x 3 window Player.ActionDecide reads around the man (slot = row * 3 +
 * column): 7 is his head, 10 his body, 13 the tile under his feet; the column beside him in the
 * direction d is slot + d.
 */
public abstract class BaseAction implements ActionInterface {

	static final int HEAD = 7;
	static final int BODY = 10;
	static final int FEET = 13;
	static final int UNDER = 16;
	static final int ABOVE = 4;

	/** Ticks the running action has taken; 0 whenever no action is operating. */
	static int step;
	/** GID of the box the man has inhaled. */
	static int carriedGid;

	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
	}

	public boolean check(Player player, Map map, Item item, Controller controller) {
		return false;
	}

	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		return -1;
	}

	/** The action number of this class (its name in Player.ActionClassName). */
	int index(Player player) {
		return player.ACTION_INDEX.get(getClass().getSimpleName());
	}

	static int index(Player player, String name) {
		return player.ACTION_INDEX.get(name);
	}

	/**
	 * Sets this action with the animation named and starts it: with box, the one of the man
	 * carrying a box while he does; with sided, its left-hand twin when he faces left.
	 */
	void start(Player player, String animation, boolean box, boolean sided, boolean operating) {
		player.setPlayerAction(index(player), player.ANIMATION_TEXTURE_INDEX.get(animation), box ? 1 : 0);
		if (sided) {
			player.directionCheck();
		}
		player.setOperating(operating);
		step = 0;
		player.changeAnimation();
	}

	/** Counts a tick; true once the animation has had all its frames. */
	static boolean tick(Player player) {
		step++;
		ArrayList<?> frames = player.Frames[player.getAnimation()];
		return step >= (frames == null ? 1 : frames.size());
	}

	/** Ends the running action. */
	static int finish(Player player) {
		step = 0;
		player.setOperating(false);
		return index(player, "STOP");
	}

	/**
	 * A step of the man: once the animation has played he moves and the action ends, and the next
	 * tick decides again. Leaving a floor that breaks when ridden lets the map break it.
	 */
	static int walk(Player player, Map map, int columns, int rows) {
		if (tick(player)) {
			move(map, columns, rows);
			boolean[] rideBreak = map.getRideBreakValue();
			if (rideBreak != null && rideBreak[FEET]) {
				player.setObjectBreakCheck(true);
			}
			step = 0;
			player.setOperating(false);
		}
		return -1;
	}

	/**
	 * A pass of a ladder action (rows -1 up, 1 down), tile by tile. At the start of each tile the
	 * stick decides (onLadder): on the same way, the other way, off at the top or the foot, or he
	 * hangs there.
	 */
	static int climb(Player player, Map map, Controller controller, int self, int rows) {
		if (step == 0) {
			int next = onLadder(player, map, controller);
			if (next != self) {
				return next;
			}
		}
		if (tick(player)) {
			move(map, 0, rows);
			step = 0;
		}
		return -1;
	}

	/**
	 * The ladder action the stick asks for; -1 while he hangs on the ladder (a ladder tile under his
	 * feet that is not its top). Off the ladder, he stands.
	 */
	static int onLadder(Player player, Map map, Controller controller) {
		boolean[] ladder = ladder(player, map);
		boolean[] top = tag(player, map, "LADDER_TOP", false);
		boolean[] free = free(player, map);
		if (controller.getCX() == 2 && !player.isInhales()) {
			if (top[HEAD] && free[1] && free[ABOVE]) {
				return index(player, "LADDER_UP_END");
			}
			if (ladder[HEAD] && !top[HEAD] && ladder[ABOVE] || top[BODY]) {
				return index(player, "LADDER_UP");
			}
		}
		if (controller.getCX() == -2) {
			if (ladder[FEET]) {
				return index(player, "LADDER_DOWN");
			}
			if (!free[FEET]) {
				return index(player, "LADDER_DOWN_END");
			}
		}
		if (ladder[FEET] && !top[FEET]) {
			return -1;
		}
		return finish(player);
	}

	/** The slots on a ladder: its tiles and its top. */
	static boolean[] ladder(Player player, Map map) {
		boolean[] ladder = tag(player, map, "LADDER", false);
		boolean[] top = tag(player, map, "LADDER_TOP", false);
		for (int i = 0; i < ladder.length; i++) {
			ladder[i] |= top[i];
		}
		return ladder;
	}

	/** Moves the man by columns and rows: the map scrolls under him (mapX, mapY: its pixel at the screen's corner). */
	static void move(Map map, int columns, int rows) {
		map.setMapX(map.getMapX() + columns * map.getTiledMapWidth());
		map.setMapY(map.getMapY() + rows * map.getTiledMapheight());
	}

	/** The way the man goes: the stick's way, else the way he last faced. */
	static int dir(Player player) {
		int[][] operation = player.getOperation();
		if (operation[player.NOW][player.DIRECTION] != 0) {
			return operation[player.NOW][player.DIRECTION];
		}
		return operation[player.PREVIOUS][player.DIRECTION] == Player.LEFT ? -1 : 1;
	}

	/** One flag a window slot: the tile property of the key in Player.XML_TAG_INDEX. */
	static boolean[] tag(Player player, Map map, String key, boolean tilesWithout) {
		return map.xmlTagValue(player.getPlayerSurroundingsTile(), player.XML_TAG_INDEX.get(key), tilesWithout);
	}

	static boolean[] free(Player player, Map map) {
		return tag(player, map, "MOVE", true);
	}

	/** Something to stand on at the slot: a tile one cannot pass, or a ladder's top. */
	static boolean floor(Player player, Map map, int slot) {
		return !free(player, map)[slot] || tag(player, map, "LADDER_TOP", false)[slot];
	}

	/** The head and body tiles beside the man are free. */
	static boolean sideFree(Player player, Map map, int d) {
		boolean[] free = free(player, map);
		return free[HEAD + d] && free[BODY + d];
	}

	/** The man stands: not falling and not hanging on a ladder. */
	static boolean standing(Player player, Map map) {
		return floor(player, map, FEET);
	}

	static TMXTile tile(Player player, int slot) {
		return player.getPlayerSurroundingsTile()[slot];
	}

	/** Puts the GID, with its picture, in the tile; 0 empties it. */
	static void setTile(Map map, TMXTile tile, int gid) {
		tile.setGID(gid);
		if (gid == 0) {
			tile.setAtlas(0, 0);
		} else {
			int[] atlas = map.objectAtlas(gid);
			tile.setAtlas(atlas[1], atlas[0]);
		}
	}

	/** The end of a door's animation: the man shows again and stands. */
	static int outOfDoor(Player player) {
		if (!tick(player)) {
			return -1;
		}
		player.setDoorSpriteVisibleChange(false);
		return finish(player);
	}

	/** The stick pushes up while the man stands at a door of the kind (its key in Player.XML_TAG_INDEX). */
	static boolean atDoor(Player player, Map map, Controller controller, String key) {
		boolean[] door = tag(player, map, key, false);
		return controller.getCX() == 2 && (door[HEAD] || door[BODY]) && standing(player, map);
	}

	/** A door action: the door set shown in place of the man while it runs. */
	static void showDoor(Player player, boolean comingOut) {
		player.setDoorLeft(comingOut);
		player.setDoorSpriteVisibleChange(true);
	}
}
