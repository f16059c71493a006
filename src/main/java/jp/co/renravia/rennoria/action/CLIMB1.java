/*
 * Climbs onto a one-tile step in the facing direction. check returns 4 when the under-foot
 * collision entry has bit 2 clear and the side entry has bit 8 as its only bit among 2, 4 and 8;
 * action then starts the animation. While it plays, item pickup and cancellation of action 4 are
 * off, and the sprite slides one tile across and one up. On finish, the player snaps to its old
 * position plus that diagonal, collects items and allows cancellation again.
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

public class CLIMB1 implements AnimatedSprite.IAnimationListener,ActionInterface{

	public static final String TAG = "CLIMB1";

	public static final int[][] pFrames = {
		{13,14},
		{15,16},
	};

	private final int spNo;
	private final long[] pFrameDurations;

	private DigitalController mDigitalController;

	private StickMan mStickMan;
	private TMap mTMap;

	public CLIMB1(){

		super();

		this.spNo = 0;

		// Each frame lasts twice ANIMATION_SPEED; the slide in onAnimationStarted divides
		// ANIMATION_SPEED by 1000, treating it as milliseconds, so 100 gives a 0.2 s move.
		this.pFrameDurations = new long[]{
			StickMan.ANIMATION_SPEED * 2,
			StickMan.ANIMATION_SPEED * 2
		};
	}

	// ========================================
	// implement IAnimationListener
	// ========================================

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		mStickMan.setmItemHitCheck(false);
		pAnimatedSprite.setVisible(true);
        //キャンセル禁止
        mStickMan.setCancellation(false,4);
        //2コマ分の時間で1マス斜め上に移動する
        pAnimatedSprite.registerEntityModifier(
            	new MoveModifier(
            			StickMan.ANIMATION_SPEED / 1000.0f * 2.0f
            			,pAnimatedSprite.getX(),pAnimatedSprite.getX() + mTMap.getmTMXTiledMap().getTileWidth() * mStickMan.getCrossDirection()
            			,pAnimatedSprite.getY(),pAnimatedSprite.getY() - mTMap.getmTMXTiledMap().getTileHeight()
            )
        );
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// Each frame change below index 2 shifts the player half a tile up and across, e.g. 16
		// pixels each on a 32-pixel tile, and zeroes the controller's left/right value.
		if( pNewFrameIndex < 2){
			//ちょっと左右上下にずらす
			mStickMan.setY(mStickMan.getY() - mTMap.getmTMXTiledMap().getTileHeight() / 2);
			mStickMan.setX(mStickMan.getX() + mTMap.getmTMXTiledMap().getTileWidth() / 2 * mStickMan.getCrossDirection());
			mDigitalController.setLeftright(0);

		}
	}

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {

    }

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

		//最後にきりの良い場所に移動させておく。一応。
		float x = mStickMan.getOldx() + mTMap.getmTMXTiledMap().getTileWidth() * mStickMan.getCrossDirection();
    	// Snapping from the old coordinates rather than the half-tile steps lands exactly one tile
    	// across and one up, however many frame changes fired.
    	this.mStickMan.setX(x);
		float y = mStickMan.getOldy() - mTMap.getmTMXTiledMap().getTileHeight();
    	this.mStickMan.setY(y);
		mStickMan.setmItemHitCheck(true);
    	// Layer 1 tiles are passed to getItem for the destination and for the tile one tile-height
    	// below it.
    	mTMap.getItem(this.mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x, y ));
    	mTMap.getItem(this.mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x, y + this.mTMap.getmTMXTiledMap().getTileHeight() ));

        //キャンセル許可
		mStickMan.setCancellation(true,4);

	}


	// ========================================
	// implement ActionInterface
	// ========================================

	@Override
	public int check(TMap mTMap,StickMan mStickMan,DigitalController mDigitalController,MyMusic mMyMusic,MySound mMySound,GameButton mButton) {
		// Kept because the animation callbacks read these fields; action stores them again before
		// starting.
		this.mTMap=mTMap;
		this.mStickMan=mStickMan;
		this.mDigitalController=mDigitalController;

		//まずは足元の１ブロックが何もないかどうかチェック
		if((this.mStickMan.getmCollision()[1] & 2) == 0){
			//つぎに横方向の壁を見る。
			if((this.mStickMan.getmCollision()[1 + this.mStickMan.getCrossDirection()] & 14) == 8){

				//左右がどちらにせよ1つ分の短い壁がある場合
				return 4;
			}
		}

		// Reached when either test fails; for the side entry, 9 & 14 = 8 passes while 12 & 14 = 12
		// fails.
		return -1;
	}

    @Override
    public void action(TMap mTMap,StickMan mStickMan,DigitalController mDigitalController,MyMusic mMyMusic,MySound mMySound,GameButton mButton) {
    	this.mTMap=mTMap;
		this.mStickMan=mStickMan;
		this.mDigitalController=mDigitalController;
		mStickMan.animationStart(
	         this.spNo,this.pFrameDurations
	         ,pFrames
	         ,false
	         ,this
	     );

    }

}
