/*
 * Uses one magic wand charge to play an eight-frame wand pose that sets the map's stop-wand flag.
 * check acts only when the figure's stop-wand request flag is set: it clears the flag, asks the
 * wand to decrease by 1, and returns 25 on success or -2 when refused; with no request it returns
 * -1. action keeps the sound object for the start callback and starts a non-looping animation with
 * this object as the listener. On start, the wand sound plays, the wand count rises by one and the
 * map flag is set, and cancellation entry 25 stays off until the finish.
 */
package jp.co.renravia.rennoria.action;

import android.util.Log;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

public class STOP_WAND  implements IAnimationListener,ActionInterface {
	public static final String TAG = "STOP_WAND"; 
	
	// アニメーションに使用する配列の番号と配列のサイズを示す情報
	private final int spNo = 2; //pFrames[*][] ^ pFrameDurations
	private final int[] pFrames = {7,8,9,10,11,8,12,7,};
	/**
	 * Eight equal durations, one for each entry of pFrames; frames 7 and 8 each appear twice in
	 * that sequence.
	 */
	private final long[] pFrameDurations = {
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED,
    		StickMan.ANIMATION_SPEED};
	// リスナーのためのワーク
	private TMap mTMap;		
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private MySound mMySound;
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// アニメーションが終了した
		Log.d(TAG, "onAnimationFinished" );
		// キャンセル対象を有効化
		mStickMan.setCancellation(true, 25);
		
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// アニメーションの中フレームが変わった
		Log.d(TAG, "onAnimationFrameChanged "+pOldFrameIndex+","+pNewFrameIndex );
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		// アニメーションのループが終了した
		Log.d(TAG, "onAnimationLoopFinished "+pRemainingLoopCount+","+pInitialLoopCount );

	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		// アニメーションが開始した
		Log.d(TAG, "onAnimationStarted "+pInitialLoopCount );
		pAnimatedSprite.setVisible(true);

		// キャンセル対象を無効化
		mStickMan.setCancellation(false, 25);
		
		// 効果音を再生する
		mMySound.playSound(MySound.STOP_WAND);		
		
		// 杖カウントを追加
		mStickMan.setWandCount(mStickMan.getWandCount()+1);
		// 杖による停止処理を開始する
		mTMap.setmStopWand(true);
	}

	@Override
	public int check(TMap pTMap, StickMan pStickMan,DigitalController pDigitalController, MyMusic pMyMusic,MySound pMySound, GameButton pButton){
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		
		int r = -1;
		// STOPWAND実行判定フラグが立っていたら
		if(mStickMan.isStopWand()){
			// 実行判定フラグを降ろす
			mStickMan.setStopWand(false);
			// 魔法の杖の残数確認
			if(mStickMan.getmMagicWand().DecreaseWand(1)){
				r = 25;
			}else{
				r = -2;
			}
		}
		return r; 
	}
	
	@Override
	public void action(TMap pTMap,StickMan pStickMan,DigitalController pDigitalController,MyMusic pMyMusic,MySound pMySound, GameButton pButton){
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		// Needed by onAnimationStarted, which plays the wand sound through this field.
		mMySound = pMySound;
		// pFrameDurations setter
		int index = spNo;
		
		// pAnimationListener setter
		IAnimationListener index2 = this;

		// action part
		pStickMan.animationStart(index, pFrameDurations, pFrames, false, index2);		

	}

}
