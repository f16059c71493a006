/*
 * Starts entry into a warp door. check reads the tiles around the stick man, and a layer-0 tile ID
 * of 93 makes it record the exit number from warpDoorCheck and return 22. An ID of 94, with the
 * cell-0 collision mask passing, returns 1 or 2 by facing; these are the codes TURNROUND.check and
 * WALK.check return. action stores the sound reference and plays six frames on sprite 1. The
 * finish then requests animation 23 from the stick man.
 */
package jp.co.renravia.rennoria.action;

import android.util.Log;

import java.util.ArrayList;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.tmx.TMXTile;

public class WARP_ENTRANCE_DOOR implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "WARP_ENTRANCE_DOOR";
	/**
	 * Sprite 1, whereas the walking actions animate sprite 0.
	 */
	private final int spNo = 1;
	private final int[] pFrames = { 18, 19, 20, 21, 22, 23 };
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
		pAnimatedSprite.setVisible(true);
		// Cancellation of 22 is not re-enabled here; WARP_EXIT_DOOR turns it back on when its own
		// animation finishes.
		mStickMan.setCancellation(false, 22);
		// mMySound is assigned only in action, which must therefore run before this callback.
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
		mStickMan.changeAnimate(23);
	}

	@Override
	public int check(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic,
			MySound aMySound, GameButton mButton) {
		int iRet = -1;
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		this.mButton = mButton;
		ArrayList<TMXTile[][]> tileAround = mTMap.getTileAround(mStickMan, 2, 1, 0, 0);
		// The tile at row 1, column 0 of list entry 0 decides the case; entry 2 is then used to
		// find the exit.
		int nId = tileAround.get(0)[1][0].getGlobalTileID();
		if (nId == 93) {
			TMXTile mTXMtile = tileAround.get(2)[1][0];
			int exitNo[] = mTMap.warpDoorCheck(mTXMtile);
			// Only the first element of the returned array is stored as the exit number.
			mStickMan.setmWarpDoorExitNo(exitNo[0]);
			iRet = 22;
		} else if (nId == 94) {
			// This uses the same mask test as WALK.check: bits 4, 8 and 16 must read exactly 16.
			// Facing 1 returns 1, and any other facing returns 2.
			if ((aStickMan.getmCollision()[0] & 28) == 16) {
				if (mStickMan.getCrossDirection() == 1) {
					iRet = 1;
				} else {
					iRet = 2;
				}
			}
		}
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
