/*
 * Gives a faster step. check runs RUNNING's own test and also needs speed-up on and no box
 * carried. action moves him exactly as RUNNING does, through walk.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * A running step, while speed-up is on: its animation is half as long.
 */
public class SPEED_UP extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		start(player, "SPEED_UP_R", false, true, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		// A fresh RUNNING instance is used only for its check, so a change to RUNNING's free-side
		// or floor rule changes this step too.
		return player.isSpeedUp() && !player.isInhales() && new RUNNING().check(player, map, item, controller);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		return walk(player, map, dir(player), 0);
	}
}
