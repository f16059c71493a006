/*
 * Sets the carried box on top of the box beside him, one row up from VOMITS1, and adds one to the
 * stage's pile-up count when it lands.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Putting the carried box on the one beside him: a pile, counted for the stage.
 */
public class VOMITS2 extends VOMITS1 {

	@Override
	int row() {
		// HEAD makes VOMITS1.action put the box in the head slot beside him, not the body slot.
		return HEAD;
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		int d = dir(player);
		// check needs a box carried, the body slot ahead taken, and the head slot ahead tagged
		// VOMITS.
		return player.isInhales() && !free(player, map)[BODY + d] && tag(player, map, "VOMITS", true)[HEAD + d];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		int next = super.action(player, map, backGround, se, item, controller);
		// VOMITS1.action returns -1 while the animation runs, so the count grows once, on the tick
		// the box is set down.
		if (next != -1) {
			player.count.setPileUpBox(player.count.getPileUpBox() + 1);
		}
		return next;
	}
}
