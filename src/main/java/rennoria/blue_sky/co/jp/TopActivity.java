/*
 * Runs the title screen. onCreate binds the views, logs an app_open analytics event, shows the
 * version name and shrinks the four right-hand logo images to zero scale. Each time the window
 * gains focus, onWindowFocusChanged picks the start or continue button from the saved stage number
 * in MyPreference and restarts the logo and button animations. The click handlers, most of which
 * play the button sound, open other screens, the browser, the store or the Play Games leaderboards
 * and achievements. The sign-in callbacks from BaseGameActivity show or hide the sign-in button.
 */
package rennoria.blue_sky.co.jp;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.commonlib.SkyLib;
import jp.co.renravia.commonlib.Sns;
import jp.co.renravia.rennoria.HelpDialog;
import jp.co.renravia.rennoria.MyConstants;
import jp.co.renravia.rennoria.MyPreference;
import jp.co.renravia.rennoria.MyPrefsActivity;
import jp.co.renravia.rennoria.app_config.Url;

public class TopActivity extends BaseGameActivity implements View.OnClickListener {
	
	private static final String TAG = "TopActivity";

	private Globals mGlobals;

	private RelativeLayout mStartRelativeLayout;

	private RelativeLayout mContinueRelativeLayout;

	private ImageView mTopLogoLeftImageView;

	private ImageView[] mTopLogoRightImageView = new ImageView[4];

	private DisplayMetrics mMetrics;

	private SignInButton mSignInButton;

	private MyPreference mMyPreference;

	private LinearLayout mTopLogoLinearLayout;

	private FirebaseAnalytics mAnalytics;

	private final TopActivity self = this;

	/**
	 * Number of taps on the version label; see versionTextViewOnClick.
	 */
	private int versionClick;

	private TextView versionTextView;

	private FrameLayout mMainButtonFrameLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobals = (Globals) getApplication();

