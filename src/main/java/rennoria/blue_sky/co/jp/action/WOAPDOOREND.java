/*
 * Plays him coming out at the warp exit. It shows the door and leaves outOfDoor to end the action,
 * as SHOPDOOREMD does.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Coming out at the warp exit.
 */
public class WOAPDOOREND extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		showDoor(player, true);
		start(player, "WARP_GOAL_ANIMATION", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// outOfDoor gives both this action and SHOPDOOREMD the same way out of a door.
		return outOfDoor(player);
	}
}
