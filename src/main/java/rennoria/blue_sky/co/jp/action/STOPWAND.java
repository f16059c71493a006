/*
 * Plays the stop wand once. When the pass ends, it sets Player's static stop flag, resets Item's
 * stop count and posts the first stop-wand message. It then hides the wand, counts the use and
 * restarts the wand point handler.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * The stop wand: boxes and tiles stop moving for a while (Item's stop-wand timer).
 */
public class STOPWAND extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		player.setCoolierWand(false);
		player.setWandSpriteVisibleChange(true);
		player.setWandAction(true);
		start(player, "STOP_WAND", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// stopWand and the stop count are static, so their state belongs to the classes, not to
		// this player or item.
		Player.stopWand = true;
		Item.setStopCount(0);
		// The count starts at 0 before the first message is posted, which runs after
		// STOPWAND_REPEAT_INTERVAL; later messages come from the handler, not from here.
		item.getStopWandHandler().sendMessageDelayed(
				item.getStopWandHandler().obtainMessage(Item.STOPWAND_MESSAGE_WHAT), Item.STOPWAND_REPEAT_INTERVAL);
		player.setWandSpriteVisibleChange(false);
		player.wandCounter();
		item.startWandPointHandler();
		return finish(player);
	}
}
