/*
 * Drops the stick man one tile sideways and one tile down in three frames: check reports action 7
 * from the side collision value, action starts the animation, and the callbacks slide the sprite,
 * step the logical position on the last frame, reset left-right input and collect items at the
 * landing spot. The callbacks use the fields set by check or action.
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

public class JUMPOFF2 implements AnimatedSprite.IAnimationListener, ActionInterface {
	public static final String TAG = "JUMPOFF2";
	
	public static final int pFrames[][] = {{27,28,29},{30,31,32}};
	private final long pFrameDurations[] =	{StickMan.ANIMATION_SPEED,
											 StickMan.ANIMATION_SPEED,
											 StickMan.ANIMATION_SPEED};
	private final int spNo = 0;
	
	private TMap mTMap;
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {	
		mStickMan.setmItemHitCheck(false);
		pAnimatedSprite.setVisible(true);
		mStickMan.setCancellation(false,7);
		// The slide covers every frame here: three durations of ANIMATION_SPEED/1000f seconds, so
		// the sprite reaches the next cell as the last frame ends.
		pAnimatedSprite.registerEntityModifier(new MoveModifier(
				(StickMan.ANIMATION_SPEED/1000f)*pFrames[0].length,
				pAnimatedSprite.getX(),pAnimatedSprite.getX()+mTMap.getmTMXTiledMap().getTileWidth()*mStickMan.getCrossDirection(),
				pAnimatedSprite.getY(),pAnimatedSprite.getY()+mTMap.getmTMXTiledMap().getTileHeight()));
	}

	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// Position step and left-right reset happen together on frame index 2, the last of the
		// three.
		if (pNewFrameIndex == (pFrames[0].length - 1)) { 
			float	x = mStickMan.getX()  + mTMap.getmTMXTiledMap().getTileWidth() *mStickMan.getCrossDirection();
			mStickMan.setX(x);
			float	y = mStickMan.getY() + mTMap.getmTMXTiledMap().getTileHeight();
			mStickMan.setY(y);
			mDigitalController.setLeftright(0);
		}
	}

	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		
	}
	
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Position comes from getOldx and getOldy plus one tile, not from the value set on the
		// last frame, so that step is not applied twice.
		float	x = mStickMan.getOldx() + mTMap.getmTMXTiledMap().getTileWidth() *mStickMan.getCrossDirection();
		mStickMan.setX(x);
		float	y = mStickMan.getOldy() + mTMap.getmTMXTiledMap().getTileHeight();
		mStickMan.setY(y);
		// Item pickup is re-enabled before layer 1 items are collected at the landing tile and the
		// tile below it.
		mStickMan.setmItemHitCheck(true);
		TMXTile mTMXTile =mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x ,y);
		mTMap.getItem(mTMXTile);
		mTMXTile =mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x ,y + mTMap.getmTMXTiledMap().getTileHeight());
		mTMap.getItem(mTMXTile);
		mStickMan.setCancellation(true,7);
	}

	//no = 7
	public int check(TMap tMap,StickMan stickMan,
			DigitalController digitalController, MyMusic mMymusic,
			MySound mMysound, GameButton mButton) {
		int ret = -1;
		
		mTMap = tMap;
		mStickMan = stickMan;
		mDigitalController = digitalController;
		// jump off when the masked side cell equals RESULTSIDE1 or RESULTSIDE2
		final int CHECKSIDE = 0x3c;
		final int RESULTSIDE1 = 0x40;
		final int RESULTSIDE2 = 0x0;
		int direction = mStickMan.getCrossDirection()+1;
		// The empty then-branch leaves ret at -1; a masked value equal to either constant falls
		// through to the else and yields 7.
		if((mStickMan.getmCollision()[direction]&CHECKSIDE) != RESULTSIDE2 
		&& (mStickMan.getmCollision()[direction]&CHECKSIDE) != RESULTSIDE1){
		}else{
			ret = 7;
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
