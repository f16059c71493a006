/*
 * Drops the stick man one tile sideways and one tile down: check reports action 6 from the side
 * collision value, action starts a four-frame animation, and the callbacks slide the sprite, step
 * the logical position, reset the controller's left-right input and collect items where it lands.
 * The callbacks use the fields set by check or action.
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
import org.andengine.extension.tmx.TMXTile;

public class JUMPOFF1 implements AnimatedSprite.IAnimationListener, ActionInterface {
	public static final String TAG = "JUMPOFF1";
	
	public static final int pFrames[][] = {{21,22,23,23},{24,25,26,26}};
	private final long pFrameDurations[] =	{	StickMan.ANIMATION_SPEED,
												StickMan.ANIMATION_SPEED,
												StickMan.ANIMATION_SPEED,
												StickMan.ANIMATION_SPEED};
	private final int spNo = 0;
	
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {	
		mStickMan.setmItemHitCheck(false);
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false,6);
		// The slide lasts two frame durations, ANIMATION_SPEED/1000f giving seconds for
		// MoveModifier; with 32-pixel tiles and crossDirection -1 the sprite goes 32 left and 32
		// down.
		pAnimatedSprite.registerEntityModifier(new MoveModifier(
				(StickMan.ANIMATION_SPEED/1000f)*2,
				pAnimatedSprite.getX(),pAnimatedSprite.getX()+mTMap.getmTMXTiledMap().getTileWidth()*mStickMan.getCrossDirection(),
				pAnimatedSprite.getY(),pAnimatedSprite.getY()+mTMap.getmTMXTiledMap().getTileHeight()));
	}

	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// Frame 2 starts as the two-frame slide ends, so the logical position steps one tile
		// diagonally there; the last frame, index 3, only clears left-right input.
		if (pNewFrameIndex == 2) { 
			float	x = mStickMan.getX()  + mTMap.getmTMXTiledMap().getTileWidth() *mStickMan.getCrossDirection();
			mStickMan.setX(x);
			float	y = mStickMan.getY() + mTMap.getmTMXTiledMap().getTileHeight();
			mStickMan.setY(y);
		} else if (pNewFrameIndex == (pFrames[0].length - 1)) { 
			mDigitalController.setLeftright(0);
		}
	}

	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		
	}
	
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {		
		// Position is set from getOldx and getOldy plus one tile rather than from the value
		// changed at frame 2, so that earlier step is not added twice.
		float	x = mStickMan.getOldx() + mTMap.getmTMXTiledMap().getTileWidth() *mStickMan.getCrossDirection();
		mStickMan.setX(x);
		float	y = mStickMan.getOldy() + mTMap.getmTMXTiledMap().getTileHeight();
		mStickMan.setY(y);
		mStickMan.setmItemHitCheck(true);
		// Item pickup is re-enabled, then layer 1 items are collected at the landing tile and at
		// the tile one row below it.
		TMXTile mTMXTile =mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x ,y);
		mTMap.getItem(mTMXTile);
		mTMXTile =mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x ,y + mTMap.getmTMXTiledMap().getTileHeight());
		mTMap.getItem(mTMXTile);
		mStickMan.setCancellation(true,6);
	}
	
	//no = 6
	public int check(TMap tMap,StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		int ret = -1;
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;
		// jump off when the masked side cell equals RESULTSIDE
		final int CHECKSIDE = 0x3c;
		// The 0x3c mask keeps bits 2 to 5 of the side entry; only the pattern with bit 5 alone
		// set, 0x20, yields 6.
		final int RESULTSIDE = 0x20;
		int direction = mStickMan.getCrossDirection()+1;
		if((mStickMan.getmCollision()[direction]&CHECKSIDE) == RESULTSIDE){
			ret = 6;
		}
		return ret;
	}

	public void action(TMap tMap,StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;

		mStickMan.animationStart(spNo, pFrameDurations, pFrames,false, this);
	}

}
