/*
 * Turns him round where he stands. It plays the standing animation for one pass and then finishes.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Turning round where he stands, for one pass of the standing animation.
 */
public class TURNROUND extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "STOP_R", true, true, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// Returns -1 until tick ends the pass.
		return tick(player) ? finish(player) : -1;
	}
}
