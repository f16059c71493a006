/*
 * Plays a short retry scene. It picks one of two word images and voice clips at random, plays that
 * voice once, shows a looping RetryAnimationView and sets up the BGM. After six seconds it moves
 * on to StageRetryActivity. The choice travels as one RetryResources object, shared by the voice
 * call and the view. A delayed message on bgmHandler drives the move. onPause and onStart toggle
 * backGround, so the move waits while the screen is hidden. onDestroy sets activityFinish, so a
 * message that arrives later does nothing.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;

public class RetryAnimationActivity extends Activity implements View.OnClickListener,MediaPlayer.OnCompletionListener{

	private BgmManager bgmManager;			//mididaplayerを管理するクラス

	private int screenWidth , screenHeight;	//スクリーンサイズ横・縦
	/**
	 * True from onPause until the next onStart. While it is true, bgmHandler keeps re-posting
	 * instead of leaving the screen.
	 */
	private boolean backGround;				//backgroundフラグ
	private LinearLayout rlayout;			//メイン画面のレイアウト
	private RetryAnimationView retyrAnimationView;
	/**
	 * Set only in onDestroy. It stops bgmHandler from starting the next activity once this one is
	 * gone.
	 */
	private boolean activityFinish;
	private Canvas canvas;
	private MediaPlayer bgm;
	private PlayerData playdata;
	private RetryResources actionRes; //リトライするアクションの画像関連
	
	private static final int ANIMATION_PATTERN = 2;							//アニメーションのパターン数
	/**
	 * In this class it is only the delay, in milliseconds, with which bgmHandler re-checks while
	 * backGround is true.
	 */
	public static final int ANIMATION_REPEAT_INTERVAL = 1000;//アニメーションの画像を繰り返し表示する院の間隔
	public static final int ANIMATION_MESSAGE_WHAT = 1000;
	
	public AdController mAdController;	//Admob関連のオブジェクト
	
	//コンストラクタ
	public RetryAnimationActivity() {
		bgmManager = BgmManager.getInstance();
		playdata = PlayerData.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// スクリーンを常にONにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.retry_animation);

		// ボリュームキーでBGM音量を調整
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// スクリーンサイズ取得
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth=displayMetrics.widthPixels;
		screenHeight=displayMetrics.heightPixels;
		
		//AdControllerの作成
		mAdController = new AdController(getString(R.string.ad_unit_id),findViewById(R.id.adMobView),getString(R.string.sid),findViewById(R.id.medibaAdView),getApplicationContext(),null,null);
		
		//リトライアクションの画像リソースをセットする
		actionRes = getRetryActionRes();
	
		//アニメーションの描くViewを作成し、レイアウトに設定
		retyrAnimationView = new RetryAnimationView(getApplicationContext(),actionRes, screenWidth, screenHeight);
		LinearLayout rlayout = (LinearLayout)findViewById(R.id.animationLinearLayout);
		rlayout.setOrientation(LinearLayout.VERTICAL);
		rlayout.addView(retyrAnimationView);

		// The player is created here, but it is started in onStart and paused in onPause through
		// bgmManager.
		bgm = bgmManager.create(R.raw.bgm_00);
		bgm.setOnCompletionListener(this);
		
		Se.getInstance().voicePlay(actionRes.getVoiceRes());
		
		canvas = new Canvas();
		activityFinish =false;
		
		// handleMessage does not check the what value. The 6000 ms delay is how long the retry
		// scene stays before moving on.
		Message msg = new Message();
		msg.what = ANIMATION_MESSAGE_WHAT;
		bgmHandler.sendMessageDelayed(msg, 6000);
		
	}
	@Override
	public void onStop(){
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}


	@SuppressWarnings("static-access")
	private RetryResources getRetryActionRes(){

		RetryResources tetryResources = new RetryResources();
		
		int wordImage;
		int voice;

		// The cast binds before %, so the millisecond count is cut to int first. A negative int
		// gives -1, which falls to default, the same choice as case 1. Example: 1234567 ms gives 1
		// and selects n_retry2 with voice 22.
		int randomAction = (int) SystemClock.uptimeMillis() % 2;
		switch (randomAction) {
		case 0:
			wordImage = R.drawable.n_retry1;
			voice = 23;
			break;
		case 1:
			wordImage = R.drawable.n_retry2;
			voice = 22;
			break;
		default:
			wordImage = R.drawable.n_retry2;
			voice = 22;
			break;
		}
		
		tetryResources.setWordImageRes(wordImage);
		tetryResources.setVoiceRes(voice);
		
		return tetryResources;
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}	

	@Override
	protected void onStart(){
		super.onStart();
		backGround = false;
		bgmManager.start(bgm);
		EasyTracker.getInstance(this).activityStart(this);
	}

	//ポーズ時の処理
	@Override
	protected void onPause(){
		super.onPause();
		backGround = true;
		mAdController.onPause();
		bgmManager.pause(bgm);

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		mAdController.onDestroy();
		// Releases the view's bitmaps, so the view must not draw again after this.
		retyrAnimationView.bitmapRecycle();
		activityFinish = true;
	}

	@Override
	public void onResume(){
		super.onResume();
		mAdController.onResume();
	}


	private Handler bgmHandler = new  Handler() {
		public void handleMessage(Message msg) {
			if (!activityFinish) {
		      if (backGround) {
		    	  // obtainMessage() builds a fresh message from this handler. The check repeats
		    	  // every ANIMATION_REPEAT_INTERVAL until the screen is in the foreground again.
		    	  bgmHandler.sendMessageDelayed(obtainMessage(), ANIMATION_REPEAT_INTERVAL);
		      } else {
		    	  	//リトライが選ばれたあとと同じActivityに遷移。
			    	Intent i = new Intent(getApplication(),StageRetryActivity.class);
					startActivity(i);
					// finish() takes this screen out of the back stack, so Back from the next
					// screen does not return to the animation.
					finish();
		      }
			}
		};
	};


	@Override
	public void onCompletion(MediaPlayer mp) {

	}
	@Override
	public void onClick(View v){
	}

}
