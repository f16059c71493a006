/*
 * Stick-up at a dummy door: the door animation plays in place of the man, then he shows again and
 * stands, with no other effect.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Trying a dummy door (stick up): it does not open.
 */
public class DUMMYDOOR extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// atDoor needs the stick at 2, so the stick value is reset here to keep the check from
		// firing again straight away.
		controller.setCX(0);
		showDoor(player, false);
		start(player, "DUMMY_ANIMATION", false, false, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return atDoor(player, map, controller, "DUMMY");
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		return outOfDoor(player);
	}
}
