/*
 * Plays the six-frame door opening that begins a stage and starts the run once it ends. check
 * always returns 19, with no condition. action keeps the music, sound and button objects that the
 * callbacks use, so it must run before any callback fires; it then starts a non-looping animation
 * with this object as the listener. On start, the door sound plays and cancellation entry 19 is
 * turned off. On finish, entry 19 is turned back on, the button's timer view gets the current time
 * as its start, and the map's BGM number is played.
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

public class START_DOOR implements IAnimationListener,ActionInterface {
	public static final String TAG = "START_DOOR"; 
	
	// アニメーションに使用する配列の番号と配列のサイズを示す情報
	private final int spNo = 1; //pFrames[*][] ^ pFrameDurations
	private final int[] pFrames = {0,1,2,3,4,5};
	/**
	 * Six durations, one for each entry of pFrames, each three times ANIMATION_SPEED, so the door
	 * lasts eighteen ANIMATION_SPEED units in all.
	 */
	private final long[] pFrameDurations = {
    		StickMan.ANIMATION_SPEED*3,
    		StickMan.ANIMATION_SPEED*3,
    		StickMan.ANIMATION_SPEED*3,
    		StickMan.ANIMATION_SPEED*3,
    		StickMan.ANIMATION_SPEED*3,
    		StickMan.ANIMATION_SPEED*3};
	
	// リスナーを保持する（actionでは自分自身を渡す）
	private IAnimationListener pAnimationListener;
	public void setpAnimationListener(IAnimationListener pAnimationListener) {
		this.pAnimationListener = pAnimationListener;
	}

	// リスナーのためのワーク
	private TMap mTMap;		
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private MyMusic mMyMusic;
	private MySound mMySound;
	private GameButton mButton;

	// デフォルトコンストラクタ
	public START_DOOR(){
		// 自分自身ににリスナーの初期値とする
		this.pAnimationListener = this;
	}
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// アニメーションが終了した
		Log.d(TAG, "onAnimationFinished" );
		// キャンセル対象を有効化
		mStickMan.setCancellation(true,19);
		// ゲームのタイマーを開始させる
		mButton.mTimerView.setStartTime(System.currentTimeMillis());
		// 音楽スタート
		mMyMusic.play(mTMap.getmBGMNo());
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
		
		// キャンセル対象を有効化
		mStickMan.setCancellation(true,19);
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		// アニメーションが開始した
		Log.d(TAG, "onAnimationStarted "+pInitialLoopCount );
		pAnimatedSprite.setVisible(true);

		// キャンセル対象を無効化
		mStickMan.setCancellation(false,19);
		
		// 効果音を再生する
		mMySound.playSound(MySound.DOOR);		
		
	}

	@Override
	public int check(TMap pTMap, StickMan pStickMan,
			DigitalController pDigitalController, MyMusic pMyMusic,
			MySound pMySound, GameButton pButton) {
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		// どこでも行けるので条件はなし
		return 19;
	}

	@Override
	public void action(TMap pTMap, StickMan pStickMan,
			DigitalController pDigitalController, MyMusic pMyMusic,
			MySound pMySound, GameButton pButton) {
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		mMyMusic = pMyMusic;
		mMySound = pMySound;
		mButton = pButton;
		// pFrameDurations setter
		int index = spNo;
		
		// pAnimationListener setter
		IAnimationListener index2 = this;

		// action part
		pStickMan.animationStart(index, pFrameDurations, pFrames, false, index2);		
	}
	
}
