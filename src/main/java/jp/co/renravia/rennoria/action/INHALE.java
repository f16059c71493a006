/*
 * Runs the inhale move: check consumes the stick man's inhale flag and reports action 15, action
 * asks inhaleCheck for a row and starts a three-frame animation, and the callbacks then rewrite
 * map tiles and collect the item. The callbacks read mTMap, mStickMan, mMySound and dan, which
 * only action sets, so action must run before the animation starts.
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

public class INHALE implements AnimatedSprite.IAnimationListener, ActionInterface {
	public static final String TAG = "INHALE";
	public static final int pFrames[][] = {{44,46,47},{44,45,47}};
	private final long pFrameDurations[] = {StickMan.ANIMATION_SPEED*3,StickMan.ANIMATION_SPEED*3,StickMan.ANIMATION_SPEED*3};
	private final int spNo = 0;
	
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	private MySound mMySound;
	
	private static final int UPPER = 0;
	private static final int LOWER = 1;
	/**
	 * Row chosen by inhaleCheck; when it is 0 or 1 it selects the frame row, the mAnimeTile set
	 * and the head or body row in tileDan.
	 */
	private int dan;

	
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {	
		pAnimatedSprite.setVisible(true);
		// Cancellation for action 15 is off while the animation plays; onAnimationFinished turns
		// it back on.
		mStickMan.setCancellation(false,15);
		mMySound.playSound(MySound.INHALE);
	}

	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		// Shifts crossDirection by one to index the three-column arrays, so -1 reads column 0 and
		// +1 reads column 2.
		final int direction = mStickMan.getCrossDirection()+1;
		final int mAnimeTile[][][] =
		{
			{{55,134,1},{},{55,133,1}},
			{{55,136,1},{},{55,135,1}}
		};
		final int tileDan[] = {StickMan.HEADROW,StickMan.BODYROW};
		TMXTile mTMXTile =mStickMan.getmTileAround().get(2)[tileDan[dan]][direction];
		// Frames 0, 1 and 2 write tiles 55, 134 and 1 into layer 2 for row 0 (55, 136, 1 for row
		// 1), while layer 3 at the same cell is cleared on every frame.
		mTMap.changeTile(2,mTMXTile,mAnimeTile[dan][direction][pNewFrameIndex]);
		mTMXTile =mStickMan.getmTileAround().get(3)[tileDan[dan]][direction];
		mTMap.changeTile(3,mTMXTile,TMap.SPACE_ID);
	}

	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		
	}
	
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		final int direction = mStickMan.getCrossDirection()+1;	
		final int tileDan[] = {StickMan.HEADROW,StickMan.BODYROW};
		TMXTile pTile = mStickMan.getmTileAround().get(1)[tileDan[dan]][direction];
		int itemID = pTile.getGlobalTileID();
		// A tile that passes itemGetCheck is cleared from layer 1; getItem runs on the tile either
		// way, and the stick man is then marked as carrying a box.
		if(mStickMan.itemGetCheck(pTile,itemID) == true){
			pTile = mStickMan.getmTileAround().get(1)[tileDan[dan]][direction];
			mTMap.changeTile(1,pTile,TMap.SPACE_ID);	
		}
		mTMap.getItem(pTile);
		mStickMan.setCarryBox(true);
		mStickMan.setCancellation(true,15);
	}
	
	//no = 15
	public int check(TMap tMap,StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		int ret = -1;
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;
		
		if(mStickMan.isInhale()){
			mStickMan.setInhale(false);
			ret = 15;
		}
		return ret;
	}

	public void action(TMap tMap,StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;
		mMySound = mMysound;

		dan = mStickMan.inhaleCheck();
		
		if(dan != -1){
			mStickMan.animationStart(spNo, pFrameDurations, pFrames[dan],false, this);
		}
	}	
}
