/*
 * Goal-door action: standing at a goal door starts it without any stick input. Once the animation
 * has played, the activity is told to finish.
 */
package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * Going in at the goal door: the stage ends.
 */
public class GOAL extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		showDoor(player, false);
		start(player, "GOAL_ANIMATION", false, false, true);
	}

	@Override
	public boolean check(Player player, Map map, Item item, Controller controller) {
		boolean[] goal = tag(player, map, "GOAL_DOOR", false);
		return (goal[HEAD] || goal[BODY]) && standing(player, map);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		// It returns -1 on every tick and never calls finish, so the man stays in this action
		// while the stage ends.
		if (tick(player)) {
			GreatMission2E3Activity.setActivityFinish(true);
		}
		return -1;
	}
}
