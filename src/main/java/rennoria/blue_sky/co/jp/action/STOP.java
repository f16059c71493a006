/*
 * Keeps him standing. Each pass checks whether the stick asks to go in at a shop door, and
 * switches to SHOPDOOR if so.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Standing. Pushing the stick up in front of a shop door enters it.
 */
public class STOP extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "STOP_R", true, true, false);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// atDoor decides both whether a SHOP door is at hand and whether the stick asks for it;
		// otherwise -1 keeps him standing.
		if (atDoor(player, map, controller, "SHOP")) {
			return index(player, "SHOPDOOR");
		}
		return -1;
	}
}
