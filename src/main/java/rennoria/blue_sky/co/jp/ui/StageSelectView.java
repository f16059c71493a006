/*
 * Custom View that draws a stage header image and, below it, a composite of a mode image plus two
 * stage digits. onDraw decodes the header and asks stageNoBitmap for the composite, which turns
 * the zero-based stage into a one-based number, splits it into digits and draws them offscreen.
 * stageMode picks the mode image from PlayerData flags, and bitmapRecycle frees the source images
 * once the composite is built.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.StageRetryActivity;
import rennoria.blue_sky.co.jp.Status;

public class StageSelectView extends View{
	private Context context;
	public Canvas canvas;
	public int stage;
	private int tutorial;
	public Status status;

	public StageSelectView(Context context,int stage,int tutorial) {
		super(context);
		this.context = context;
		this.stage = stage;
		this.tutorial = tutorial;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int stageImage = R.drawable.stage_select_000;
		Resources res = getResources();
		Bitmap stageNoImage = BitmapFactory.decodeResource(res, stageImage);
		Bitmap stageNo = stageNoBitmap(stage);

		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);			//アンチエイリアスのON/OFF(ONにするとエッジが滑らかになります）

		// Centred horizontally on the screen width from StageRetryActivity, and placed one header
		// height down from the top.
		canvas.drawBitmap(stageNoImage, StageRetryActivity.getScreenWidth()/2.0f - stageNoImage.getWidth()/2, stageNoImage.getHeight(), null);
		// Starts a quarter of the header width left of centre, then shifts right by six sevenths
		// of the composite's width; the y value divides before multiplying, so a header 100 tall
		// gives 100 / 4 * 5 = 125.
		canvas.drawBitmap(stageNo, StageRetryActivity.getScreenWidth()/2.0f - stageNoImage.getWidth()/4 + (stageNo.getWidth() * 6)/7 , (stageNoImage.getHeight()/4* 5), null);
		this.canvas = canvas;
	}

	public Bitmap stageNoBitmap(int stageNo){

    	Resources res = context.getResources();


    	//数字ビットマップ
    	Bitmap[] numberImage = {
    		BitmapFactory.decodeResource(res, R.drawable.no_0),
    		BitmapFactory.decodeResource(res, R.drawable.no_1),
    		BitmapFactory.decodeResource(res, R.drawable.no_2),
    		BitmapFactory.decodeResource(res, R.drawable.no_3),
    		BitmapFactory.decodeResource(res, R.drawable.no_4),
    		BitmapFactory.decodeResource(res, R.drawable.no_5),
    		BitmapFactory.decodeResource(res, R.drawable.no_6),
    		BitmapFactory.decodeResource(res, R.drawable.no_7),
    		BitmapFactory.decodeResource(res, R.drawable.no_8),
    		BitmapFactory.decodeResource(res, R.drawable.no_9),
    		BitmapFactory.decodeResource(res, R.drawable.colon),
            BitmapFactory.decodeResource(res,R.drawable.slash),
            BitmapFactory.decodeResource(res, R.drawable.elapsed_time),
            BitmapFactory.decodeResource(res, R.drawable.stage),
            BitmapFactory.decodeResource(res, R.drawable.total_point),
            BitmapFactory.decodeResource(res, R.drawable.no_t),
            BitmapFactory.decodeResource(res, R.drawable.no_m),
            BitmapFactory.decodeResource(res, R.drawable.no_e),
    	};


        //画像取得(0-9)
        Bitmap[] NoImage = {
        		BitmapFactory.decodeResource(res, R.drawable.stage0),
        		BitmapFactory.decodeResource(res, R.drawable.stage1),
        		BitmapFactory.decodeResource(res, R.drawable.stage2),
        		BitmapFactory.decodeResource(res, R.drawable.stage3),
        		BitmapFactory.decodeResource(res, R.drawable.stage4),
        		BitmapFactory.decodeResource(res, R.drawable.stage5),
        		BitmapFactory.decodeResource(res, R.drawable.stage6),
        		BitmapFactory.decodeResource(res, R.drawable.stage7),
        		BitmapFactory.decodeResource(res, R.drawable.stage8),
        		BitmapFactory.decodeResource(res, R.drawable.stage9),
        	    };


        // Hundreds, tens and ones digits of the displayed number.
        int[] stageNo_keta = new int[3];

        int height = NoImage[0].getHeight();
        float width_tmp = 0.0f;
        // Stage is zero-based; the image shows it plus one.
        int tmp = stageNo +1;

        //数字判別
        int i = 0;
        int division = 100;
        // Peels off digits from the hundreds down: stage 11 gives tmp 12, then 12 / 100 = 0, 12 /
        // 10 = 1, 2 / 1 = 2, so stageNo_keta is {0, 1, 2}, and the loop stops once division
        // reaches 0.
        do{
        	stageNo_keta[i]= (int)(tmp/division);
        	i++;
        	tmp = tmp%division;
        	division = (int)(division/10);
        }while(division != 0);

        //数値文字列描画
        int width = NoImage[0].getWidth() * 3;
        // Three digit widths plus 5 pixels of slack; every slot advances by the width of stage0,
        // so the stage digit images are taken to share one width.
        width += 5;
        Bitmap stageNoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas offScreen = new Canvas(stageNoBitmap);
        for(int j = 0;j < stageNo_keta.length;j++){

        	// The hundreds slot is drawn as the mode image instead, so only the tens and ones
        	// digits appear.
        	if(j != 0){
        		offScreen.drawBitmap(NoImage[stageNo_keta[j]], width_tmp, 0.0f, null);

        	}else{
        		// 先頭桁の位置にはモード表示画像を描画する
        		offScreen.drawBitmap(numberImage[stageMode()], width_tmp, 0.0f, null);
        	}
        	width_tmp = width_tmp + NoImage[0].getWidth();
        }

        //画像リソースの解放

        bitmapRecycle(numberImage);
        // The returned composite is a separate bitmap, so freeing every source image here leaves
        // it intact.
        bitmapRecycle(NoImage);

        return stageNoBitmap;
    }

	private int stageMode(){
		int stageModeImageIndex;

    	// Tutorial is checked first, so it wins over the extra-stage flag; indexes 15, 16 and 17
    	// point at the no_t, no_m and no_e entries of numberImage.
    	if(PlayerData.getInstance().getTutorialMode() == 1){
    		stageModeImageIndex = 15;
    	}else if(PlayerData.getInstance().getExtraStageMode() == 1){
    		stageModeImageIndex = 17;
    	}else{
    		stageModeImageIndex = 16;
    	}

    	return stageModeImageIndex;
	}

	private Bitmap[] bitmapRecycle(Bitmap[] recycleBitmap){
		//イメージ解放
        for(Bitmap bitmap:recycleBitmap){
        	bitmap.recycle();
        }
		return recycleBitmap;
	}
}
