/*
 * Plays the jump wand as one animation pass. set marks a wand other than the coolier wand as in
 * use and shows its sprite. Once tick reports the pass over, action moves the map to the jump
 * point held by Player, hides the wand, counts the use and restarts Item's wand point handler.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * The jump wand: the man lands where Player.jumpPointCheck found room, above the wall
 * in front of him.
 */
public class JUMPWAND extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		player.setCoolierWand(false);
		player.setWandSpriteVisibleChange(true);
		player.setWandAction(true);
		start(player, "JUMPWAND_R", false, true, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// The map is moved, not the man, so the jump point must already be on Player when this
		// action starts.
		map.setMapX(player.getJumpPointX());
		map.setMapY(player.getJumpPointY());
		player.setWandAction(false);
		player.setWandSpriteVisibleChange(false);
		player.wandCounter();
		item.startWandPointHandler();
		return finish(player);
	}
}
