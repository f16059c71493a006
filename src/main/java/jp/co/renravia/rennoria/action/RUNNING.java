/*
 * Moves the stick figure one map tile sideways, in its cross direction, with a two-frame run.
 * check returns 3 when the collision value on the travel side, masked with 28, equals 16, and -1
 * otherwise. action starts a non-looping animation with this object as the listener. On start, a
 * MoveModifier slides the sprite one tile, each frame change nudges X by half a tile, and the last
 * frame zeroes the controller's left/right input. On finish, X is set to getOldx() plus exactly
 * one tile, and cancellation entry 2 is off for the whole run.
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
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

public class RUNNING implements IAnimationListener,ActionInterface {
	public static final String TAG = "RUNNING";
	
	// アニメーションに使用する配列の番号と配列のサイズを示す情報
	private final int spNo = 0; //pFrames[*][] ^ pFrameDurations
	private final long[] pFrameDurations = {StickMan.ANIMATION_SPEED,StickMan.ANIMATION_SPEED};
	// アニメーション時の動作を示す配列
	// 走る
	public static final int[][] pFrames = {
		{5,7},//走る
		{9,11}//反転
	};
	// リスナーのためのワーク
	private TMap mTMap;		
	private StickMan mStickMan;
	private DigitalController mDigitalController;
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// アニメーションが終了した
		
		float oldx;
		// アニメーションが終了時にSpriteの横位置を確定させる
		oldx = mStickMan.getOldx()+mTMap.getmTMXTiledMap().getTileWidth()*mStickMan.getCrossDirection();
		// Setting X from getOldx() instead of the current X drops whatever offset the modifier and
		// frame steps left; for example, oldx 64, tile width 32 and direction 1 give 96.
		mStickMan.setX(oldx);

		// キャンセル対象を有効化
		mStickMan.setCancellation(true,2);
}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
		// アニメーションの中フレームが変わった

		// MoveModifierに合わせて横位置を変更する 1つずつずれているようだ
		float newX;
		// Half a tile per change because there are two durations: a tile width of 32 gives a step
		// of 16, and the cross direction sets its sign.
		newX = mStickMan.getX()+mTMap.getmTMXTiledMap().getTileWidth()/pFrameDurations.length*mStickMan.getCrossDirection();
		mStickMan.setX(newX);
		
		// 次の処理があるので停止させる
		if(pNewFrameIndex == pFrames[0].length-1){
			mDigitalController.setLeftright(0);
		}
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		// アニメーションのループが終了した
		
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		// アニメーションが開始した
		pAnimatedSprite.setVisible(true);

		// キャンセル対象を無効化
		mStickMan.setCancellation(false,2);

		// アニメーションが開始時にMoveModifierを生成して、横位置を移動させる
		MoveModifier mm = new MoveModifier(StickMan.ANIMATION_SPEED/1000.0f*pFrames[0].length,
				pAnimatedSprite.getX(),
				pAnimatedSprite.getX()+mTMap.getmTMXTiledMap().getTileWidth()*mStickMan.getCrossDirection(),
				pAnimatedSprite.getY(),
				pAnimatedSprite.getY()
				);

		pAnimatedSprite.registerEntityModifier(mm);
	}

	@Override
	public int check(TMap pTMap, StickMan pStickMan,
			DigitalController pDigitalController, MyMusic pMyMusic,
			MySound pMySound, GameButton pButton) {
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		
		int r = -1;
		// 進行方向のタイル判定ビットを確認する
		if((mStickMan.getmCollision()[mStickMan.getCrossDirection()+1] & 28)== 16){
			r = 3;
		}
		return r;
	}
	
	@Override
	public void action(TMap pTMap,StickMan pStickMan,DigitalController pDigitalController,MyMusic pMyMusic,MySound pMySound, GameButton pButton){
		mTMap = pTMap;
		mStickMan = pStickMan;
		mDigitalController = pDigitalController;
		
		// pFrameDurations setter
		int index = spNo;
		
		// pAnimationListener setter
		IAnimationListener index2 = this;

		// action part
		pStickMan.animationStart(index, pFrameDurations, pFrames, false, index2);
	
	}
	
}
