/*
 * Breaks a breakable box beside the stick man with a kick. check consumes the kick flag and
 * returns animation 14 only when the body-row tile next to the stick man has the "break" property,
 * looking in layer 2 and then in layer 3. action then plays the three kick frames with this object
 * as listener. Starting the animation lowers that box's durability by one. Each frame swaps the
 * box tile for the next break tile once durability is below 1. Animation 14 stays uncancellable
 * from its start until it finishes.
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

public class KICK implements AnimatedSprite.IAnimationListener , ActionInterface{
    public static final String TAG = "KICK";

    private StickMan mStickMan;
    private TMap mTMap;
	private DigitalController mDigitalController;
	private MySound mMySound;

    @Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
        TMXTile mTMXTile = null;
        int layer = 2;
        // 物体の脇にいるとき
        int mCrossDirection = mStickMan.getCrossDirection()+1;
        mTMXTile = mStickMan.getmTileAround().get(layer)[StickMan.BODYROW][mCrossDirection];
        boolean cond = mTMap.checkValue(mTMXTile, "break");
        if(!cond){
            layer = 3;
            mTMXTile = mStickMan.getmTileAround().get(layer)[StickMan.BODYROW][mCrossDirection];
            cond = mTMap.checkValue(mTMXTile, "break");
        }
        if(cond){
            if(pNewFrameIndex==0){	// 最初のフレームで効果音
            	mMySound.playSound(MySound.WOODDEN_BOX_BROKEN);
            }
            int row = mTMXTile.getTileRow();
            int col = mTMXTile.getTileColumn();
			int durability = mTMap.getBoxDurability()[row][col];
    		if(durability<1){
                // Rows 0 to 2 hold break tiles for an "inhalable" box and rows 3 to 5 for any
                // other box. The row is the grid column, plus 3 when the box is not inhalable, and
                // the entry is the frame index. For example, direction 1 on frame 1 of a
                // non-inhalable box gives row 5 and tile 131.
                int[][] mAnimeTile = {
                		{127, 126, 1}, {}, {127, 128, 1},
                		{130, 129, 1}, {}, {130, 131, 1}
                };
                // 持ち込める吸着地かがわかるようにindex変更
				cond = mTMap.checkValue(mTMXTile, "inhalable");
				int index = 0;
				if(cond){
					index = mCrossDirection;
				}
				else {
					index = mCrossDirection + 3;
				}

				// The tile is replaced in whichever layer, 2 or 3, the break tile was found in.
				mTMap.changeTile(layer, mTMXTile, mAnimeTile[index][pNewFrameIndex]);
    		}
        }
	}
    private final int spNo = 0;
    public static final int[][] pFrames = {
    	{41, 42, 43},
	};

    private final long[] pFrameDurations = {
    	StickMan.ANIMATION_SPEED*3L,
    	StickMan.ANIMATION_SPEED*3L,
    	StickMan.ANIMATION_SPEED*3L,
	};

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		mStickMan.setCancellation(true, 14);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {

		pAnimatedSprite.setVisible(true); // 表示
		mStickMan.setCancellation(false, 14);
        int mCrossDirection = mStickMan.getCrossDirection()+1;
        TMXTile tmxTile = mStickMan.getmTileAround().get(2)[StickMan.BODYROW][mCrossDirection];
		int row = tmxTile.getTileRow();
		int col = tmxTile.getTileColumn();
		// Durability drops once per kick when the animation starts, and it is always taken from
		// the layer 2 tile in front. The frame callback swaps tiles only after this count has
		// fallen below 1.
		mTMap.getBoxDurability()[row][col] -= 1;
	}

	@Override
	public int check(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mTMap = tmap;
		mStickMan = stickman;
		mDigitalController = digCon;
		int nextAnimation = -1; // 既定値
		TMXTile mTMXTile = null;

		if(mStickMan.isKick()){
			// The kick flag is cleared even when no breakable tile is found, so a press beside
			// nothing is dropped rather than kept.
			mStickMan.setKick(false);
			// 物体の脇にいるとき
			int mCrossDirection = mStickMan.getCrossDirection()+1;
			mTMXTile = mStickMan.getmTileAround().get(2)[StickMan.BODYROW][mCrossDirection];
			boolean cond = mTMap.checkValue(mTMXTile, "break");
			if(!cond){
				mTMXTile = mStickMan.getmTileAround().get(3)[StickMan.BODYROW][mCrossDirection];
				cond = mTMap.checkValue(mTMXTile, "break");
			}

			if(cond){
				nextAnimation = 14;
			}	
		}
		return nextAnimation;
	}
	
	@Override
	public void action(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mTMap = tmap;
		mStickMan = stickman;
		mDigitalController = digCon;
		// The sound object is stored only here, and the frame callback plays its effect through
		// it.
		mMySound = sound;
		mStickMan.animationStart(0, pFrameDurations, pFrames, false, this);
	}
}
