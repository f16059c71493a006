/*
 * Climb onto a two-tile step, refused while carrying a box. After the animation the man ends a
 * column forward and two rows up.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Climbing onto a step two tiles high (not while carrying a box).
 */
public class CLIMB2 extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "CLIMB2_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		int d = dir(player);
		boolean[] free = free(player, map);
		// Facing right (d = 1), slots 11 and 8 form the two-high wall, and slots 5 and 2 above it
		// plus slots 4 and 1 above his head must be free.
		return !player.isInhales() && !free[BODY + d] && !free[HEAD + d] && free[ABOVE + d] && free[1 + d]
				&& free[ABOVE] && free[1];
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		return walk(player, map, dir(player), -2);
	}
}
