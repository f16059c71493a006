/*
 * Contract for one player action: check inspects the map, player, input and audio objects and
 * returns the action's switch number or -1, and action starts it.
 */
package jp.co.renravia.rennoria.action;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

public interface ActionInterface {

	/**
	 * 条件に該当すれば、switch参照で使う数字を返す。
	 * 該当しなければ-1を返す。
	 */
	public int check(TMap mTMap,StickMan mStickMan,DigitalController mDigitalController,MyMusic mMyMusic,MySound mMySound,GameButton mButton);
	public void action(TMap mTMap,StickMan mStickMan,DigitalController mDigitalController,MyMusic mMyMusic,MySound mMySound,GameButton mButton);

}
