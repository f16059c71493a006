/*
 * Decides what happens when up is pressed at a ladder, and holds the listener callbacks for
 * animation 11. check needs the up input, no carried box, and ladder bit 4 or 8. It then sets the
 * direction to up, records whether the climb starts on a dummy tile, and asks a new LADDER_UP_END
 * whether the top has been reached. It returns 10 to keep climbing, or else that object's result
 * after passing any crumbling or dummy tile at the present location to lookUpDown. action starts
 * no animation of its own.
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
import org.andengine.extension.tmx.TMXTile;

public class LADDER_UP implements AnimatedSprite.IAnimationListener , ActionInterface{
    public static final String TAG = "LADDER_UP";

    private StickMan mStickMan;
    private TMap mTMap;
	private DigitalController mDigitalController;

    private final int spNo = 0;
    public static final int[] pFrames = {
    	35, 36, 37, 38, // 上りアニメ
	};
    private final long[] pFrameDurations = {
    	StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
    	StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
	};

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		Log.d(TAG, "onAnimationFrameChanged "+pOldFrameIndex+","+pNewFrameIndex);
		// The whole one-tile rise is applied at once on the last of the four frames, which also
		// clears the up input.
		if(pNewFrameIndex==pFrames.length-1){
			float newY = mStickMan.getY()+mTMap.getmTMXTiledMap().getTileHeight()*-1;
			mStickMan.setY(newY);
			mDigitalController.setUpdown(0.0f);
		}
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Finishing snaps Y to one tile above the old Y, keeping the position on the grid.
		float newY = mStickMan.getOldy()+mTMap.getmTMXTiledMap().getTileHeight()*-1;
		mStickMan.setY(newY);
		mStickMan.setCancellation(true, 11);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted "+pInitialLoopCount);

		pAnimatedSprite.setVisible(true); // 表示
		mStickMan.setCancellation(false, 11);
		pAnimatedSprite.registerEntityModifier(
				new MoveModifier(
						StickMan.ANIMATION_SPEED/1000f*pFrames.length,
						pAnimatedSprite.getX(),
						pAnimatedSprite.getX(), pAnimatedSprite.getY(),
						pAnimatedSprite.getY()+mTMap.getmTMXTiledMap().getTileHeight()*-1
				)
		);
	}

	@Override
	public int check(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mDigitalController = digCon;
		mTMap = tmap;
		mStickMan = stickman;
		int nextAnimation=-1; // 既定値
		// Up input reads as exactly -1.0; any other value leaves the default -1.
		if(digCon.getUpdown()!=-1.0f){
		}
		else{
			if(!mStickMan.isCarryBox()){
				int mLadder = mStickMan.getmLadder()[1];
				// 上りの方向（上り可能な梯子ビット）
				if((mLadder & 12) != 0){
					// The direction must be -1 before the LADDER_UP_END check, which acts only
					// when the stick man is going up.
					mStickMan.setLongitudinalDirection(-1);
					
					TMXTile pTMXTile = null;
					pTMXTile = mTMap.getPresentLocation(mStickMan, 2);
					boolean mCond = mTMap.checkValue(pTMXTile, "dummy");
					if(mCond){
						// LADDER_UP_END reads this flag to decide whether a dummy climb ends in a
						// hold or a fall, so it must be set before that check.
						mStickMan.setmClimbDummy(true);
					}
					else{
						mStickMan.setmClimbDummy(false);
					}

					// 梯子から上がろうとする
					LADDER_UP_END pLadderUpEnd = new LADDER_UP_END();
					int isLADDER_UP_END = pLadderUpEnd.check(mTMap, mStickMan, mDigitalController, mMusic, sound, button);
					if(isLADDER_UP_END==-1){
						nextAnimation = 10;
					}
					else{
						nextAnimation = isLADDER_UP_END;
						
						// 上るときに破壊
						pTMXTile = mTMap.getPresentLocation(mStickMan, 2);
						mCond = mTMap.checkValue(pTMXTile, "crumble") || mTMap.checkValue(pTMXTile, "dummy");
						if(mCond){
							mTMap.lookUpDown(2, pTMXTile, 2);
						}
					}
				}
			}
		}

		return nextAnimation;
	}
	
	@Override
	public void action(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
	}

}
