/*
 * Takes him through a warp door. check lets atDoor decide whether a WARP door is at hand and asked
 * for, and set clears the x input and hides the door. When the pass ends, action scans the first
 * map layer for a tile tagged WARP_EXIT, moves the map there and hands over to WOAPDOOREND.
 */
package rennoria.blue_sky.co.jp.action;

import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.drawable.tmx.TMXTile;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Going in at a warp door (stick up): he comes out at the warp exit of the map.
 */
public class WOAPDOOR extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		controller.setCX(0);
		showDoor(player, false);
		start(player, "WARP_START_ANIMATION", false, false, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return atDoor(player, map, controller, "WARP");
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// Only layer 0 is searched, so a WARP_EXIT tile on another layer is never found.
		TMXLayer layer = map.getMapLayers().get(0);
		// A one-cell array is reused because xmlTagValue takes an array of tiles and returns one
		// flag for each.
		TMXTile[] cell = new TMXTile[1];
		// The scan goes row by row and left to right within each row, so the first tagged tile in
		// that order wins if there are several.
		for (int row = 0; row < layer.getRows(); row++) {
			for (int column = 0; column < layer.getColumns(); column++) {
				cell[0] = layer.getTileAt(column, row);
				if (map.xmlTagValue(cell, player.XML_TAG_INDEX.get("WARP_EXIT"), false)[0]) {
					// The column and row are turned into map coordinates relative to the player's
					// location on screen.
					map.setMapX(map.mapPointX(column, map.getPlayerLocationX()));
					map.setMapY(map.mapPointY(row, map.getPlayerLocationY()));
					return index(player, "WOAPDOOREND");
				}
			}
		}
		// With no WARP_EXIT tile found, the map stays put and WOAPDOOREND still plays where he
		// stands.
		return index(player, "WOAPDOOREND");
	}
}
