/*
 * Plays the animation for stepping off the foot of a ladder once, then finishes; it has no check
 * and moves nothing.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Stepping off the foot of a ladder.
 */
public class LADDER_DOWN_END extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "LADDER_DOWN_END_ANIMATION", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// Returns -1 for as long as tick is false, and finishes on the tick the pass ends.
		return tick(player) ? finish(player) : -1;
	}
}
