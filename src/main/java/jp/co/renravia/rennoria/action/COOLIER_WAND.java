/*
 * Runs a one-shot wand action that puts a wooden box into the empty cell in front of the stick
 * man's head. check clears the stick man's wand flag. When the head-row cell in front, on layer 2,
 * holds SPACE_ID, check spends one wand charge and returns 27. action then starts a six-frame
 * animation with this object as listener. The hit-frame callback changes the tile, and the start
 * and finish callbacks toggle cancellation for 27.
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

public class COOLIER_WAND implements AnimatedSprite.IAnimationListener,
		ActionInterface {
	public final static String TAG = "COOLIE_WAND";
	private MySound mMySound;
	private StickMan mStickMan;

	private DigitalController mDigitalController;

	/**
	 * Sprite number passed to animationStart; frames 0 to 5 play once, each held for
	 * StickMan.ANIMATION_SPEED.
	 */
	private final int spNo = 3;
	private final int[][] pFrames = new int[][] { { 0, 1, 2, 3, 4, 5 } };
	private final long[] pFrameDurations = { StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED };

	private TMap mTMap;

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		Log.d(TAG, "onAnimationStarted " + pInitialLoopCount);
		pAnimatedSprite.setVisible(true);

		// Cancellation for 27 goes false here and again on every frame change, and is set back to
		// true only when the animation finishes.
		mStickMan.setCancellation(false, 27);
		mMySound.playSound(MySound.COOLIER_WAND);
		// Each start of this animation counts one more wand use.
		mStickMan
				.setWandCount(mStickMan.getWandCount() + 1);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int oldframeindex, int newframeindex) {
		Log.d(TAG, "onAnimationFrameChanged " + oldframeindex + ","
				+ newframeindex + " "+mStickMan.isCancellation());
		mStickMan.setCancellation(false, 27);
		// ヒットフレーム
		if (newframeindex == 4) {
			// On the fifth frame (index 4) the front cell is tested again and becomes
			// WOODEN_BOX_ID only if it holds SPACE_ID; adding 1 maps a direction of -1 to column 0
			// and 1 to column 2 of the head row.
			int crossDirection = mStickMan.getCrossDirection() + 1;
			TMXTile tile = mStickMan.getmTileAround().get(2)[StickMan.HEADROW][crossDirection];
			if (tile.getGlobalTileID() == TMap.SPACE_ID) {
				mTMap.changeTile(2, tile, TMap.WOODEN_BOX_ID);
				mTMap.removeItem(tile);
			}
		}

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		Log.d(TAG, "onAnimationLoopFinished " + pRemainingLoopCount + "," + pInitialLoopCount);
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Log.d(TAG, "クーリエ動作終了 onAnimationFinished");
		mStickMan.setCancellation(true, 27);
	}

	@Override
	public int check(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound am, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		
		if(mStickMan.isCoolierWand()) {  // 魔法の杖を1度だけ使える
			// 1度だけ有効にし、魔法の杖が発動したら無効にする
			mStickMan.setCoolierWand(false);
			// 正面のブロックの処理
			int crossDirection = mStickMan.getCrossDirection() + 1;
			// The flag is already cleared when this cell is read, so the first check uses up the
			// wand even if the front cell is not empty.
			TMXTile tile = mStickMan.getmTileAround().get(2)[StickMan.HEADROW][crossDirection];
			if (tile.getGlobalTileID() == TMap.SPACE_ID) {
				// DecreaseWand(1) success gives 27, failure gives -2; a blocked front cell falls
				// through to -1 with the flag already off.
				return mStickMan.getmMagicWand().DecreaseWand(1)? 27: -2;
			}
		}
		
		
		// -1 when the wand flag was already false or the front cell was not SPACE_ID.
		return -1;
	}

	@Override
	public void action(TMap t, StickMan s, DigitalController d, MyMusic m,
			MySound am, GameButton mGameButton) {

		mTMap = t;
		mStickMan = s;
		mDigitalController = d;
		mMySound = am;

		// Plays the frames once (false) with this object as listener, so the callbacks use the
		// map, stick man and sound stored just above.
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}

}
