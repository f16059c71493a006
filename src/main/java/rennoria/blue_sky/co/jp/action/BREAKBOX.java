/*
 * Kick action: it is offered when a kickable tile is beside his body and he carries no box. After
 * one pass of its animation it empties that tile and the man stands again.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Kicking the box beside him to pieces (the kick button).
 */
public class BREAKBOX extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// The kick button is cleared at once, so one press starts one kick.
		controller.setPushBreakButton(false);
		start(player, "BREAKBOX_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return !player.isInhales() && tag(player, map, "KICK", false)[BODY + dir(player)];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		int slot = BODY + dir(player);
		// The tile is checked again after the animation, so only a tile still marked KICK is
		// emptied.
		if (tag(player, map, "KICK", false)[slot]) {
			setTile(map, tile(player, slot), 0);
		}
		return finish(player);
	}
}
