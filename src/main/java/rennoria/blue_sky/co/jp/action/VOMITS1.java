package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Putting the carried box down beside him; with nothing under it, it falls.
 */
public class VOMITS1 extends BaseAction {

	/** The slot, beside the man, where the box goes (his body's row here). */
	int row() {
		return BODY;
	}

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, getClass().getSimpleName() + "_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		return player.isInhales() && tag(player, map, "VOMITS", true)[BODY + dir(player)];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		setTile(map, tile(player, row() + dir(player)), carriedGid);
		player.setInhales(false);
		return finish(player);
	}
}
