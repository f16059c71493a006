/*
 * Drops the stick man by one tile. check returns 8 when bit value 16 of collision[1] is clear. The
 * exception is animations 10 to 13 with ladder bit 4 or 8 set, which return -1. action starts a
 * two-frame animation. Its callbacks shift Y during play and snap it to the old Y plus one tile
 * height at the end.
 */
package jp.co.renravia.rennoria.action;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.AnimatedSprite;

public class FALL implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "FALL";
	private StickMan mStickMan;
	private DigitalController mDigitalController;

	private TMap mTMap;

	private final int spNo = 0;
	/**
	 * Two frame rows, {29,29} and {32,32}; the start callback sizes the move by the first row's
	 * length, 2.
	 */
	public final static int[][] pFrames = { { 29, 29 }, { 32, 32 } };
	private final long[] pFrameDurations = { StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED };

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false, 8);
		// The modifier runs for ANIMATION_SPEED / 1000 × 2 seconds, from Y to Y plus one tile
		// height; a speed of 100 gives 0.2 s.
		pAnimatedSprite.registerEntityModifier(new MoveModifier(
				StickMan.ANIMATION_SPEED / 1000f * pFrames[0].length, pAnimatedSprite
						.getX(), pAnimatedSprite.getX(), pAnimatedSprite.getY(),
				pAnimatedSprite.getY() + mTMap.getmTMXTiledMap().getTileHeight()));
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int oldframeindex, int newframeindex) {
		// Adds the tile height divided by the two frame durations in integer arithmetic, so a
		// 32-pixel tile adds 16 on each frame change.
		float f = mStickMan.getY() + mTMap.getmTMXTiledMap().getTileHeight()
				/ pFrameDurations.length;
		mStickMan.setY(f);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Snaps to getOldy() plus exactly one tile height, so the landing Y overrides whatever the
		// per-frame steps and the modifier produced.
		float f = mStickMan.getOldy() + mTMap.getmTMXTiledMap().getTileHeight();
		mStickMan.setY(f);
		
		// Cancellation for 8 is restored only after the Y correction.
		mStickMan.setCancellation(true, 8);
	}

	@Override
	public int check(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {
		int nextNo = -1;
		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		// アニメーション10～13の間に上下の障害物がある場合は落下を中止する
		if ((s.getNowAnimationNo() == 10
				|| s.getNowAnimationNo() == 11
				|| s.getNowAnimationNo() == 12 || s
				.getNowAnimationNo() == 13)
				&& (mStickMan.getmLadder()[1] & 12) != 0) {
			// Animation numbers 10 to 13 with ladder bits 4 or 8 block the fall even when bit 16
			// is clear; other animation numbers skip this test.
			return nextNo;
		}
		// 足元に障害物が無ければ落下する
		if ((mStickMan.getmCollision()[1] & 16) == 0) {
			// 8 is the number this class also passes to setCancellation.
			nextNo = 8;
		}
		return nextNo;
	}

	@Override
	public void action(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;

		// Plays the frames once; Y is only final after onAnimationFinished.
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}
}
