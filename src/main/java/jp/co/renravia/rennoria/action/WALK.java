/*
 * Walks the stick man one tile in his facing direction. check returns 2 when the collision flags
 * of the cell ahead, masked with 28, equal exactly 16. action then plays a four-frame, non-looping
 * animation. At the start, the sprite is tweened one tile across the whole animation, and each
 * frame change advances the logical x by a quarter tile. When the animation finishes, x is reset
 * to getOldx plus one full tile.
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

public class WALK implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "WALK";
	public final static int[][] pFrames = { { 5, 6, 7, 8 }, { 9, 10, 11, 12 } };
	private final int spNo = 0;
	private final long[] pFrameDurations = new long[] { StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED };
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false, 2);

		// The duration is ANIMATION_SPEED * 4 ms converted to seconds, which equals the four frame
		// durations, so the tween and the animation end together.
		pAnimatedSprite.registerEntityModifier(new MoveModifier(StickMan.ANIMATION_SPEED / 1000f * pFrames[0].length, pAnimatedSprite
				.getX(), pAnimatedSprite.getX()
				+ (mTMap.getmTMXTiledMap().getTileWidth() * mStickMan.getCrossDirection()), pAnimatedSprite.getY(), pAnimatedSprite
				.getY()));
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// The tile width is divided as an int. With 30 px tiles each step is 7 px, so four steps
		// give 28 px; the final set in onAnimationFinished corrects this to 30.
		float x = mStickMan.getX() + (mTMap.getmTMXTiledMap().getTileWidth() / pFrameDurations.length) * mStickMan.getCrossDirection();
		mStickMan.setX(x);
		// At the last frame (index 3), the left/right input is cleared so the same press does not
		// carry over.
		if (pNewFrameIndex == pFrames[0].length - 1) {
			mDigitalController.setLeftright(0);
		}
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// x is recomputed from getOldx, not from the per-frame sum, so truncation in the quarter
		// steps does not build up.
		float x = mStickMan.getOldx() + (mTMap.getmTMXTiledMap().getTileWidth() * mStickMan.getCrossDirection());
		mStickMan.setX(x);
		mStickMan.setCancellation(true, 2);
	}

	@Override
	public int check(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic,
			MySound aMySound, GameButton mButton) {
		int iRet = -1;
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		int nD = aStickMan.getCrossDirection() + 1;

		// Collision flags of the tile in the facing direction
		if ((aStickMan.getmCollision()[nD] & 28) == 16) {
			iRet = 2;
		}
		return iRet;
	}

	@Override
	public void action(TMap aTMap, StickMan aStickMan, DigitalController aDigitalController, MyMusic aMyMusic, MySound aMySound,
			GameButton mButton) {
		mTMap = aTMap;
		mStickMan = aStickMan;
		mDigitalController = aDigitalController;
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}
}
