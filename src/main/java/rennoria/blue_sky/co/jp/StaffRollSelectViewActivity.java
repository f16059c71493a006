/*
 * Shows the staff roll as a local HTML page in a WebView on a black background, with ads and a
 * skip button. The skip button plays a sound and closes the screen. Background music is built and
 * started in each onResume and rewound and paused in each onPause, so each return to the screen
 * plays it from the start. Analytics tracking follows onStart and onStop.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;

public class StaffRollSelectViewActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "StaffRollSelectViewActivity";

	private int _frameDelta=2;				// 次フレーム移動の位置(縦)
	private Handler _handlerAnimation = null;			// 描画スレッドのハンドラ
	private int _frameInterval=100;			// フレームの間隔

	private AutoScrollView scroll;
	private PrintTextData printTextData;
	private WebView autoScrollwebkitWebView;
	private TextView text;
	private BgmManager bgmManager;
	ImageButton skip;
	public AdController mAdController;	//Admob関連のオブジェクト


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// スクリーンを常にONにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.staff_roll);

		mAdController = new AdController(getString(R.string.ad_unit_id),findViewById(R.id.adMobView),getString(R.string.sid),findViewById(R.id.medibaAdView),getApplicationContext(),null,null);

		scroll = (AutoScrollView)findViewById(R.id.AutoScrollTest2);


		autoScrollwebkitWebView = (WebView)findViewById(R.id.autoScrollwebkitWebView);
		//横には動かないように設定
		autoScrollwebkitWebView.setHorizontalScrollBarEnabled(false);
		setView();
		skip = (ImageButton)findViewById(R.id.SkipImageButton);
		skip.setOnClickListener(this);

		autoScrollwebkitWebView.setBackgroundColor(Color.BLACK);

		// onCreate runs before onResume, so bgmPlay finds the manager set.
		bgmManager = BgmManager.getInstance();

	}

	//Google analytics用
	@Override
	public void onStart(){
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	//Google analytics用
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * startBgmFileFromSD receives the player's chosen BGM type and 16. The result replaces the
	 * manager's current player before it is started.
	 */
	private void bgmPlay() {
		// MIDIデータを再生可能にしてフィールド変数として保持
		bgmManager.setPlayer(bgmManager.startBgmFileFromSD(PlayerData.getInstance().getBgmType(), 16));
		bgmManager.start(bgmManager.getPlayer());
	}

	private void bgmPause() {
		Log.d(TAG, "bgmPause");
		// Rewinds before pausing. The player here came from bgmPlay in the onResume that precedes
		// each onPause.
		bgmManager.getPlayer().seekTo(0);
		bgmManager.pause(bgmManager.getPlayer());
	}

	private void setView(){
		String html_url = "file:///android_asset/";
		html_url = html_url + "staffroll";
		html_url = html_url + ".html";
		autoScrollwebkitWebView.loadUrl(html_url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdController.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		bgmPlay();
		mAdController.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bgmPause();
		mAdController.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		// The sound plays for any click, but only the skip button is registered with this
		// listener.
		Se.getInstance().se(Se.BUTTON_PUSH);
		if(v == skip){
			finish();
		}

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
