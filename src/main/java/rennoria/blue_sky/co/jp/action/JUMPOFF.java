/*
 * Step down onto ground one tile lower: one animation pass, then the man moves a column forward
 * and a row down.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Stepping down onto ground one tile lower.
 */
public class JUMPOFF extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "JUMPOFF_R", true, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		int d = dir(player);
		// Facing right (d = 1), slots 8 and 11 must be free, slot 14 must offer no floor, and slot
		// 17 below it must offer one.
		return sideFree(player, map, d) && !floor(player, map, FEET + d) && floor(player, map, UNDER + d);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		return walk(player, map, dir(player), 1);
	}
}
