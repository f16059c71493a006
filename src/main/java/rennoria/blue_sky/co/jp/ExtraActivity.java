/*
 * Menu screen that links to configuration, movie selection, information, stage selection, an
 * external manual page, and the game service's leaderboards and achievements. It extends
 * BaseGameActivity, so the leaderboard and achievement buttons can check sign-in and open the game
 * service's screens, and they show an alert instead when the user is not signed in. Each click
 * handler takes a View, plays the button sound first and then starts the next screen. The screen
 * stays on, ads follow the lifecycle through AdController, and the shared BGM manager starts the
 * track from getXmlBgm() on resume and pauses the same track on pause.
 */
package rennoria.blue_sky.co.jp;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.example.games.basegameutils.BaseGameActivity;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;

public class ExtraActivity extends BaseGameActivity {

	/* BGM管理 */
	private BgmManager bgmManagerObject;
	
	public AdController mAdController;

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display awake while this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Viewを生成する
		setContentView(R.layout.extra);
		
		mAdController = new AdController(getString(R.string.ad_unit_id),
				                        findViewById(R.id.adMobView),
				                        getString(R.string.sid),
				                        findViewById(R.id.medibaAdView),
				                        getApplicationContext(),
				                        null,
				                        null);
        
		// BGMクラスを取得する
		bgmManagerObject = BgmManager.getInstance();
	}

	 /* (非 Javadoc)
	 * @see com.google.example.games.basegameutils.BaseGameActivity#onStart()
	 */
	@Override
	public void onStart(){
		super.onStart();
		// Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	/* (非 Javadoc)
	 * @see com.google.example.games.basegameutils.BaseGameActivity#onStop()
	 */
	@Override
	public void onStop(){
		super.onStop();
		// Google Analytics
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Sign-in results do nothing here; the ranking and achievement buttons check isSignedIn() when
	 * pressed instead.
	 */
	@Override
	public void onSignInFailed() {
		// サインイン失敗
	}

	@Override
	public void onSignInSucceeded() {
		// サインイン成功

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
        mAdController.onResume();
		// Restarts the BGM each time the screen returns to the foreground, paired with the pause
		// in onPause.
		bgmManagerObject.start(bgmManagerObject.getXmlBgm());
	}

	@Override
	public void onPause() {
		super.onPause();
		mAdController.onPause();
		/* BGM一時停止 */
		bgmManagerObject.pause(bgmManagerObject.getXmlBgm());
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();

		mAdController.onDestroy();
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * コンフィグボタン押下時の社内でのイベントメソッド
	 * 
	 * @param v
	 */
	public void configImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		// コンフィグ画面へ遷移する
		Intent intent;
		// The config screen starts on top of this menu, which stays on the back stack, so Back
		// returns here.
		intent = new Intent(getApplication(), ConfigActivity.class);
		// アクティビティーを開始する
		startActivity(intent);

	}

	/**
	 * ムービーボタン押下時の社内でのイベントメソッド
	 * 
	 * @param v
	 */
	public void movieSelectImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		// ムービー選択画面へ遷移する
		Intent intent;
		intent = new Intent(getApplication(), MovieSelectActivity.class);
		// アクティビティーを開始する
		startActivity(intent);

	}

	/**
	 * インフォメーションボタン押下時の社内でのイベントメソッド
	 * 
	 * @param v
	 */
	public void infoImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		Intent intent;
		intent = new Intent(getApplication(), InfomationActivity.class);
		startActivity(intent);
	}

	/**
	 * ステージセレクトボタン押下時の社内でのイベントメソッド
	 * 
	 * @param v
	 */
	public void selectStageImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		Intent intent;
		intent = new Intent(getApplication(),
				SelectStageFragmentActivity.class);
		startActivity(intent);
	}

	/**
	 * ランキングボタン押下時の社内でのイベントメソッド
	 * 
	 * @param v
	 */
	public void rankingImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		// Opens all leaderboards with request code 5001 when signed in, otherwise shows the
		// ranking error alert.
		if (isSignedIn()) {
			startActivityForResult(getGamesClient()
					.getAllLeaderboardsIntent(), 5001);
		} else {
			showAlert(getString(R.string.ranking_error));
		}
	}
	
	/**
	 * 実績ボタン押下時の社内でのイベントメソッド
	 * @param v
	 */
	public void backImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		// Opens the achievements list with the same request code when signed in, otherwise shows
		// the same alert as the ranking button.
		if (isSignedIn()) {
			startActivityForResult(getGamesClient()
					.getAchievementsIntent(), 5001);	
		} else {
			showAlert(getString(R.string.ranking_error));
		}
	}

	/**
	 * マニュアルビューを開くメソッド
	 * 
	 * @param v
	 */
	public void manualImageButtonOnClick(View v) {
		/*SE*/
		Se.getInstance().se(Se.BUTTON_PUSH);
		// インテントオブジェクト生成
		// 読み込むURL
		Uri uri = Uri.parse(Url.setMlLangURL(Url.MANUAL[Url.getUrlIndex()]));
		// ACTION_VIEW lets the system choose an app to open the manual URL that Url.setMlLangURL
		// builds from the entry for the current URL index.
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		// アクティビティの呼び出し
		startActivity(i);
	}

}
