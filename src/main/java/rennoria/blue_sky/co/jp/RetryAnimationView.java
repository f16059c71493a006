/*
 * Draws the retry animation on a black background. Six frames, decoded once at construction, cycle
 * beside the chosen word image. Each draw advances one frame and schedules the next draw 400 ms
 * later. The bitmaps are held until bitmapRecycle releases them.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class RetryAnimationView extends View {
	
	private int retryAnimationIndex;
	private Bitmap [] retryAnimation;
	private Bitmap wordImage;
	private RetryResources retryActionRes;
	private int screenWidth,screenHeight;
	
	public RetryAnimationView(Context context, RetryResources actionRes, int screenWidth,int screenHeight) {

		super(context);
		retryActionRes = actionRes;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// Decodes all bitmaps here. The word image comes from the RetryResources passed in, so it
		// matches the voice the activity played.
		resourcesSet();
	}

	//リソースを設定する
	private void resourcesSet(){
		
		Resources res = getResources();
		
		// onDraw wraps the frame index against this array's length of 6.
		retryAnimation = new Bitmap[6];	
		//アニメーションセット
		retryAnimation[0] = BitmapFactory.decodeResource(res, R.drawable.retray_select_000);
		retryAnimation[1] = BitmapFactory.decodeResource(res, R.drawable.retray_select_001);
		retryAnimation[2] = BitmapFactory.decodeResource(res, R.drawable.retray_select_002);
		retryAnimation[3]= BitmapFactory.decodeResource(res, R.drawable.retray_select_003);
		retryAnimation[4] = BitmapFactory.decodeResource(res, R.drawable.retray_select_004);
		retryAnimation[5]= BitmapFactory.decodeResource(res, R.drawable.retray_select_005);
		
		//文字画像セット
		wordImage = BitmapFactory.decodeResource(res, retryActionRes.getWordImageRes());
	}
	
	@Override
	 public void onDraw(Canvas canvas){
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		// アンチエイリアスを設定
		paint.setAntiAlias(true);

		int wordMargine = 10;
		int animationMargine= 30;
		
		// Positions come from the screen size given at construction, not from the view's own size.
		// Example with a 480x800 screen and a 100x50 word image: the frame sits at (250, 266) and
		// the word at (140, 246). The word therefore ends 10 px left of the frame, and its bottom
		// lies 30 px below the frame's top.
		int animationX = (screenWidth/2)+wordMargine;//耳月の画像をセットする場所
		int animationY = screenHeight/3;
		int wordX = animationX - wordImage.getWidth()-wordMargine;
		int wordY = animationY -wordImage.getHeight()+animationMargine;
		
		canvas.drawBitmap(retryAnimation[retryAnimationIndex], animationX,animationY, null);
		canvas.drawBitmap(wordImage,wordX ,wordY, null);

		// Every onDraw advances one frame, so any extra redraw also moves the animation on. The
		// index wraps from 5 back to 0.
		retryAnimationIndex++;
		
		if(retryAnimationIndex >= retryAnimation.length){
			retryAnimationIndex = 0;
		}
		
		// Requesting the next draw after 400 ms keeps the loop running without a separate timer;
		// one full cycle of six frames takes about 2.4 s.
		postInvalidateDelayed(400);
	}
	
	/**
	 * Recycles every frame and the word image. onDraw would then try to draw recycled bitmaps, so
	 * this call belongs at the end of the view's life.
	 */
	public void bitmapRecycle(){
		
		for(Bitmap bm : retryAnimation){
			bm.recycle();
		}
		wordImage.recycle();
		
	}
}
