package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Crushed: a tile he cannot pass (a box that fell on him, a wall where the transparency wand ran
 * out) fills his head or body. The man fades and the stage starts again.
 */
public class RETRY extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "RETRY_ANIMATION", false, false, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		boolean[] free = free(player, map);
		return !player.isOperating() && (!free[HEAD] || !free[BODY]);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// The screen restarts the stage on the tick the flag is set: the flag is a request, taken once
		if (player.isRetry()) {
			player.setRetry(false);
		} else if (step >= 0 && tick(player)) {
			player.setRetry(true);
			step = -1;
		}
		return -1;
	}
}
