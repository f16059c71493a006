/*
 * Takes the man down a ladder by handing each pass to BaseAction.climb with a direction of 1.
 * check allows it only when he carries no box and ladder(...) reports a ladder at his feet.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Going down a ladder, a tile a pass, from its top or from on it.
 */
public class LADDER_DOWN extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "LADDER_DOWN_ANIMATION", false, false, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return !player.isInhales() && ladder(player, map)[FEET];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// A direction of 1 goes down, the opposite of LADDER_UP's -1; index(player) passes this
		// action's own index through.
		return climb(player, map, controller, index(player), 1);
	}
}
