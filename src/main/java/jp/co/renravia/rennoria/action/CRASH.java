/*
 * Plays a crushed animation and then sets the stick man's finish state to 2. check requires bit
 * value 4 to be clear in collision[1] and the layer-2 tile one row above HEADROW in column 1 to
 * carry the "fall" value. It returns -1 if ladder bits are near, the standing tile id lies in 61
 * to 96, or ismStopWand() is true. Otherwise it returns 25 when a wand charge is spent and 17 when
 * not. action starts the five-frame animation with this object as listener.
 */
package jp.co.renravia.rennoria.action;

import jp.co.renravia.rennoria.DigitalController;
import jp.co.renravia.rennoria.GameButton;
import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MySound;
import jp.co.renravia.rennoria.StickMan;
import jp.co.renravia.rennoria.TMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.tmx.TMXTile;

public class CRASH implements AnimatedSprite.IAnimationListener, ActionInterface {
	public final static String TAG = "CRASH";
	private MySound mMySound;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private AnimatedSprite.IAnimationListener pAnimationListener = this;

	private TMap mTMap;

	private final int spNo = 0;
	/**
	 * Sprite frames 49 to 53, played once on sprite 0 at StickMan.ANIMATION_SPEED each.
	 */
	public final static int[] pFrames = { 49, 50, 51, 52, 53 };
	private final long[] pFrameDurations = { StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED };

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		pAnimatedSprite.setVisible(true);

		// Cancellation for 17 is set false and not restored; the finish callback sets finish state
		// 2 instead.
		mStickMan.setCancellation(false, 17);
		mMySound.playSound(MySound.CRUSHED);
		mStickMan.setCrush(true);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int oldframeindex, int newframeindex) {

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		mStickMan.setFinish(2);
	}

	@Override
	public int check(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;

		// Both tests must pass before the cancel checks below run; otherwise the method returns -1
		// at once.
		if (!((mStickMan.getmCollision()[1] & 4) == 4)
				&& mTMap
						.checkValue(
								mStickMan.getmTileAround().get(
										2)[StickMan.HEADROW - 1][1], "fall")) {
			// ハシゴがあったら落下を中止する
			if ((mTMap.numericalObstacle(mStickMan.getmTileAround(),
					"ladder")[1] & 12) != 0) {
				// Either ladder bit value 4 or 8 cancels: a mask of 8 gives 8 & 12 = 8, which is
				// non-zero.
				return -1;
			}
			//すり抜けている場合は落下しない
			int chipNo=mTMap.getTileAround(mStickMan, 2, 1, 0, 0).get(0)[1][0]
					.getGlobalTileID();
			// Standing tile ids 61 through 96 cancel; 60 and 97 do not.
			if(chipNo>60 && chipNo<97){
				return -1;
			}

			if(mTMap.ismStopWand()) return -1;
			// A wand charge is tried only after every cancel test passes: success returns 25,
			// otherwise 17, the number this class also passes to setCancellation.
			return mStickMan.getmMagicWand().DecreaseWand(1)? 25: 17;
		}
		return -1;
	}

	@Override
	public void action(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound ms, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		mMySound = ms;

		// Plays the frames once; finish state 2 is set only when they complete.
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}
}
