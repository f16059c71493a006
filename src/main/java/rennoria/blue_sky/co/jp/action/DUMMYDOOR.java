package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Trying a dummy door (stick up): it does not open.
 */
public class DUMMYDOOR extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		controller.setCX(0);
		showDoor(player, false);
		start(player, "DUMMY_ANIMATION", false, false, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		boolean[] dummy = tag(player, map, "DUMMY", false);
		return controller.getCX() == 2 && (dummy[HEAD] || dummy[BODY]) && standing(player, map);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		player.setDoorSpriteVisibleChange(false);
		return finish(player);
	}
}
