/*
 * Plays a short, non-looping landing pose for the stick figure and decides when that pose applies.
 * check records the map, figure and controller and returns 9 only right after animation 8, when
 * the underfoot collision value has bit 16 set; otherwise it returns -1. action then starts the
 * animation with this object as the listener. The start and finish callbacks turn cancellation
 * entry 9, the same number check returns, off and back on around the animation.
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

public class LANDING implements IAnimationListener,ActionInterface {
	public static final String TAG = "LANDING";
	
	// アニメーションに使用する配列の番号と配列のサイズを示す情報
	private final int spNo = 0; //pFrames[*][] ^ pFrameDurations
	/**
	 * One duration for the single frame in each pFrames row, held for twice ANIMATION_SPEED; the
	 * count of durations is kept equal to the row length.
	 */
	private final long[] pFrameDurations = {StickMan.ANIMATION_SPEED*2};
	// アニメーション時の動作を示す配列
	// 着地
	public static final int[][] pFrames = {
		{33},//着地
		{34}
	};
	// リスナーのためのワーク
	private TMap mTMap;		
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// アニメーションが終了した
		
		// キャンセル対象を有効化
		mStickMan.setCancellation(true,9);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// アニメーションの中フレームが変わった
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		// アニメーションのループが終了した
		
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		// アニメーションが開始した
		pAnimatedSprite.setVisible(true);
		// キャンセル対象を無効化
		mStickMan.setCancellation(false,9);
	}

	@Override
	public int check(TMap pTMap, StickMan pStickMan,
			DigitalController pDigitalController, MyMusic pMyMusic,
			MySound pMySound, GameButton pButton) {
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		
		// Example: getNowAnimationNo() returns 8 and mCollision[1] is 17, so 17 & 16 = 16 and 9 is
		// returned; with mCollision[1] at 15 the masked value is 0 and -1 is kept.
		int r = -1;
		// 直前のアニメーションが8で、足元のタイル判定ビットが立っているか
		if(mStickMan.getNowAnimationNo() == 8 && 
		   (mStickMan.getmCollision()[1] & 16) == 16){
			r = 9;
			
		}

		return r;
	}
	
	@Override
	public void action(TMap pTMap,StickMan pStickMan,DigitalController pDigitalController,MyMusic pMyMusic,MySound pMySound, GameButton pButton){
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		
		// pFrameDurations setter
		int index = spNo;
		
		// pAnimationListener setter
		IAnimationListener index2 = this;

		// action part
		pStickMan.animationStart(index, pFrameDurations, pFrames, false, index2);
	
	}
	
}
