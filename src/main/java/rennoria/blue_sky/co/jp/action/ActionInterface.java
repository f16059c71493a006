package rennoria.blue_sky.co.jp.action;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Item;
import rennoria.blue_sky.co.jp.Map;
import rennoria.blue_sky.co.jp.Player;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;

/**
 * 「連続して処理を行う」インターフェース
 *
 */
public interface ActionInterface {


	/**
	 * 処理で使う引数を定義(必ずcheckを呼び出す前に使うこと)
	 * @param player
	 * @param map
	 * @param backGround
	 * @param se
	 * @param item
	 * @param controller
	 */
	void set(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller);


	/**
	 * 処理の有効無効をチェック。複数動作から有効となる処理を探すときに利用
	 * @return 処理の有効無効
	 */
	boolean check(Player player, Map map, Item item, Controller controller);


	/**
	 * 引数で指定された処理を実体化（複雑な処理はこのメソッド内に記述）
	 */
	int action(Player player, Map map, BackGround backGround, Se se, Item item, Controller controller);

};
