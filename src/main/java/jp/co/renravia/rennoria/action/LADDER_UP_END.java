/*
 * Climbs off the top of a ladder as animation 12, or decides to hold, fall or go back down. check
 * acts only while going up, and only when the tile at row 2, column 1 of the surrounding grid is
 * "ladder_up" in layer 2 or 3. Collision bits, the dummy-climb flag and a FALL check then pick the
 * next animation. For 12 the sprite rises two tiles over two frames. After that the direction and
 * input are cleared and the animation becomes cancellable.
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

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.tmx.TMXTile;

public class LADDER_UP_END implements AnimatedSprite.IAnimationListener , ActionInterface{
    public static final String TAG = "LADDER_UP_END";

    private StickMan mStickMan;
    private TMap mTMap;
	private DigitalController mDigitalController;

    private final int spNo = 0;
    public static final int[] pFrames = {
    	39, 40, // 上り出るアニメ
	};
    private final long[] pFrameDurations = {
    	StickMan.ANIMATION_SPEED,
    	StickMan.ANIMATION_SPEED,
	};

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted "+pInitialLoopCount);

		pAnimatedSprite.setVisible(true); // 表示
		mStickMan.setCancellation(false, 12);
		pAnimatedSprite.registerEntityModifier(
				new MoveModifier(
						StickMan.ANIMATION_SPEED/1000f*pFrames.length,
						pAnimatedSprite.getX(),
						pAnimatedSprite.getX(), pAnimatedSprite.getY(),
						pAnimatedSprite.getY()+mTMap.getmTMXTiledMap().getTileHeight()*2*mStickMan.getLongitudinalDirection()
				)
		);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		Log.d(TAG, "onAnimationFrameChanged "+pOldFrameIndex+","+pNewFrameIndex);
		// Each frame adds a full tile in the current direction, so the two frames give the same
		// two-tile rise that the MoveModifier spans.
		float newY = mStickMan.getY()+mTMap.getmTMXTiledMap().getTileHeight()*mStickMan.getLongitudinalDirection();
		mStickMan.setY(newY);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Resetting the direction to 0 means later checks that need -1 or 1 no longer see a climb
		// in progress.
		mStickMan.setLongitudinalDirection(0);
		mDigitalController.setLeftright(0.0f);
		mDigitalController.setUpdown(0.0f);

		mStickMan.setCancellation(true, 12);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public int check(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mTMap = tmap;
		mStickMan = stickman;
		mDigitalController = digCon;
		
		int nextAnimation=-1; // 既定値
		if(mStickMan.getLongitudinalDirection()!=-1){
		}
		else{
			// 梯子、（透明）の上にいるか
			ArrayList<TMXTile[][]> pTiles = mStickMan.getmTileAround();
			TMXTile[][] mTile = pTiles.get(2);
			TMXTile[][] pTile = pTiles.get(3);
			boolean cond = mTMap.checkValue(mTile[2][1], "ladder_up");
			boolean pCond = mTMap.checkValue(pTile[2][1], "ladder_up");

			if (!cond && !pCond) {
			} else {
				// 何か置いてあるか判定
				if ((mStickMan.getmCollision()[1] & 3) == 0) {
					// ダミーを上がっていたときはつかまって止める
					if (mStickMan.ismClimbDummy()) {
						FALL pFall = new FALL();
						int isFALL = pFall.check(mTMap, mStickMan, mDigitalController, mMusic, sound, button);
						// Only a FALL result of 8 is passed on. Otherwise input is cleared and 0
						// is returned, so the stick man holds on.
						if (isFALL == 8) {
							nextAnimation = isFALL;
						} else {
							mDigitalController.setLeftright(0.0f);
							mDigitalController.setUpdown(0.0f);
							nextAnimation = 0;
						}
					} else {
						nextAnimation = 12; // 梯子上り切る
					}
				} else if (!mTMap.checkValue(mTile[2 + 1][1], "ladder_down")) {
					// 上がれないときは梯子を下りる
					mStickMan.setLongitudinalDirection(1);
					nextAnimation = 10;
				} else {
					mDigitalController.setLeftright(0.0f);
					mDigitalController.setUpdown(0.0f);
					nextAnimation = 0;
				}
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
