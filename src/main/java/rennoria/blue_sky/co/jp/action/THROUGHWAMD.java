/*
 * Ends a transparency wand walk. It shows the standing animation, clears Player's static through
 * flag and finishes on the first pass.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * The end of the transparency wand: he stands where he is.
 */
public class THROUGHWAMD extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "STOP_R", true, true, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// action never calls tick, so the flag is cleared and finish is asked for on the very
		// first pass.
		Player.flgExectingThrough = false;
		return finish(player);
	}
}
