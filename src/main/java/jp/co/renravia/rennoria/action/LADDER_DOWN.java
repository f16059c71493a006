/*
 * Starts a descent onto a ladder from above as animation 13. check returns 13 and sets the
 * longitudinal direction to 1 when down is held and ladder bit 16 is set; action then plays the
 * two descent frames. The sprite moves one tile down, through two half-tile steps plus a
 * MoveModifier. On finishing it is snapped to one tile below the old Y and switched to animation
 * 10, so the regular ladder climb continues.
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

public class LADDER_DOWN implements AnimatedSprite.IAnimationListener , ActionInterface{
    public static final String TAG = "LADDER_DOWN";

    private StickMan mStickMan;
    private TMap mTMap;
	private DigitalController mDigitalController;

    private final int spNo = 0;
    public static final int[] pFrames = {
    	40, 39, // 下りアニメ
	};

    private final long[] pFrameDurations = {
    	StickMan.ANIMATION_SPEED,
    	StickMan.ANIMATION_SPEED,
	};

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		Log.d(TAG, "onAnimationFrameChanged "+pOldFrameIndex+","+pNewFrameIndex);
		// Each of the two frames moves half a tile, for example 16 pixels for a 32-pixel tile.
		float newY = mStickMan.getY()+mTMap.getmTMXTiledMap().getTileHeight()/pFrames.length*1;
		mStickMan.setY(newY);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// 調節
		float newY = mStickMan.getOldy()+mTMap.getmTMXTiledMap().getTileHeight()*1;
		mStickMan.setY(newY);
		// This chains straight into ladder animation 10 rather than ending the action here.
		mStickMan.changeAnimate(10);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted "+pInitialLoopCount);

		pAnimatedSprite.setVisible(true); // 表示
		mStickMan.setCancellation(false, 13);
		pAnimatedSprite.registerEntityModifier(
				new MoveModifier(
						StickMan.ANIMATION_SPEED/1000f*pFrames.length,
						pAnimatedSprite.getX(),
						pAnimatedSprite.getX(), pAnimatedSprite.getY(),
						pAnimatedSprite.getY()+mTMap.getmTMXTiledMap().getTileHeight()*1
				)
		);
	}

	@Override
	public int check(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mDigitalController = digCon;
		mTMap = tmap;
		mStickMan = stickman;
		
		int nextAnimation=-1; // 既定値
		// 梯子にいるか判定、入力 ＋ 梯子アニメかつ下にいけるとき
		if(digCon.getUpdown()==1.0f){
			int mLadder = mStickMan.getmLadder()[1];
			// 下りの方向
			if((mLadder & 16) == 16){
					nextAnimation = 13; //梯子アニメ
					// The direction is set here in check so that LADDER, which takes over as
					// animation 10, keeps moving downward.
					mStickMan.setLongitudinalDirection(1);
			}
			
		}

		return nextAnimation;
	}
	
	@Override
	public void action(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mTMap = tmap;
		mStickMan = stickman;
		mDigitalController = digCon;
		mStickMan.animationStart(0, pFrameDurations, pFrames, false, this);
	}

}
