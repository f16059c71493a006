package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Walking through walls while the transparency wand lasts, the way the stick
 * points (Player.isThroughWandKeyInput), up to a tile that stops it; he picks up the items he passes.
 */
public class TRANSPARENCYWAND_WALK extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "TRANSPARENCY_WAND_WALK_ANIMATION", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!player.isThroughWand()) {
			return index(player, "THROUGHWAMD");
		}
		int d = player.getOperation()[player.NOW][player.DIRECTION];
		if (d != 0 && tick(player)) {
			step = 0;
			if (!tag(player, map, "TRANSPARENCYWAND_WALK_MOVE", false)[HEAD + d]) {
				move(map, d, 0);
			}
			item.transparencyWandItemCheck();
		}
		return -1;
	}
}
