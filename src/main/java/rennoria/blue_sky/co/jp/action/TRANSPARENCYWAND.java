/*
 * Plays the transparency wand once. When the pass ends, it turns on the man's through flag and
 * marks Item's transparency handler alive. It posts the handler's first message, hides the wand,
 * counts the use and restarts the wand point handler. It then hands over to TRANSPARENCYWAND_WALK,
 * which runs until the through flag is cleared.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * The transparency wand: for a while (Item's transparency timer) he walks through
 * walls (TRANSPARENCYWAND_WALK).
 */
public class TRANSPARENCYWAND extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		player.setCoolierWand(false);
		player.setWandSpriteVisibleChange(true);
		player.setWandAction(true);
		start(player, "TRANSPARENCY_WAND", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// The through flag is set before the walk starts, because TRANSPARENCYWAND_WALK leaves for
		// THROUGHWAMD as soon as it reads the flag as false.
		player.setThroughWand(true);
		item.setTransparencyHandlerIsAlive(true);
		// The first message is due after TRANSPARENCY_REPEAT_INTERVAL; the alive flag is set
		// before it is posted.
		item.getTransparencyHandler().sendMessageDelayed(
				item.getTransparencyHandler().obtainMessage(Item.TRANSPARENCY_MESSAGE_WHAT),
				Item.TRANSPARENCY_REPEAT_INTERVAL);
		player.setWandSpriteVisibleChange(false);
		player.wandCounter();
		item.startWandPointHandler();
		// The wand sprite is hidden but setWandAction is not cleared here.
		return index(player, "TRANSPARENCYWAND_WALK");
	}
}
