/*
 * Moves the stick man one tile along a ladder per run of animation 10, up or down according to the
 * longitudinal direction. check acts only while animation 10 is already playing. It tests the
 * ladder bits for the current direction and, when going down, whether something collides below.
 * The animation moves the sprite with a MoveModifier plus per-frame Y steps, then snaps to exactly
 * one tile from the old Y when finished. After that it clears input and makes animation 10
 * cancellable again. On start it also passes any crumbling or dummy tile at the present location
 * to lookUpDown.
 */
package jp.co.renravia.rennoria.action;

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

public class LADDER implements AnimatedSprite.IAnimationListener , ActionInterface{
    public static final String TAG = "LADDER";

    private StickMan mStickMan;
    private TMap mTMap;
	private DigitalController mDigitalController;

    private final int spNo = 0;
    public static final int[][] pFrames = {
    	{35, 36, 37, 38}, // 上りアニメ
    	{38, 37, 36, 35}
	};


    private final long[] pFrameDurations = {
    	StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
    	StickMan.ANIMATION_SPEED, StickMan.ANIMATION_SPEED,
	};

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// Each of the four frames steps a quarter tile in direction -1 (up) or 1 (down), for
		// example 8 pixels for a 32-pixel tile.
		float newY = mStickMan.getY()+mTMap.getmTMXTiledMap().getTileHeight()/pFrameDurations.length*mStickMan.getLongitudinalDirection();
		mStickMan.setY(newY);
		if(pNewFrameIndex==pFrames[spNo].length-1){
			mDigitalController.setUpdown(0.0f);
		}
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Setting Y from the old Y plus one whole tile lands the move on the tile grid, whatever
		// the per-frame steps added up to.
		float newY = mStickMan.getOldy()+mTMap.getmTMXTiledMap().getTileHeight()*mStickMan.getLongitudinalDirection();
		mStickMan.setY(newY);

		mDigitalController.setUpdown(0.0f);
		mDigitalController.setLeftright(0.0f);
		mStickMan.setCancellation(true, 10);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

		pAnimatedSprite.setVisible(true); // 表示
		mStickMan.setCancellation(false, 10);
		pAnimatedSprite.registerEntityModifier(
				new MoveModifier(
						StickMan.ANIMATION_SPEED/1000f*pFrames[spNo].length,
						pAnimatedSprite.getX(),	pAnimatedSprite.getX(), pAnimatedSprite.getY(),
						pAnimatedSprite.getY()+mTMap.getmTMXTiledMap().getTileHeight()*mStickMan.getLongitudinalDirection()
				)
		);

		// 上るときに破壊
		TMXTile pTMXTile = null;
		pTMXTile = mTMap.getPresentLocation(mStickMan, 2);
		boolean cond = mTMap.checkValue(pTMXTile, "crumble") || mTMap.checkValue(pTMXTile, "dummy");
		if(cond){
			mTMap.lookUpDown(2, pTMXTile, 2);
		}
		pTMXTile = mTMap.getPresentLocation(mStickMan, 0);
		cond = mTMap.checkValue(pTMXTile, "dummy");
		if(cond){
			mTMap.lookUpDown(2, pTMXTile, 0);
		}
		
	}

	@Override
	public int check(final TMap tmap, final StickMan stickman, final DigitalController digCon, final MyMusic mMusic, final MySound sound, final GameButton button) {
		mDigitalController = digCon;
		mTMap = tmap;
		mStickMan = stickman;
		
		int nextAnimation = -1; // 既定値

		if(mStickMan.getNowAnimationNo()!=10){
		}
		else{
			// The array is indexed by direction plus one: up needs bit 2 and down needs bit 16. A
			// direction of 0 uses mask 0, which always matches.
			int mEnableDirection[] = { 2, 0, 16 }; // 上下の向きごとの梯子判定ビット
			int mLadder = mStickMan.getmLadder()[1];
			int mDirection = mStickMan.getLongitudinalDirection()+1;
			// 上り下りの方向
			if((mLadder & mEnableDirection[mDirection]) == mEnableDirection[mDirection]){
				// 下に何かある？コリジョン
				ArrayList<TMXTile[][]> pTiles = mStickMan.getmTileAround();
				TMXTile[][] mTile = pTiles.get(2);
				TMXTile[][] pTile = pTiles.get(3);
				boolean mCollisionCond = mTMap.checkValue(mTile[4][1], "collision");
				boolean pCollisionCond = mTMap.checkValue(pTile[4][1], "collision");
				// Row 4 of the surrounding grid is read as the tile below. A collision there in
				// layer 2 or 3 while going down returns 0 to stop the climb; every other case
				// keeps animation 10.
				if((mCollisionCond || pCollisionCond) && mDirection==2){ //下移動止める
					nextAnimation = 0;
				}
				else{
					nextAnimation = 10; //梯子アニメ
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