		mMyPreference = new MyPreference(getApplicationContext());

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// スリープしない設定
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.top);

		// FireBase
		mAnalytics = FirebaseAnalytics.getInstance(self);
		Bundle bundle1 = new Bundle();
		// The event carries one fixed text parameter and is sent on every onCreate, including
		// after the activity is recreated.
		bundle1.putString("TESTS", "RennoRia app TopActivity.onCreate() is called.");
		mAnalytics.logEvent("app_open", bundle1);

		String version = SkyLib.getVersionName(this);
		versionTextView = ((TextView) findViewById(R.id.version));
		versionTextView.setText(String.valueOf(version));

		mStartRelativeLayout = (RelativeLayout) findViewById(R.id.startRelativeLayout);

		mContinueRelativeLayout = (RelativeLayout) findViewById(R.id.continueRelativelayout);

		TextView rev = (TextView)findViewById(R.id.rev);
		// A long press on the rev label opens the movie screen; returning false leaves the long
		// click unconsumed.
		rev.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				Intent intent = new Intent(getApplicationContext(), MovieSelectActivity.class);
				startActivity(intent);
				return false;
			}
		});

		mSignInButton = (SignInButton) findViewById(R.id.sign_in_button);
		mSignInButton.setOnClickListener(this);

		mMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

		// game_title_logo
		mTopLogoLinearLayout = (LinearLayout) findViewById(R.id.topLogoLinearLayout);

		// ロゴ左
		mTopLogoLeftImageView = (ImageView) findViewById(R.id.topLogoLeftImageView);

		// ロゴ右
		mTopLogoRightImageView[0] = (ImageView) findViewById(R.id.topLogoRightImageView0);
		// The four right-hand logo images start at zero scale, so they are not visible until the
		// animator sets attached in onWindowFocusChanged act on them.
		mTopLogoRightImageView[0].setScaleX(0.0f);
		mTopLogoRightImageView[0].setScaleY(0.0f);

		mTopLogoRightImageView[1] = (ImageView) findViewById(R.id.topLogoRightImageView1);
		mTopLogoRightImageView[1].setScaleX(0.0f);
		mTopLogoRightImageView[1].setScaleY(0.0f);

		mTopLogoRightImageView[2] = (ImageView) findViewById(R.id.topLogoRightImageView2);
		mTopLogoRightImageView[2].setScaleX(0.0f);
		mTopLogoRightImageView[2].setScaleY(0.0f);

		mTopLogoRightImageView[3] = (ImageView) findViewById(R.id.topLogoRightImageView3);
		mTopLogoRightImageView[3].setScaleX(0.0f);
		mTopLogoRightImageView[3].setScaleY(0.0f);

		mMainButtonFrameLayout = (FrameLayout) findViewById(R.id.mainButtonFrameLayout);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// BGM
		mGlobals.getmBgmManager().pause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// BGM [トップ画面BGM]
		mGlobals.getmBgmManager().create(R.raw.bgm_02);
		// The title BGM is created and started on each resume and paused in onPause.
		mGlobals.getmBgmManager().start();
	}

	// Focusをもらったとき
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every gain of focus, not just the first, so returning from another screen
		// replays all the animations below. Layout has finished by now, which is why getHeight
		// gives a real value.
		if (hasFocus) {
			int clearedStageNo = mMyPreference.getStageNo();
			Log.d(TAG, "clearedStageNo = " + clearedStageNo);
			// A saved stage equal to the tutorial start stage means nothing has been cleared yet,
			// so only start shows; any other saved stage shows only continue.
			if (clearedStageNo == MyConstants.TUTORIAL_STARTSTAGE) {
				// 未クリア
				mContinueRelativeLayout.setVisibility(View.GONE);
				mStartRelativeLayout.setVisibility(View.VISIBLE);
			} else {
				// クリア済み
				mStartRelativeLayout.setVisibility(View.GONE);
				mContinueRelativeLayout.setVisibility(View.VISIBLE);
			}

			// ロゴ
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
					mTopLogoLeftImageView, "translationY", new float[] {
							-mTopLogoLeftImageView.getHeight()
									* mMetrics.scaledDensity, 0 });
			// The left logo slides down into place from minus its height times scaledDensity. For
			// example, a 100 px view with scaledDensity 2.0 starts 200 px up and arrives in 1.3 s.
			objectAnimator.setDuration(1300L);
			objectAnimator.start();

			// 「太陽」アニメーション
			mTopLogoLeftImageView
					.setBackgroundResource(R.anim.toplogo_animation);
			// The background is replaced by the frame animation, which is set to loop instead of
			// stopping on its last frame.
			AnimationDrawable frameAnimation = (AnimationDrawable) mTopLogoLeftImageView
					.getBackground();
			frameAnimation.setOneShot(false);
			frameAnimation.start();

			// 「水面の輝き」アニメーション
			int topLoroRightValue = 4;
			// Animator resources are looked up by name, toplogo_right_animation0 to 3, and each is
			// bound to the image with the same index, so this count must stay equal to the size of
			// mTopLogoRightImageView.
			AnimatorSet[] pAnimatorSet = new AnimatorSet[topLoroRightValue];
			for (int i = 0; i < pAnimatorSet.length; i++) {
				int resId = getResources().getIdentifier(
						"toplogo_right_animation" + i, "anim",
						getPackageName());
				pAnimatorSet[i] = (AnimatorSet) AnimatorInflater.loadAnimator(
						this, resId);
				pAnimatorSet[i].setTarget(mTopLogoRightImageView[i]);
				pAnimatorSet[i].start();
			}

			// ボタンのアニメーション
			final Animation anim = AnimationUtils.loadAnimation(this, R.anim.button_scale_animation);
			// The pulse loops by itself: each time it ends, the scale is reset to 1 and the same
			// animation starts again 3 s later, so it repeats every animation length plus 3 s.
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// アニメーション後に大きさを元に戻す
					mMainButtonFrameLayout.setScaleX(1.0f);
					mMainButtonFrameLayout.setScaleY(1.0f);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mMainButtonFrameLayout.startAnimation(anim);
						}
					}, 3000L);
				}

				@Override
				public void onAnimationRepeat(Animation animation) { /* nop */ }
			});
			mMainButtonFrameLayout.startAnimation(anim);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// はじめから
	public void startImageButtonOnClick(View v) {
		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		// プロローグアクティビティへ遷移
		Intent i = new Intent(getApplication(), PrologueActivity.class);
		// The prologue receives the name of the next screen as a string extra.
		i.putExtra("nextActivity", "TutorialInfoActivity");
		startActivity(i);
	}

	// 続きからはじめる画像ボタンOnClick
	public void continueImageButtonOnClick(View v) {

		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		// クリア済みステージ番号
		int stage = mMyPreference.getStageNo();

		// 遷移元から遷移先へのデータ
		Intent i = new Intent(getApplication(), StageRetryActivity.class);

		// int型 0:ステーション画面 1:探す画面 2:消す画面 3:修正画面
		i.putExtra("gameMode", 0);

		// Positive saved stages become normal mode 1 and negative ones tutorial mode 0. For stage
		// 0 no stageMode is put, and because stageNum is always put, StageRetryActivity then uses
		// its -1 default instead of reading PlayerData.
		if (stage > 0) {
			// ノーマルステージ
			i.putExtra("stageMode", 1);

		} else if (stage < 0) {
			// チュートリアル
			i.putExtra("stageMode", 0);
		}
		i.putExtra("stageNum", stage);
		startActivity(i);

	}

	// ステージを選択するOnClick
	public void selectStageImageButtonOnClick(View v) {

		// SE再生
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		// ステージセレクト画面へ遷移
		Intent i = new Intent(getApplication(), SelectStageFragmentActivity.class);
		startActivity(i);

	}

	// 遊び方
	public void manualImageButtonOnClick(View v) {

		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		Uri uri = Uri.parse(Url.setMlLangURL(Url.MANUAL[1]));
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);

	}

	// ランキング
	public void rankingImageButtonOnClick(View v) {

		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		// The leaderboards and the achievements screen both use request code 5001; without a
		// signed-in player only an alert appears.
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(getApiClient()), 5001);
		} else {
			showAlert(getString(R.string.ranking_error));
		}
	}

	// インフォ―メーション
	public void infoImageButtonOnClick(View v) {

		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		Intent i = new Intent(getApplication(), InfomationActivity.class);
		startActivity(i);

	}

	/**
	 * 動画を見る画面へ
	 * 
	 * @param v
	 */
	public void movieSelectImageButtonOnClick(View v) {
		mGlobals.getmSe().se(Se.BUTTON_PUSH);
		Intent i = new Intent(getApplication(), MovieSelectActivity.class);
		startActivity(i);
	}

	// プリファレンスアクティビティへ遷移
	public void configImageButtonOnClick(View v) {

		// SE再生
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		Intent i = new Intent(getApplication(), MyPrefsActivity.class);
		startActivity(i);
	}

	// アチーブメント
	public void backImageButtonOnClick(View v) {

		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		if (isSignedIn()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()),
					5001);
		}

		else {
			showAlert(getString(R.string.ranking_error));
		}
	}

	public void snsImageButtonOnClick(View v) {

		// SE
		mGlobals.getmSe().se(Se.BUTTON_PUSH);

		Uri uri = Uri
				.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);
	}

	public void helpImageButtonOnClick(View v) {
		new HelpDialog(this);
	}

	// 戻るキーが押されたときの処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back kills the whole process, with the key code as exit status, instead of just
			// closing this screen; every other key gets the default handling.
			System.exit(keyCode);
			finish();
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}

	@Override
	public void onSignInFailed() {
		// The sign-in button is visible only while no player is signed in.
		mSignInButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSignInSucceeded() {
		mSignInButton.setVisibility(View.GONE);

		// PlayerIDの取得
		Log.d(TAG,
				"PlayerId = "
						+ Games.Players.getCurrentPlayerId(getApiClient()));

		// Playerインスタンスの取得
		Player player = Games.Players.getCurrentPlayer(getApiClient());

		// plyer_ID
		Log.d(TAG, "ID " + player.getPlayerId());

		// plyer_Name
		Log.d(TAG, "Name " + player.getDisplayName());
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == mSignInButton) {

			mGlobals.getmSe().se(Se.BUTTON_PUSH);

			beginUserInitiatedSignIn();
		}
	}

	public void reviewImageButtonOnClick(View v) {

		Sns.review(this);

	}

	public void logoFaceBookImageButtonOnClick(View v) {

		Sns.button_facebook(this,
				getString(R.string.introduce_facebook));
	}

	public void logoTwitterImageButtonOnClick(View v) {

		Sns.button_twitter(this,
				getString(R.string.introduce_line));

	}

	public void logoLineImageButtonOnClick(View v) {

		Sns.button_line(this,
				getString(R.string.introduce_line));

	}

	public void logoWeiboImageButtonOnClick(View v) {

		Sns.button_sinaWeibo(this,
				getString(R.string.introduce_weibo));
	}

	/**
	 * マップエディター起動のメソッド（未インストールならストアを開く）
	 * 
	 * @param v
	 */
	public void ceEditorImageButtonOnClick(View v) {
		String packageName = "greatmission_mapeditor.renravia.co.jp";
		try {
			PackageManager pm = getPackageManager();
			// getApplicationInfo throws NameNotFoundException when the editor is not installed, so
			// control then jumps to the store page.
			pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			startActivity(intent);

		} catch (PackageManager.NameNotFoundException e) {
			// The market scheme opens the store app's details page for the editor package.
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	}
	
	public void versionTextViewOnClick(View v) {
		versionClick++;
		// From the sixth tap on, the label reads " test"; earlier taps only count.
		if (versionClick > 5) {
			versionTextView.setText(" test");
		}
	}


}
