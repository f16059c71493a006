/*
 * Shows the stage card for the stage about to be played, then hands the player on to a game
 * screen. onCreate works out gameMode, stageMode and stageNo from the incoming intent or, when it
 * carries no stage extras, from PlayerData. It then draws the stage images and posts a delayed
 * message that reveals the OK area after six seconds. The static handler reaches the activity only
 * through the weak reference me and the onPaused and activityFinish flags, which the lifecycle
 * methods keep up to date. okOnClick starts the next activity and finishes this one.
 */
package rennoria.blue_sky.co.jp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.ref.WeakReference;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.rennoria.GreatMission2SimpleLayoutGameActivity;

/**
 * ステージ開始後、説明文(状態説明)を表示します。<br>
 * OKボタンは一定時間後に押せるようになります。
 */
public class StageRetryActivity extends Activity {

	/**
	 * Delay between re-checks while the screen is paused.
	 */
	public static final int ANIMATION_REPEAT_INTERVAL = 500;
	public static final int ANIMATION_MESSAGE_WHAT = 1000;
	private static final String TAG = "StageRetryActivity";
	private RelativeLayout okRelativeLayout;
	private Globals mGlobals;
	private boolean onPaused;
	private boolean activityFinish;

	private int gameMode;

	private int stageMode;

	private int stageNo;

	private boolean storedStage;

	public AdController mAdController;

	@SuppressLint("HandlerLeak")
	private static Handler okButtonVisibleHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Nothing is shown once the reference is cleared or onDestroy has run.
			if (me.get() == null || me.get().activityFinish) {
				return;
			}

			// 一時停止中は表示を先送りする
			if (me.get().onPaused) {
				// Re-posts itself every 500 ms until onStart or onResume clears onPaused, so the
				// button never appears while the screen is hidden.
				sendMessageDelayed(obtainMessage(), ANIMATION_REPEAT_INTERVAL);
				return;
			}

			me.get().okRelativeLayout.setVisibility(View.VISIBLE);
		}
	};

	private static WeakReference<StageRetryActivity> me;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "oncreate");

		mGlobals = (Globals) getApplication();

		// Set before the delayed message is posted, so the handler can find this instance when the
		// message arrives.
		me = new WeakReference<StageRetryActivity>(this);

		// スリープしない設定
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.stage_retry);

		// 広告初期化
		mAdController = new AdController(1,
				FirebaseRemoteConfig.getInstance(),
				getString(R.string.ad_unit_id),
				findViewById(R.id.adMobView),
				getString(R.string.amazon_app_key),
				(LinearLayout) findViewById(R.id.amazonMobileAdsView),
				getApplicationContext(), null, null);

		// 遷移元からのintent
		Intent i = getIntent();

		// 端末ゲームモード (判断はしてない)
		gameMode = i.getIntExtra("gameMode", -1);

		// The E3 game's hand-overs send no stage: the card shows the stage kept in the player row.
		storedStage = !i.hasExtra("stageMode") && !i.hasExtra("stageNum");
		// Extras that are present always win. Without either extra, a tutorial mode of 1 gives
		// stageMode 0 and any other value gives 1. An intent carrying only one of the two extras
		// gets -1 for a missing stageMode or 0 for a missing stageNum.
		PlayerData playerData = PlayerData.getInstance();

		// チュートリアルかノーマルステージか(0:チュートリアル、1:ノーマル)
		stageMode = i.getIntExtra("stageMode", storedStage ? (playerData.getTutorialMode() == 1 ? 0 : 1) : -1);

		// ステージ番号
		stageNo = i.getIntExtra("stageNum", storedStage ? playerData.getPlayingStageNumber() : 0);

		// 画面上部にステージの状態を表すイメージのView
		ImageView[] stageImageView = new ImageView[3];

		// ステージの状態を表すイメージを設定
		CommonLib.createStageImage(this, stageImageView, "imageView", stageMode,
				stageNo, 1);

		okRelativeLayout = (RelativeLayout) findViewById(R.id.okRelativeLayout);
		okRelativeLayout.setVisibility(View.INVISIBLE);

		// OKボタンを指定時間後に表示させる
		Message msg = new Message();
		msg.what = ANIMATION_MESSAGE_WHAT;
		// Example: if the screen is paused at 5 s and resumed at 7.2 s, the message finds it
		// paused at 6, 6.5 and 7 s and shows the button at 7.5 s.
		okButtonVisibleHandler.sendMessageDelayed(msg, 6000L);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mGlobals.getmBgmManager().pause();

		mAdController.onPause();

		// Set here and cleared in onStart and onResume.
		onPaused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mAdController.onDestroy();

		// Makes any OK message still pending return without touching the views.
		activityFinish = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		onPaused = false;

		mAdController.onResume();

		// The stage BGM is recreated and started on every resume and paused in onPause.
		mGlobals.getmBgmManager().create(R.raw.bgm_04);
		mGlobals.getmBgmManager().start();
	}

	@Override
	protected void onStart() {
		super.onStart();

		onPaused = false;
	}

	public void okOnClick(View v) {
		// SE再生
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		okRelativeLayout.setEnabled(false);
		Log.d(TAG, "開始ステージ番号 " + stageNo);

		// ゲームアクティビティ (the E3 game reads its stage from the player row)
		if (storedStage) {
			// Only the target class is passed on this path; gameMode, stageMode and stageNo serve
			// just the card here.
			startActivity(new Intent(getApplication(), GreatMission2E3Activity.class));
			finish();
			return;
		}
		Intent i = new Intent(getApplication(),
				GreatMission2SimpleLayoutGameActivity.class);
		// Passes the values through unchanged, including the -1 and 0 defaults; mapdata is null
		// when the incoming intent had none.
		i.putExtra("gameMode", gameMode);
		i.putExtra("stageMode", stageMode);
		i.putExtra("stageNum", stageNo);
		i.putExtra("mapdata", getIntent().getStringExtra("mapdata"));
		startActivity(i);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {

		return super.dispatchKeyEvent(e);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}

}
