/*
 * Throws out a carried box next to the stick man. check returns 16, and consumes the flag, when
 * the stick man's vomit flag is set. action takes a row from vomitCheck and starts a three-frame
 * animation only when the row is not -1. Each frame change writes a tile for that row, facing and
 * frame into layer 2 beside the stick man. The same cell in layer 1 is set to SPACE_ID and its
 * item is removed. When the animation finishes, carry-box is cleared and cancellation of 16 is
 * turned back on.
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
import org.andengine.extension.tmx.TMXTile;

public class VOMIT implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "VOMIT";
	public final static int[][] pFrames = { { 47, 48, 44 }, { 47, 48, 44 } };
	private final int spNo = 0;
	private final long[] pFrameDurations = new long[] { StickMan.ANIMATION_SPEED * 3, StickMan.ANIMATION_SPEED * 3,
			StickMan.ANIMATION_SPEED * 3 };
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private MySound mMySound;
	/**
	 * Row selector set in action from vomitCheck: 0 means HEADROW and 1 means BODYROW in nY. It
	 * indexes nV and pFrames, so it must be set before any frame callback runs.
	 */
	private int dan;

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted " + pInitialLoopCount);
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false, 16);
		mMySound.playSound(MySound.VOMIT);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		Log.d(TAG, "onAnimationFrameChanged " + pOldFrameIndex + "," + pNewFrameIndex);
		// Shifting the direction by 1 maps -1 to column 0 and 1 to column 2, the cells on either
		// side of the stick man.
		int nD = mStickMan.getCrossDirection() + 1;
		// Tile shown next to the stick man per row, facing direction and frame
		int nV[][][] = new int[][][] { { { 1, 134, 55 },
				new int[] {}, { 1, 133, 55 } },
				{ { 1, 136, 55 }, new int[] {},
						{ 1, 135, 55 } } };
		// nY turns dan into the row index used by the surrounding-tile grids.
		int nY[] = new int[] { StickMan.HEADROW, StickMan.BODYROW };
		TMXTile mTMXTile = mStickMan.getmTileAround().get(2)[nY[dan]][nD];
		// Lookup example: dan 0, facing 1 (nD 2) and frame 1 read nV[0][2][1] = 133; each row has
		// three entries, one per animation frame.
		mTMap.changeTile(2, mTMXTile, nV[dan][nD][pNewFrameIndex]);
		mTMXTile = mStickMan.getmTileAround().get(1)[nY[dan]][nD];
		// This runs on every frame, so the layer-1 cell stays blank and item-free through the
		// animation.
		mTMap.changeTile(1, mTMXTile, TMap.SPACE_ID);
		mTMap.removeItem(mTMXTile);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		mStickMan.setCarryBox(false);
		mStickMan.setCancellation(true, 16);
	}

	@Override
	public int check(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic,
			MySound aMySound, GameButton mButton) {
		int iRet = -1;
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		mMySound = aMySound;
		// Clearing the flag here means one request yields one vomit check.
		if (mStickMan.isVomit()) {
			iRet = 16;
			mStickMan.setVomit(false);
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
		dan = aStickMan.vomitCheck();
		// On -1 no animation starts, so none of the listener callbacks run and carry-box stays
		// set.
		if (dan != -1) {
			mStickMan.animationStart(spNo, pFrameDurations, pFrames[dan], false, this);
		}
	}
}
