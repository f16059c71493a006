/*
 * Handles the goal door while the key icon is visible. check reads the id of the tile the stick
 * man stands on. Id 87 returns 20; id 88 with collision[0] & 28 equal to 16 returns 1 or 2 by
 * crossing direction; anything else returns -1. action plays six door frames on sprite 1. The
 * start callback shifts the stick man one tile left when standing on id 88, and the finish
 * callback sets finish state 2's counterpart, finish state 1.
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

public class GOAL_DOOR implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "GOAL_DOOR";
	private MySound mMySound;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private GameButton mButton;

	private TMap mTMap;

	private final int spNo = 1;
	/**
	 * Frames 6 to 11, each held three times StickMan.ANIMATION_SPEED, played once.
	 */
	private final int[] pFrames = { 6, 7, 8, 9, 10, 11 };
	private final long[] pFrameDurations = { StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3 };

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		// ゴールと反対向きの場合は位置を補正する
		ArrayList<TMXTile[][]> tileAround = mTMap.getTileAround(
				mStickMan, 2, 1, 0, 0);
		// The standing tile is read again when the animation starts, and on id 88 X moves left by
		// exactly one tile width.
		if (tileAround.get(0)[1][0].getGlobalTileID() == 88) {
			mStickMan.setX(mStickMan.getX() - mTMap.getmTMXTiledMap().getTileWidth());
		}
		pAnimatedSprite.setVisible(true);

		// Cancellation for 20 is set false here and not restored; finishing sets finish state 1
		// instead.
		mStickMan.setCancellation(false, 20);
		mMySound.playSound(MySound.DOOR);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int oldframeindex, int newframeindex) {
		Log.d(TAG, "onAnimationFrameChanged " + oldframeindex
				+ "," + newframeindex);

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationLoopFinished " + pRemainingLoopCount + "," + pInitialLoopCount);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Log.d(TAG, "onAnimationFinished");
		mStickMan.setFinish(1);
	}

	@Override
	public int check(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {
		int nextNo = -1;
		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		mButton = mGameButton;
		// Without the visible key icon the result stays -1.
		if (mGameButton.getIconKeyImageView().getVisibility() == View.VISIBLE) {
			// 立っているタイルを取得
			ArrayList<TMXTile[][]> tileAround = mTMap.getTileAround(
					mStickMan, 2, 1, 0, 0);
			int chipNo = tileAround.get(0)[1][0].getGlobalTileID();
			// Id 87 selects 20 regardless of facing direction or collision bits.
			if (chipNo == 87) {
				nextNo = 20;
				if (chipNo == 88) {
					mStickMan.setX(mStickMan.getX() - mTMap.getmTMXTiledMap().getTileWidth());
				}
			} else if (chipNo == 88
					&& (mStickMan.getmCollision()[0] & 28)
						== 16) {
				// 前にゴールドアが有れば
				if (mStickMan.getCrossDirection() == 1) {
					// The mask needs bit value 16 set and bits 4 and 8 clear: 16 passes, while 20
					// gives 20 & 28 = 20 and fails; crossing direction 1 returns 1, any other
					// value returns 2.
					nextNo = 1;
				} else {
					nextNo = 2;
				}
			}
		}
		// -1 for any other tile id or when the collision mask test fails.
		return nextNo;
	}

	@Override
	public void action(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		mMySound = ms;
		mButton = mGameButton;

		// Plays the door frames once with this object as listener; finish state 1 is set only when
		// they complete.
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}
}
