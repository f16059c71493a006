/*
 * Lifts the stick man upward with the jump wand: check searches rows above the current tile for a
 * landing cell beside it, stores its column and row on StickMan, spends one wand and reports
 * action 24, or hands over to coolierWandCheck when the way is blocked. action plays an
 * eight-frame animation on sprite slot 2, and its end moves the stick man to the stored cell and
 * clears the carry-box flag. hintCheck repeats the same search without changing state.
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

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.tmx.TMXTile;

public class JUMP_WAND implements AnimatedSprite.IAnimationListener, ActionInterface {
	public static final String TAG = "JUMP_WAND";

	private final long pFrameDurations[] = {	StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,
											StickMan.ANIMATION_SPEED,};
	/**
	 * One row of eight frames ending back on frame 0, matching the eight durations above.
	 */
	private final int pFrames[][] = {{0,1,2,3,4,5,6,0}};

	private final int spNo = 2;

	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private MySound mMySound;
	int sCol,sRow;
	
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount){
		Log.d(TAG,"onAnimationStarted " + pInitialLoopCount);
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false,24);	

		mMySound.playSound(MySound.JUMP_WAND);
		
		// Each jump-wand use adds one to the wand count as its animation begins.
		mStickMan.setWandCount(mStickMan.getWandCount()+1);
	}

	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		Log.d(TAG,"onAnimationFrameChanged " + pOldFrameIndex+","+pNewFrameIndex);
	}

	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		Log.d(TAG,"onAnimationLoopFinished " + pRemainingLoopCount+","+pInitialLoopCount);
		
	}
	
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		Log.d(TAG,"onAnimationFinished");

		// Stored cell to pixels: column 5, row 3 and 32-pixel tiles give x = 160 and y = (3+2)*32
		// = 160.
		float x = mStickMan.getJumpWandCol() * mTMap.getmTMXTiledMap().getTileWidth();
		mStickMan.setX(x);
		float y = (mStickMan.getJumpWandRow() + 2) * mTMap.getmTMXTiledMap().getTileHeight();
		mStickMan.setY(y);
		
		mStickMan.setCancellation(true,24);	
		mStickMan.setCarryBox(false);
	}

	//no = 24
	public int check(TMap tMap, StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		int ret = -1;
		final int CHECKSIDE = 0xf;
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;

		if(mStickMan.isJumpWand() == true){
			// fall back to the courier wand if the upper cell has any CHECKSIDEB bit set
			final int CHECKSIDEB = 0x3;
			final int RESULTSIDEB = 0;
			// Any of the low two bits set in the middle collision entry ends the jump and passes
			// control to coolierWandCheck.
			if((mStickMan.getmCollision()[1]&CHECKSIDEB) != RESULTSIDEB){
				return coolierWandCheck();
			}
			
			// these side-cell states also fall back to the courier wand
			switch((mStickMan.getmCollision()[mStickMan.getCrossDirection()+1])&CHECKSIDE){
			case 0x0:
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x8:
			case 0x9:
			case 0xc:
				return coolierWandCheck();
			}
			
			TMXTile pTile = mTMap.getPresentLocation(mStickMan,2);

			int x = pTile.getTileColumn();
			int y = pTile.getTileRow();
			
			// With the tile at row 10, row becomes 7 and the loop starts at 4, trying 4, 3, 2, 1,
			// 0 and -1; col is one column left of the current one, so col+1+crossDirection is the
			// column beside it.
			int row = y - 2 -1;
			int col = x - 1;
			Log.d(TAG,"row = " + row);
			// search upward for a row whose side cell has no CHECKSIDEE bits
			for(row = row - 3 ; row > -2 ; row--){
				ArrayList list = mTMap.getTileAround(row,col,7,3);
				int collision[] = mTMap.numericalObstacle(list,"collision");
				Log.d(TAG,"collision = " + collision[0] + " " + collision[1] + " " + collision[2]);
				final int CHECKSIDEE = 0xc;
				final int RESULTSIDEE = 0;
				// A blocked middle entry ends the search at once instead of moving to the next
				// row.
				if((collision[1]&CHECKSIDEE) != RESULTSIDEE){
					return coolierWandCheck();
				}
				// The first row with a free side entry wins: its row and the neighbouring column
				// are stored, the jump-wand flag is cleared, and DecreaseWand(1) chooses between
				// 24 and -2.
				if(((collision[mStickMan.getCrossDirection()+1])&CHECKSIDEE) == RESULTSIDEE){
					mStickMan.setJumpWandRow(row);
					mStickMan.setJumpWandCol(col+1+mStickMan.getCrossDirection());
					mStickMan.setJumpWand(false);
					return mStickMan.getmMagicWand().DecreaseWand(1) ? 24 : -2;
				}
			}
		}
		// Reached when the flag is off or no row down to -1 qualified; in the latter case
		// isJumpWand stays true.
		return ret;
	}

	public void action(TMap tMap, StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;
		mMySound = mMysound;
		mStickMan.animationStart(spNo, pFrameDurations, pFrames, false, this);
	}	

	/**
	 * Swaps the jump-wand flag for the coolier-wand flag and returns whatever the COOLIER_WAND
	 * action's check returns, unboxed from invoke's result.
	 */
	private int coolierWandCheck(){
		mStickMan.setJumpWand(false);
		mStickMan.setCoolierWand(true);
		return (Integer) mStickMan.invoke("check",StickMan.COOLIER_WAND);
	}

	/**
	 * Repeats check's tests for a hint, returning true where check would find a landing row; it
	 * ignores isJumpWand, stores nothing and spends no wand. Its parameters shadow the fields of
	 * the same names, so it works only on the arguments, and both copies of the search must be
	 * changed together.
	 */
	public boolean hintCheck(TMap mTMap, StickMan mStickMan,
			DigitalController mDigitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		boolean ret = false;
		final int CHECKSIDE = 0xf;

			final int CHECKSIDEB = 0x3;
			final int RESULTSIDEB = 0;
			if((mStickMan.getmCollision()[1]&CHECKSIDEB) != RESULTSIDEB){
				return ret;
			}
			
			switch((mStickMan.getmCollision()[mStickMan.getCrossDirection()+1])&CHECKSIDE){
			case 0x0:
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x8:
			case 0x9:
			case 0xc:
				return ret;
			}
			
			TMXTile pTile = mTMap.getPresentLocation(mStickMan,2);

			int x = pTile.getTileColumn();
			int y = pTile.getTileRow();
			
			int row = y - 2 -1;
			int col = x - 1;
			Log.d(TAG,"row = " + row);
			for(row = row - 3 ; row > -2 ; row--){
				ArrayList list = mTMap.getTileAround(row,col,7,3);
				int collision[] = mTMap.numericalObstacle(list,"collision");
				Log.d(TAG,"collision = " + collision[0] + " " + collision[1] + " " + collision[2]);
				final int CHECKSIDEE = 0xc;
				final int RESULTSIDEE = 0;
				if((collision[1]&CHECKSIDEE) != RESULTSIDEE){
					return ret;
				}
				if(((collision[mStickMan.getCrossDirection()+1])&CHECKSIDEE) == RESULTSIDEE){
					ret = true;
					return ret;
				}
			}
		return ret;
	}
}
