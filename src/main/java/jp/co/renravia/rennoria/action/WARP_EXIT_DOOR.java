/*
 * Finishes a warp by placing the stick man at an exit door and playing a six-frame door animation
 * on sprite 1. check only caches references and returns -1. action stores the sound reference and
 * starts the animation. At animation start, the exit comes from the stored exit number, or is
 * picked at random when that number is -1. Its tile coordinates become pixel x and y, with y one
 * tile above the door row. Cancellation of action 22 is turned off at the start and back on at the
 * finish.
 */
package jp.co.renravia.rennoria.action;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import jp.co.renravia.commonlib.MTRandom;
import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;

public class WARP_EXIT_DOOR implements AnimatedSprite.IAnimationListener, ActionInterface {
	/**
	 * This tag is the same string as in WARP_ENTRANCE_DOOR, so log lines from both door actions
	 * appear under one tag.
	 */
	public final static String TAG = "WARP_ENTRANCE_DOOR";
	private final int spNo = 1;
	private final int[] pFrames = { 12, 13, 14, 15, 16, 17 };
	private final long[] pFrameDurations = new long[] { StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3 };
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private MySound mMySound;
	private GameButton mButton;

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted " + pInitialLoopCount);
		ArrayList<int[]> warpExitDoors = mTMap.getmWarpExitDoor();
		int index = mStickMan.getmWarpDoorExitNo();
		// No exit assigned: pick one at random
		if (index == -1) {
			Random random = new MTRandom();
			// nextInt(size) returns 0 to size-1; with no exit doors it throws
			// IllegalArgumentException.
			index = random.nextInt(warpExitDoors.size());
		}
		int warpPoint[] = warpExitDoors.get(index);
		// Tile to pixel example: with warpPoint {5, 10} and 32 px tiles, x = 160 and y = (10 - 1)
		// * 32 = 288.
		float x = warpPoint[0] * mTMap.getmTMXTiledMap().getTileWidth();
		mStickMan.setX(x);
		float y = (warpPoint[1] - 1) * mTMap.getmTMXTiledMap().getTileHeight();
		mStickMan.setY(y);

		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false, 22);
		// mMySound comes from action, so action must run before this callback.
		mMySound.playSound(MySound.DOOR);

	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		Log.d(TAG, "onAnimationFrameChanged " + pOldFrameIndex + "," + pNewFrameIndex);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationLoopFinished " + pRemainingLoopCount + "," + pInitialLoopCount);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Log.d(TAG, "onAnimationFinished");
		// This re-enables the cancellation of 22 that WARP_ENTRANCE_DOOR disabled and this class
		// disabled again at start.
		mStickMan.setCancellation(true, 22);
	}

	@Override
	public int check(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic,
			MySound aMySound, GameButton mButton) {
		int iRet = -1;
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		this.mButton = mButton;
		return iRet;
	}

	@Override
	public void action(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic, MySound aMySound,
			GameButton mButton) {
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		mMySound = aMySound;
		this.mButton = mButton;
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}
}
