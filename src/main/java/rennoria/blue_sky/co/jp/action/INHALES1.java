package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Inhaling the box beside his body; he carries it until he vomits it.
 */
public class INHALES1 extends BaseAction {

	/** The slot, beside the man, of the box (his body's row here). */
	int row() {
		return BODY;
	}

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, getClass().getSimpleName() + "_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return !player.isInhales() && tag(player, map, "INHSLES", false)[row() + dir(player)];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		int slot = row() + dir(player);
		if (tag(player, map, "INHSLES", false)[slot]) {
			carriedGid = tile(player, slot).getGID();
			setTile(map, tile(player, slot), 0);
			player.setInhales(true);
			player.speedUpCheck();
		}
		return finish(player);
	}
}
