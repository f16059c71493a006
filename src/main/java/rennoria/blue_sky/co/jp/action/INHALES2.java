package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Inhaling the box beside his head, the top of a pile.
 */
public class INHALES2 extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "INHALES2_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return !player.isInhales() && tag(player, map, "INHSLES", false)[HEAD + dir(player)];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		int slot = HEAD + dir(player);
		if (tag(player, map, "INHSLES", false)[slot]) {
			carriedGid = tile(player, slot).getGID();
			setTile(map, tile(player, slot), 0);
			player.setInhales(true);
			player.speedUpCheck();
		}
		return finish(player);
	}
}
