/*
 * Climbs a two-tile wall in the facing direction when no box is carried. check returns 5 when the
 * under-foot collision entry has bits 1 and 2 clear and the side entry has bit 4 as its only bit
 * among 1, 2 and 4. action then starts a four-frame animation. The player's coordinates jump to
 * the destination as it starts while the sprite slides there. On finish, the player is snapped
 * from the old position, items are collected and cancellation of action 5 is allowed again.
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

public class CLIMB2 implements AnimatedSprite.IAnimationListener,ActionInterface{

	public static final String TAG = "CLIMB2";

	public static final int[][] pFrames = {
		{17,18,19,20},
	};

	private final int spNo;
	private final long[] pFrameDurations;

	private DigitalController mDigitalController;

	private StickMan mStickMan;
	private TMap mTMap;

	public CLIMB2(){

		super();

		this.spNo = 0;

		// Four frames of ANIMATION_SPEED each; the slide time is ANIMATION_SPEED/1000 times this
		// array's length, so 100 with four frames gives 0.4 s.
		this.pFrameDurations = new long[]{
			StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED,
			StickMan.ANIMATION_SPEED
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
        mStickMan.setCancellation(false,5);
        // With 32-pixel tiles, addY is 64 and addX is 32 or -32 for a direction of 1 or -1.
        float addX = mTMap.getmTMXTiledMap().getTileWidth() * mStickMan.getCrossDirection();
        float addY = mTMap.getmTMXTiledMap().getTileHeight() * 2;
		// The StickMan coordinates move at once, while the modifier below moves the sprite over
		// the animation.
		this.mStickMan.setX(this.mStickMan.getX() + addX);
		this.mStickMan.setY(this.mStickMan.getY() - addY);

        //スプライトをXY移動させる
        pAnimatedSprite.registerEntityModifier(
    		new MoveModifier(
    			StickMan.ANIMATION_SPEED / 1000.0f * this.pFrameDurations.length,
    			pAnimatedSprite.getX()	//X
    			,pAnimatedSprite.getX() + addX
    			,pAnimatedSprite.getY()	//Y
    			,pAnimatedSprite.getY() - addY
    		)
        );
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		//最後のコマで左右入力を止める
		if( pNewFrameIndex == this.pFrames[0].length - 1){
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
    	this.mStickMan.setX(x);
		// Two tiles up, matching addY, so the snap agrees with the jump made at start.
		float y = mStickMan.getOldy() - mTMap.getmTMXTiledMap().getTileHeight() * 2;
    	mStickMan.setY(y);
		mStickMan.setmItemHitCheck(true);
    	mTMap.getItem(this.mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x, y ));
    	mTMap.getItem(this.mTMap.getmTMXTiledMap().getTMXLayers().get(1).getTMXTileAt(x, y + this.mTMap.getmTMXTiledMap().getTileHeight() ));

        //キャンセル許可
		mStickMan.setCancellation(true,5);

	}


	// ========================================
	// implement ActionInterface
	// ========================================

	@Override
	public int check(TMap mTMap,StickMan mStickMan,DigitalController mDigitalController,MyMusic mMyMusic,MySound mMySound,GameButton mButton) {
		//箱持ってるときは出来ないようにする。
		this.mTMap=mTMap;
		this.mStickMan=mStickMan;
		this.mDigitalController=mDigitalController;

		// The under-foot test needs bits 1 and 2 clear; for the side entry, 12 & 7 = 4 passes
		// while 6 & 7 = 6 fails.
		if(!mStickMan.isCarryBox()){
			//まずは足元の１ブロックが何もないかどうかチェック
			if((this.mStickMan.getmCollision()[1] & 3) == 0){
				//つぎに横方向の壁を見る。
				if((this.mStickMan.getmCollision()[1 + this.mStickMan.getCrossDirection()] & 7) == 4){
					//左右がどちらにせよ1つ分の短い壁がある場合
					return 5;
				}
			}
		}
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
