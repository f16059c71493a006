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
public class VOMITS2 extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "VOMITS2_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		int d = dir(player);
		return player.isInhales() && !free(player, map)[BODY + d] && tag(player, map, "VOMITS", true)[HEAD + d];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		setTile(map, tile(player, HEAD + dir(player)), carriedGid);
		player.setInhales(false);
		player.count.setPileUpBox(player.count.getPileUpBox() + 1);
		return finish(player);
	}
}
