package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Falling, a tile a pass; Player.keyInput asks for it while nothing is under his feet.
 * Landing ends the fall with JUMPOFF2_FALL_END.
 */
public class JUMPOFF2_FALLING extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "JUMPOFF2_FALLING_R", true, true, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// The tile under the feet once he has fallen this tile
		boolean landed = floor(player, map, UNDER);
		move(map, 0, 1);
		if (landed) {
			return index(player, "JUMPOFF2_FALL_END");
		}
		step = 0;
		player.setOperating(false);
		return -1;
	}
}
