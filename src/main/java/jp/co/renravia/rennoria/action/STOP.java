/*
 * Holds the stick figure idle in a looping five-frame standing animation. check returns 0
 * unconditionally, so this action is always available. action sets the longitudinal direction to 0
 * and starts the animation with the loop flag true, using the listener held in pAnimationListener,
 * which is this object. On start, cancellation entry 0 is turned off and entry 9999999 is turned
 * on. After every completed loop, entry 0 is turned back on; onAnimationFinished stays empty
 * because a looping animation does not finish.
 */
package jp.co.renravia.rennoria.action;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

public class STOP implements IAnimationListener,ActionInterface {
	public static final String TAG = "STOP"; 
	// アニメーションに使用する配列の番号と配列のサイズを示す情報
	private final int spNo = 0; //pFrames[*][] ^ pFrameDurations
	/**
	 * Five durations of twice ANIMATION_SPEED, matching the five frames in each pFrames row.
	 * Repeated frames hold a pose for extra slots: 0 and 2 twice in the first row, 3 three times
	 * and 4 twice in the second.
	 */
	private final long[] pFrameDurations = {
    		StickMan.ANIMATION_SPEED*2,
    		StickMan.ANIMATION_SPEED*2,
    		StickMan.ANIMATION_SPEED*2,
    		StickMan.ANIMATION_SPEED*2,
    		StickMan.ANIMATION_SPEED*2};
	// アニメーション時の動作を示す配列
	public static final int[][] pFrames = {
        {0,0,1,2,2},
        {3,3,3,4,4}
	};
	// アニメーションのリスナー
	private  IAnimationListener pAnimationListener = this;
	// リスナーのためのワーク
	private TMap mTMap;		
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// ループ再生なのでアニメーションは終了しない
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// アニメーションの中フレームが変わった

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		// アニメーションのループが終了した
		
		// キャンセル対象を有効化
		mStickMan.setCancellation(true,0);

	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		// アニメーションが開始した
		pAnimatedSprite.setVisible(true);

		// キャンセル対象を無効化
		mStickMan.setCancellation(false,0);
		// 9999999のキャンセル対象を有効化
		mStickMan.setCancellation(true,9999999);
	}


	@Override
	public int check(TMap pTMap, StickMan pStickMan,
			DigitalController pDigitalController, MyMusic pMyMusic,
			MySound pMySound, GameButton pButton) {
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		// STOPは無条件なので 0を返す
		return 0;
	}

	@Override
	public void action(TMap pTMap,StickMan pStickMan,DigitalController pDigitalController,MyMusic pMyMusic,MySound pMySound, GameButton pButton){
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;

		// 長手方向の移動も停止させる
		pStickMan.setLongitudinalDirection(0);
		
		// pFrameDurations setter
		int index = spNo;
		
		// pAnimationListener setter
		IAnimationListener index2 = pAnimationListener;

		// action part
		pStickMan.animationStart(index, pFrameDurations, pFrames, true, index2);
	}

	
}
