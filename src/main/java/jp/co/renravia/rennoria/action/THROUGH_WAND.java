/*
 * Spends five magic wand charges on a five-frame wand pose during which item collisions are
 * skipped. check acts only when the figure's through-wand flag is set: it clears the flag, asks
 * the wand to decrease by 5, and returns 26 on success or -2 if refused; with no request it
 * returns -1. action keeps the sound object and starts a non-looping animation with this object as
 * the listener. On start, item hit checking and cancellation entry 26 are turned off, the
 * through-wand sound plays, and the wand count goes up by one. On finish, both are turned back on
 * and the figure is marked as having processed the through wand.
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

public class THROUGH_WAND  implements IAnimationListener,ActionInterface {
	public static final String TAG = "THROUGH_WAND"; 
	
	// アニメーションに使用する配列の番号と配列のサイズを示す情報
	private final int spNo = 2; //pFrames[*][] ^ pFrameDurations
	private final int[] pFrames = {7,13,14,15,16};
	private final long[] pFrameDurations = {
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
		Log.d(TAG, "onAnimationFinished" );

		// アイテムとの衝突処理を行う
		mStickMan.setmItemHitCheck(true);

		// キャンセル対象を有効化
		mStickMan.setCancellation(true, 26);
		
		// 杖による衝突処理をすませた
		mStickMan.setThroughWandProcessed(true);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// アニメーションの中フレームが変わった
		Log.d(TAG, "onAnimationFrameChanged "+pOldFrameIndex+","+pNewFrameIndex);

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		// アニメーションのループが終了した
		Log.d(TAG, "onAnimationLoopFinished "+pRemainingLoopCount+","+pInitialLoopCount );

	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		// アニメーションが開始した
		Log.d(TAG, "onAnimationStarted "+pInitialLoopCount );

		// アイテムとの衝突処理を行わない
		mStickMan.setmItemHitCheck(false);
		
		pAnimatedSprite.setVisible(true);

		// キャンセル対象を無効化
		mStickMan.setCancellation(false, 26);
		
		// 効果音を再生する
		mMySound.playSound(MySound.THROUGH_WAND);		
		
		// 杖カウントを追加
		mStickMan.setWandCount(mStickMan.getWandCount()+1);
		
	}

	@Override
	public int check(TMap pTMap, StickMan pStickMan,DigitalController pDigitalController, MyMusic pMyMusic,MySound pMySound, GameButton pButton){
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		
		int r = -1;
		// スルー判定フラグが立っていたら
		if(mStickMan.isThroughWand()){
			// 実行判定フラグを降ろす
			mStickMan.setThroughWand(false);
			// 魔法の杖の残数確認
			if(mStickMan.getmMagicWand().DecreaseWand(5)){
				r = 26;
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
		// Needed by onAnimationStarted, which plays the through-wand sound through this field.
		mMySound = pMySound;

		// pFrameDurations setter
		int index = spNo;
		
		// pAnimationListener setter
		IAnimationListener index2 = this;

		// action part
		pStickMan.animationStart(index, pFrameDurations, pFrames, false, index2);		

	}

}
