package rennoria.blue_sky.co.jp.action;

import com.e3roid.drawable.tmx.TMXTile;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * The coolier wand: a box comes down beside his head, where a box may be put.
 */
public class SUMMON extends BaseAction {

	@Override
	public void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		player.setCoolierWand(true);
		player.setWandSpriteVisibleChange(true);
		player.setWandAction(true);
		start(player, "COOLIERWAND_R", false, true, true);
	}

	@Override
	public int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller) {
		if (!tick(player)) {
			return -1;
		}
		TMXTile place = tile(player, player.objectCheckPoint(player.PREVIOUS, player.DIRECTION));
		// The first box of the tileset: the first gid whose tile can be inhaled
		int was = place.getGID();
		for (int gid = 1; gid < 193 && was >= 0; gid++) {
			place.setGID(gid);
			if (map.getMapProperty(map.getMapObjectStatus().getTileProperties(gid), place,
					player.XML_TAG_INDEX.get("INHSLES"))) {
				setTile(map, place, gid);
				was = -1;
			}
		}
		if (was >= 0) {
			place.setGID(was);
		}
		player.setWandAction(false);
		player.setWandSpriteVisibleChange(false);
		player.wandCounter();
		item.startWandPointHandler();
		player.setCoolierWand(false);
		return finish(player);
	}
}
