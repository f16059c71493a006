/*
 * Turns the stick man to face the other way. check reports 1 whenever the facing direction differs
 * from the left/right input, and it clears that input. action negates the facing direction at once
 * and then plays a five-frame, non-looping turn animation. Cancellation of action 26 is off from
 * the start of the animation until it finishes.
 */
package jp.co.renravia.rennoria.action;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;

public class TURNROUND implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "TURNROUND";
	private final int spNo = 0;
	private final long[] pFrameDurations = new long[] { StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED };
	/**
	 * Two five-frame sequences; the whole table is passed to animationStart, and each has five
	 * entries to match pFrameDurations.
	 */
	public final static int[][] pFrames = { { 0, 0, 1, 2, 2 }, { 3, 3, 3, 4, 4 } };
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false, 26);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// On the last frame (index 4), any left/right input that arrived during the turn is
		// dropped instead of being carried past it.
		if (pNewFrameIndex == pFrames[0].length - 1) {
			mDigitalController.setLeftright(0);
		}
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		mStickMan.setCancellation(true, 26);
	}

	@Override
	public int check(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic,
			MySound aMySound, GameButton mButton) {
		int iRet = -1;
		// Any mismatch counts. For example, facing 1 with input -1 gives 1, and facing 1 with
		// input 0 also gives 1.
		if (aStickMan.getCrossDirection() != aDigitalController.getLeftright()) {
			iRet = 1;
			aDigitalController.setLeftright(0);
		}
		return iRet;
	}

	@Override
	public void action(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic, MySound aMySound,
			GameButton mButton) {
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;

		int nD = aStickMan.getCrossDirection();
		// Negating the direction swaps 1 and -1, so the logical facing changes before the
		// animation plays.
		nD = nD * -1;
		aStickMan.setCrossDirection(nD);

		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this); // animeIndex, pFrameDurations,
																				// pFrames
	}
}
