/*
 * Shows a screen with two image buttons that lead either to TalkingActivity or to
 * StageRetryActivity. Either button plays a button sound and closes this screen on the way. Ad
 * display follows the activity's resume, pause and destroy calls, and analytics tracking follows
 * start and stop.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;

/**
 * オープニング＆メインタイトルのアクティビティ
 */
public class SelectMainOrMovieActivity extends Activity {

	public AdController mAdController;	//Admob関連のオブジェクト

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_main_or_movie);

		//AdControllerの作成
		mAdController = new AdController(getString(R.string.ad_unit_id),findViewById(R.id.adMobView),getString(R.string.sid),findViewById(R.id.medibaAdView),getApplicationContext(),null,null);

        ImageButton select_mom_main_btn = (ImageButton)findViewById(R.id.select_mom_main);
        // Each button gets its own OnClickBtn, and both route through callNextActivity by view id.
        select_mom_main_btn.setOnClickListener(new OnClickBtn());

        ImageButton select_mom_movie_btn = (ImageButton)findViewById(R.id.select_mom_movie);
        select_mom_movie_btn.setOnClickListener(new OnClickBtn());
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

	@Override
	protected void onResume(){
		super.onResume();
		mAdController.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdController.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdController.onDestroy();
	}

	/**
	 * メニューボタン＆ストーリーボタンを押された時の処理
	 */
	private class OnClickBtn implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			callNextActivity(v.getId());
		}

	}

	/**
	 * 選択された機能に応じた、次の画面を呼び出す
	 * @param id 押されたボタンのid
	 */
	private void callNextActivity(int id){
		// The sound plays before the intent is built, so it plays for either button.
		Se.getInstance().se(Se.BUTTON_PUSH);
		Intent intent = null;

		if(id == R.id.select_mom_movie){//選択されたボタンに応じて接続するactivityを切り替え
			intent = new Intent(getApplication(),TalkingActivity.class);
		}else if(id == R.id.select_mom_main){//選択されたボタンに応じて接続するactivityを切り替え
			intent = new Intent(getApplication(),StageRetryActivity.class);
		}
		// Only the two buttons registered in onCreate use this listener, and each id matches one
		// branch, so intent is set by the time it is started.
		startActivity(intent);
		// finish() drops this screen, so Back from the next screen does not return here.
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
}
