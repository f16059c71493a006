/*
 * Plays the man coming out of the start door. When the pass ends, it hides the door, starts the
 * stage count in PositionDisplay and lets the menu be opened, in that order, then finishes.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.PositionDisplay;
import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Coming out of the start door. Then the stage timer runs and the options menu opens.
 */
public class START extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		showDoor(player, true);
		start(player, "START_ANIMATION", false, false, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		// None of these three steps runs until tick ends the door animation, so the clock and the
		// menu wait for him to be out.
		player.setDoorSpriteVisibleChange(false);
		PositionDisplay.startCount();
		// FLG_CLICK_MENU is a static field on the activity class, so setting it here is seen by
		// every reader of that field.
		GreatMission2E3Activity.FLG_CLICK_MENU = true;
		return finish(player);
	}
}
