/*
 * Plays the walk into a shop door. set clears the controller's x value and hides the door sprite
 * before starting the animation. When tick ends the pass, action opens the shop and returns
 * SHOPDOOREMD as the next action.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Going in at a shop door (STOP asks for it): the wand shop opens.
 */
public class SHOPDOOR extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		controller.setCX(0);
		showDoor(player, false);
		start(player, "SHOP_START_ANIMATION", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// The shop flag is set with the controller's COOLIER value, and SHOPDOOREMD is requested
		// on that same tick.
		player.setShop(true, controller.COOLIER);
		return index(player, "SHOPDOOREMD");
	}
}
