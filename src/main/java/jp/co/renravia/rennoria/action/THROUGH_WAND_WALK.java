/*
 * Runs a free-moving "through wand" state in which the stick man steps one tile at a time in any
 * of four directions. check caches the map, stick man and controller and always returns 18, and
 * action starts a looping four-frame animation with this object as its listener. On each frame
 * change, one pending left/right or up/down input is read. If the new position stays inside the
 * first layer's bounds, the logical position moves one tile and the sprite is tweened to match.
 * After more than MAXLOOP completed loops, the through-wand flags are cleared and cancellation of
 * action 18 is turned back on.
 */
package jp.co.renravia.rennoria.action;

import android.util.Log;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.AnimatedSprite;

public class THROUGH_WAND_WALK implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "THROUGH_WAND_WALK";
	/**
	 * Four sprite frames, each shown for twice ANIMATION_SPEED as set in pFrameDurations.
	 */
	public final static int[] pFrames = { 54, 55, 56, 57 };
	private final int spNo = 0;
	private final long[] pFrameDurations = new long[] { StickMan.ANIMATION_SPEED * 2, StickMan.ANIMATION_SPEED * 2,
			StickMan.ANIMATION_SPEED * 2, StickMan.ANIMATION_SPEED * 2 };
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	/**
	 * Counts completed animation loops and is reset to 0 in onAnimationStarted.
	 */
	private int loop;
	/**
	 * Because the test is loop > MAXLOOP, the ending steps first run on the third completed loop
	 * (loop == 3) and then again on every later loop.
	 */
	private int MAXLOOP = 2;
	private AnimatedSprite.IAnimationListener pAnimationListener = this;

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted " + pInitialLoopCount);
		// Item hit checks and cancellation of action 18 stay off for the whole walk;
		// onAnimationLoopFinished turns both back on.
		mStickMan.setmItemHitCheck(false);
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false, 18);
		loop = 0;
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// Moves one tile per controller input while staying inside the map bounds
		if (mDigitalController.getLeftright() != 0) {
			int nMapTileWidth = mTMap.getmTMXTiledMap().getTileWidth();
			// The right bound is the layer width minus one tile, so with 32 px tiles on a 640 px
			// layer x must satisfy 0 < x < 608, and x == 0 is also rejected by the strict test.
			float maxWidth = mTMap.getmTMXTiledMap().getTMXLayers().get(0).getWidth() - nMapTileWidth;
			float addX = nMapTileWidth * mDigitalController.getLeftright();
			float x = mStickMan.getX() + addX;
			if (0 < x && x < maxWidth) {
				mStickMan.setX(x);
				// The tween lasts ANIMATION_SPEED * 2 ms converted to seconds, which is one
				// frame's duration, so each step finishes before the next frame can start another.
				pAnimatedSprite.registerEntityModifier(new MoveModifier(StickMan.ANIMATION_SPEED / 1000f * 2, pAnimatedSprite
						.getX(), pAnimatedSprite.getX() + addX, pAnimatedSprite.getY(), pAnimatedSprite.getY()));
			}
			// The input is cleared even when the step is rejected, so one press gives at most one
			// step; left/right wins over up/down when both are set.
			mDigitalController.setLeftright(0);
		} else if (mDigitalController.getUpdown() != 0) {
			int nMapTileHeight = mTMap.getmTMXTiledMap().getTileHeight();
			// The lower bound keeps two tile heights clear, unlike the one tile used for width.
			float maxHeight = mTMap.getmTMXTiledMap().getTMXLayers().get(0).getHeight() - nMapTileHeight * 2;

			float addY = nMapTileHeight * mDigitalController.getUpdown();
			float y = mStickMan.getY() + addY;
			if (0 < y && y < maxHeight) {
				Log.d(TAG, "Y = " + y);
				mStickMan.setY(y);
				pAnimatedSprite.registerEntityModifier(new MoveModifier(StickMan.ANIMATION_SPEED / 1000f * 2, pAnimatedSprite
						.getX(), pAnimatedSprite.getX(), pAnimatedSprite.getY(), pAnimatedSprite.getY() + addY));
			}
			mDigitalController.setUpdown(0);
		}
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		loop++;
		if (loop > MAXLOOP) {
			// These flags undo the ones set in onAnimationStarted, and clearing both controller
			// axes drops any input still pending.
			mStickMan.setThroughWandProcessed(false);
			mStickMan.setmItemHitCheck(true);
			mStickMan.setCancellation(true, 18);
			mStickMan.setThroughWand(false);
			mDigitalController.setLeftright(0);
			mDigitalController.setUpdown(0);
		}
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Log.d(TAG, "onAnimationFinished");
	}

	@Override
	public int check(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic,
			MySound aMySound, GameButton mButton) {
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		return 18;
	}

	@Override
	public void action(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic, MySound aMySound,
			GameButton mButton) {
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		// true makes the animation loop, so the frame and loop callbacks keep firing until the
		// animation is changed elsewhere.
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, true, pAnimationListener);
	}

}
