/*
 * Lets the stick man turn each dummy door once while the key icon is visible. check finds the tile
 * the stick man stands on and scans TMap's dummy-door list of {column, row, state} entries for
 * that position. If a matching entry has state 0, check marks it 1 and returns 21. action then
 * plays a twelve-frame door animation on sprite 1. Cancellation for 20 stays false from the
 * animation's start until its finish.
 */
package jp.co.renravia.rennoria.action;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.tmx.TMXTile;

public class DUMMY_DOOR implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "DUMMY_DOOR";
	private MySound mMySound;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private GameButton mButton;

	private TMap mTMap;

	private final int spNo = 1;
	/**
	 * Frames 6 to 11 then 0 to 5, each held three times StickMan.ANIMATION_SPEED; with a speed of
	 * 100 ms the run lasts 12 × 300 = 3600 ms.
	 */
	private final int[] pFrames = { 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5 };
	private final long[] pFrameDurations = { StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3 };

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted " + pInitialLoopCount);
		pAnimatedSprite.setVisible(true);

		// Cancellation for 20 stays false until onAnimationFinished restores it.
		mStickMan.setCancellation(false, 20);
		mMySound.playSound(MySound.DOOR);
	}
	
	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int oldframeindex, int newframeindex) {
		Log.d(TAG, "onAnimationFrameChanged " + oldframeindex + ","
				+ newframeindex);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationLoopFinished " + pRemainingLoopCount + "," + pInitialLoopCount);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Log.d(TAG, "onAnimationFinished");
		mStickMan.setCancellation(true, 20);
	}

	@Override
	public int check(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		mButton = mGameButton;

		// Any visibility other than VISIBLE for the key icon returns -1.
		if (mGameButton.getIconKeyImageView().getVisibility() == View.VISIBLE) {
			// 立っているタイルを取得
			ArrayList<TMXTile[][]> tileAround = mTMap.getTileAround(
					mStickMan, 2, 1, 0, 0);
			// Column and row come from element [1][0] of the first grid returned by
			// getTileAround(mStickMan, 2, 1, 0, 0), the tile under the stick man.
			int column = tileAround.get(0)[1][0].getTileColumn();
			int row = tileAround.get(0)[1][0].getTileRow();
			// だみーのドアを回す。
			for (int i = 0; i < mTMap.getmDummyDoor().size(); i++) {
				if (column == mTMap.getmDummyDoor().get(i)[0]
						&& row == mTMap.getmDummyDoor().get(i)[1]) {
					// A used entry (state 1) is skipped, so each entry triggers at most once; if
					// two entries share a position, the loop moves past a used one to the next
					// unused one.
					if (mTMap.getmDummyDoor().get(i)[2] == 0) {
						mTMap.getmDummyDoor().set(i,
								new int[] { column, row, 1 });
						return 21;
					}
				}
			}
		}
		// -1 when no entry matches the position or every match is already used.
		return -1;
	}

	@Override
	public void action(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		mMySound = ms;
		mButton = mGameButton;

		// Plays the door frames once; the start callback plays its sound through the mMySound
		// stored above.
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}
}
