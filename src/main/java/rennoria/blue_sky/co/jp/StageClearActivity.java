/*
 * Builds the result screen shown after a stage. Counts from the launching Intent are scored
 * through one AddUp, shown in TextViews and summed into stagePoint. A word image, a voice and a
 * character animation are chosen by whether time remained. A Timer ticks every 100 ms and, through
 * the main-thread Handler, scrolls the result list back and forth; touching the list pauses it.
 * For story-mode mission stages the stored score is raised when the new one is higher, a Games
 * sign-in submits stagePoint to leaderboards and unlocks one achievement, and the continue button
 * opens the next stage or the ending in story mode, then finishes.
 */
package rennoria.blue_sky.co.jp;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Timer;
import java.util.TimerTask;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.gm2lib.Common;
import jp.co.renravia.rennoria.MyPreference;
import jp.co.renravia.rennoria.app_config.Url;

public class StageClearActivity extends BaseGameActivity implements
		View.OnClickListener {

	private static final String TAG = "StageClearActivity";

	/**
	 * Stageのステージ番号
	 */
	private int clear_stageNumber;

	/**
	 * 社内ステージ番号
	 */
	private int mInternalStageNo;

	/**
	 * アニメーション用の変数
	 */
	private int mLaptime = 0;

	/**
	 * scroll holds the last target Y and scrollAdd the pixels moved per tick, whose sign flips at
	 * each end of the list.
	 */
	private int scroll = 0;
	private int scrollAdd = 8;
	private MyTimerTask timerTask = null;
	private Timer mTimer = null;
	private Handler mHandler = new Handler();
	private Handler mInitHandler = new Handler();

	/**
	 * データを送るときのKEY
	 */
	/** クリアタイム */
	private int clearTime;
	/** Retry回数 */
	private int retryNumberOfTime;
	/** コイン取得数 */
	private int pickUpCoin;
	/** ビール取得数 */
	private int pickUpBeer;
	/** 麻薬取得数 */
	private int pickUpDrug;
	/** 毒取得数 */
	private int pickUpPoison;
	/** 杖の使用本数 */
	private int useWand;
	/** 時計の取得数 */
	private int pickUpClock;
	/** 遊び方 0 == ストーリーモード */
	private int gameMode;
	/** ステージモード 1 == ミッションモード */
	private int stageMode;
	/** 残り時間 */
	private int timeLeft;

	/** 画面に表示するポイント */
	private int stagePoint;

	/**
	 * 文言系の変数
	 */
	private TextView cleartimetext, poisonTextView, retryCountTextView,
			coinTextView, retryCountResultTextView, beerTextView,
			coinPointTextView, beerPointTextView, drugTextView,
			drugPointTextView, poisonPointTextView, mStageTextView,
			useWandTextView, useWandPointTextView, clockTextView,
			clockPointTextView, clearTimeResultTextView, totalPointTextView;

	/**
	 * リソース系の変数
	 */
	/**
	 * バックグラウンド用変数
	 */
	private ImageButton mSeeMoviesImageButton;
	private ImageView characterAnimation;
	/**
	 * ワード画像用変数
	 */
	private ImageView wordImageView;
	/**
	 * Counts of word/voice pairs; the current time modulo these picks one pair.
	 */
	private static final int TIME_OVER_WORD_PATTERN = 4;
	private static final int WORD_PATTERN = 3;

	/** Db用変数 */
	private StageClearDataDao pStageClearDataDao;

	/**
	 * サインインボタン
	 */
	private SignInButton mSignInButton;

	/** GlobalContext */
	private Globals mGlobals;

	private ScrollView scrollViewInfo;

	/**
	 * 広告
	 */
	public AdController mAdController;

	/**
	 * 時間換算用の定数達
	 */
	private static final int HOUR = 3600;
	private static final int MINUTE = 60;
	private static final int SECOUND = 1;

	/** ワード画像とボイスのリソース */
	private RetryResources retryResources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// AppControllerのコンテキストを取得
		mGlobals = (Globals) getApplication();

		// 音量調節系
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.stage_clear);

		// 広告処理
		mAdController = new AdController(1, FirebaseRemoteConfig.getInstance(),
				getString(R.string.ad_unit_id),
				findViewById(R.id.adMobView),
				getString(R.string.amazon_app_key),
				(LinearLayout) findViewById(R.id.amazonMobileAdsView), getApplicationContext(),
				null, null);

		mSignInButton = (SignInButton) findViewById(R.id.sign_in_button);
		mSignInButton.setOnClickListener(this);

		Intent i = getIntent();

		/** ステージクリア時のタイムを取得 */
		clearTime = i.getIntExtra("clearTime", -1);
		/** リトライした回数を取得 */
		retryNumberOfTime = i.getIntExtra("retry", -1);
		/** 取得したコインの数を取得 */
		pickUpCoin = i.getIntExtra("coin", -1);
		/** 取得したビールの数を取得 */
		pickUpBeer = i.getIntExtra("beer", -1);
		/** 取得した麻薬の数を取得 */
		pickUpDrug = i.getIntExtra("drug", -1);
		/** 取得した毒の数を取得 */
		pickUpPoison = i.getIntExtra("poison", -1);
		/** 杖の使用本数 */
		useWand = i.getIntExtra("wand", -1);
		/** 時計の取得数 */
		pickUpClock = i.getIntExtra("clock", -1);
		/** 残り時間 */
		timeLeft = i.getIntExtra("timeLeft", 0);

		// From here clearTime holds the remaining seconds (default 0), not the "clearTime" extra.
		// The word choice, the time text and the time points all use this value.
		clearTime = timeLeft;
		/** ストーリーモード or ハートモードを取得 */
		gameMode = i.getIntExtra("gameMode", -1);
		/** ミッションモード or 無限モード */
		stageMode = i.getIntExtra("stageMode", -1);
		/** 現在のステージ番号を取得・社内用ステージ番号 */
		mInternalStageNo = i.getIntExtra("stageNum", 0);

		clear_stageNumber = mInternalStageNo;


		// DB
		pStageClearDataDao = new StageClearDataDao(this);
		pStageClearDataDao.selectById(mInternalStageNo);

		// setLayout
		setLayout1();
		setLayout2();
		// One AddUp collects every category's points. setLayout4 fills it, so it must run before
		// stageData reads its total.
		AddUp addup = new AddUp();
		setLayout4(addup);
		setLayout5();

		Log.d(TAG, "gameMode = " + gameMode + " " + "stageMode = " + stageMode
				+ "関係ないけどリトライ" );

		// ストーリーモードの場合
		if (gameMode == 0) {

			// ミッションモードの場合
			if (stageMode == 1) {
				stageData(addup);
			}
		}

		// タイマーの設定
		if (mTimer == null) {
			scroll = 0;

			timerTask = new MyTimerTask();
			// Starting at 98, the check in MyTimerTask first passes on the fourth tick. Scrolling
			// therefore begins about 400 ms after scheduling: a 100 ms delay plus three 100 ms
			// periods.
			mLaptime = 98;
			// A daemon Timer thread, so it does not keep the process alive; onDestroy cancels it.
			mTimer = new Timer(true);

			mTimer.schedule(timerTask, 100, 100);

		}

		scrollViewInfo = (ScrollView) findViewById(R.id.scrollView1);
		View.OnTouchListener touchListner = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// A press resets mLaptime to 0, pausing auto-scroll until it passes 100 again,
				// about 10 s of ticks. Returning false leaves normal scrolling to the ScrollView.
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLaptime = 0;
					break;
				case MotionEvent.ACTION_UP:
					// クリックイベント
					arg0.performClick();
					break;
				}
				return false;
			}
		};
		scrollViewInfo.setOnTouchListener(touchListner);

		if (gameMode == 0) {
			// A story stage at or past STAGE_MAX marks the story cleared and resets the saved
			// stage to 1.
			if (mInternalStageNo > Common.STAGE_MAX - 1) {
				MyPreference mMyPreference = new MyPreference(this);
				mMyPreference.setStageNo(1);
				mMyPreference.setStoryClear(true);
			}
		}
	}

	/**
	 * Runs on the Timer thread and only posts work, so every read and write of scroll, scrollAdd,
	 * mLaptime and the view happens on the main thread.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					scrollViewInfo.post(new Runnable() {

						@Override
						public void run() {
							// 初回は少し待つ
							if (mLaptime > 100) {
								// 一つ前のscrollを保存
								int pscroll = scroll;
								// 現在のscroll + 移動量
								scroll = scrollViewInfo.getScrollY()
										+ scrollAdd;
								scrollViewInfo.smoothScrollTo(0, scroll);
								// 一つ前と同じ = 端まで到達したかもしれない
								if (scroll == pscroll || scroll < 0) {
									scrollAdd = scrollAdd * -1;
									// Setting 90 pauses about eleven ticks (roughly 1.1 s) before
									// the reverse movement starts.
									mLaptime = 90;
								}
							}
							mLaptime++;
						}
					});
				}
			});
		}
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
		Log.d(TAG, "onPause");

		mAdController.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");

		mAdController.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 広告処理
		mAdController.onDestroy();
		// mTimer is always created in onCreate, so it is non-null here; cancelling stops further
		// ticks once the activity is gone.
		mTimer.cancel();
		mTimer = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/** ミッションモードと無限モードの背景画像の差 */
	private void setStageStartImageButtonBackgroundImage() {
		// Only stageMode 2 replaces the layout's background; other modes keep it.
		if (stageMode == 2) {
			mSeeMoviesImageButton.setBackgroundResource(R.xml.image_button);
		}
	}

	/**
	 * Timeなワードを用意
	 */
	private RetryResources timeWordImage() {
		RetryResources retryResources = new RetryResources();


		// currentTimeMillis is non-negative, so num is always 0 to 2, inside the three-row table.
		// The time serves as a cheap random pick.
		int num = (int) (System.currentTimeMillis() % WORD_PATTERN);
		Log.d("Time", "" + System.currentTimeMillis());
		Log.d("Num", "" + num);

		// 順序間違えたらToneの順序も変える
		int res = R.drawable.n_word10;
		int voiceRes = Se.YATTA;
		// Each row pairs a word image with the voice played alongside it.
		int[][] wordResources = new int[][]{
				new int[] { R.drawable.n_word10, Se.YATTA },
				new int[] { R.drawable.n_word11, Se.YOSHI },
				new int[] { R.drawable.n_word12, Se.WAI }
		};

		if (num > -1 && num < 4) {
			res = wordResources[num][0];
			voiceRes = wordResources[num][1];
		}

		retryResources.setWordImageRes(res);
		retryResources.setVoiceRes(voiceRes);

		return retryResources;
	}

	/**
	 * TimeOverなワードを用意
	 */
	private RetryResources timeOverWordImage() {
		RetryResources retryResources = new RetryResources();

		// Modulo 4 yields 0 to 3, each handled by a case; the defaults above equal case 0.
		int num = (int) (System.currentTimeMillis() % TIME_OVER_WORD_PATTERN);

		// 順序間違えたらToneの順序も変える
		int res = R.drawable.n_word1;
		int voiceRes = Se.YATTO_CLEAR;
		switch (num) {
		case 0:
			res = R.drawable.n_word1;
			voiceRes = Se.YATTO_CLEAR;
			break;
		case 1:
			res = R.drawable.n_word2;
			voiceRes = Se.TEKOZUTTAZE;
			break;
		case 2:
			res = R.drawable.n_word3;
			voiceRes = Se.KOKOMADE_MUZUKASHITTEKA;
			break;
		case 3:
			res = R.drawable.n_word4;
			voiceRes = Se.CLEAR_GANBATTANA;
			break;
		}
		retryResources.setVoiceRes(voiceRes);
		retryResources.setWordImageRes(res);

		return retryResources;

	}

	/**
	 * 定数の格納
	 */
	private void setLayout1() {

		mStageTextView = (TextView) findViewById(R.id.StageTextView);
		// The label gets "M" for mission mode (1) or "E" otherwise, then the stage number; mission
		// stage 5 appends "M5".
		if (stageMode == 1) {
			mStageTextView.append("M");
		} else {
			mStageTextView.append("E");
		}
		mStageTextView.append(Integer.toString(clear_stageNumber));

	}

	/**
	 * Timeover 辺りのワード
	 */
	private void setLayout2() {
		// The thread only posts to mInitHandler, which was created on the main thread, so the view
		// lookups, voice and animation run there later. clearTime above 0 picks the clear
		// animation and timeWordImage; 0 or less picks the time-over set.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mInitHandler.post(new Runnable() {
					@Override
					public void run() {
						wordImageView = (ImageView) findViewById(R.id.wordImageView);
						characterAnimation = (ImageView) findViewById(R.id.playerImageView);


						if (clearTime > 0) {
							characterAnimation.setBackgroundResource(R.anim.stage_clear);
							// 時間が残っている場合はTimeなワードを表示
							retryResources = timeWordImage();
						} else {
							characterAnimation.setBackgroundResource(R.anim.time_over_reaction);
							retryResources = timeOverWordImage();
						}

						mGlobals.getmSe().voicePlay(retryResources.getVoiceRes());
						wordImageView.setImageResource(retryResources.getWordImageRes());

						// The cast assumes both anim resources are animation lists. start runs the
						// frames after they are set as the background.
						AnimationDrawable anim = (AnimationDrawable) characterAnimation.getBackground();
						anim.start();

					}
				});

			}
		}).start();

	}

	/**
	 * Each category is shown as a count, converted to points by addup and shown again, so addup
	 * holds every part before total is read. Extras absent from the Intent arrive as -1 and score
	 * negatively; for example, coin -1 gives -10.
	 */
	private void setLayout4(AddUp addup) {
		/**
		 * リトライした回数回数を定数してポイントを計算
		 */
		retryCountTextView = (TextView) findViewById(R.id.retryCountTextView);
		retryCountTextView.setText(Integer.toString(retryNumberOfTime));
		addup.retryAddup(retryNumberOfTime);

		/**
		 * リトライポイントの表示
		 */
		retryCountResultTextView = (TextView) findViewById(R.id.retryCountResultTextView);
		retryCountResultTextView.setText(Integer.toString(addup.retryPoint));

		/**
		 * かかった時間を定数代入
		 */
		String time = timeFormat(clearTime, false);
		cleartimetext = (TextView) findViewById(R.id.clearTimeTextView);
		cleartimetext.setText(time);

		/**
		 * かかった時間を計算
		 */
		String timePoint = String.valueOf(addup.TimeAddUp(clearTime));
		clearTimeResultTextView = (TextView) findViewById(R.id.clearTimeResultTextView);
		clearTimeResultTextView.setText(timePoint);

		/**
		 * コインを定数代入
		 */
		coinTextView = (TextView) findViewById(R.id.coinTextView);
		coinTextView.setText(Integer.toString(pickUpCoin));
		addup.coinAddUp(pickUpCoin);

		/**
		 *コインポイントの表示
		 */
		coinPointTextView = (TextView) findViewById(R.id.coinPointTextView);
		coinPointTextView.setText(Integer.toString(addup.coinPoint));

		/**
		 * ビールを定数代入
		 */
		beerTextView = (TextView) findViewById(R.id.beerTextView);
		beerTextView.setText(Integer.toString(pickUpBeer));
		addup.beerAddUp(pickUpBeer);

		/**
		 * ビールポイントの表示
		 */
		beerPointTextView = (TextView) findViewById(R.id.beerPointTextView);
		beerPointTextView.setText(Integer.toString(addup.beerPoint));

		/**
		 * 麻薬を定数代入
		 */
		drugTextView = (TextView) findViewById(R.id.drugTextView);
		drugTextView.setText(Integer.toString(pickUpDrug));
		addup.drugAddUp(pickUpDrug);

		/**
		 * 麻薬ポイントの表示
		 */
		drugPointTextView = (TextView) findViewById(R.id.drugPointTextView);
		drugPointTextView.setText(Integer.toString(addup.drugPoint));
		/**
		 * 毒を定数代入
		 */
		poisonTextView = (TextView) findViewById(R.id.poisonTextView);
		poisonTextView.setText(Integer.toString(pickUpPoison));
		addup.poisonAddUp(pickUpPoison);

		/**
		 *毒ポイントの表示
		 */
		poisonPointTextView = (TextView) findViewById(R.id.poisonPointTextView);
		poisonPointTextView.setText(Integer.toString(addup.poisonPoint));
		/**
		 * 杖の使用本数表示
		 */
		useWandTextView = (TextView) findViewById(R.id.wandTextView);
		useWandTextView.setText(Integer.toString(useWand));
		addup.wandAddup(useWand);

		/**
		 *杖の使用ポイントを表示
		 */
		useWandPointTextView = (TextView) findViewById(R.id.wandPointTextView);
		useWandPointTextView.setText(Integer.toString(addup.wandPoint));
		/**
		 * 時計の本数表示
		 */
		clockTextView = (TextView) findViewById(R.id.clockTextView);
		clockTextView.setText(Integer.toString(pickUpClock));
		addup.clockAddUp(pickUpClock);

		/**
		 *時計のポイントを表示
		 */
		clockPointTextView = (TextView) findViewById(R.id.clockPointTextView);
		clockPointTextView.setText(Integer.toString(addup.clockPoint));

		/** ステージのポイント */
		stagePoint = addup.total();
		String totalPoint;
		// Only the shown text is clamped to "0". stagePoint itself stays negative and is what the
		// leaderboards receive.
		if (stagePoint < 0) {
			totalPoint = "0";
		} else {
			totalPoint = String.valueOf(stagePoint);
		}

		/**
		 * ステージの結果表示
		 */
		totalPointTextView = (TextView) findViewById(R.id.totalPointTextView);
		totalPointTextView.setText(totalPoint);
	}

	private void setLayout5() {
		mSeeMoviesImageButton = (ImageButton) findViewById(R.id.SeeMoviesImageButton);
		mSeeMoviesImageButton.setOnClickListener(this);

		/** ミッションモードと無限モードの背景画像の差 */
		setStageStartImageButtonBackgroundImage();

	}

	@Override
	public void onClick(View arg0) {
		// The press sound plays for either button before the branch.
		mGlobals.getmSe().se(Se.BUTTON_PUSH);
		if (arg0 == mSeeMoviesImageButton) {
			activityFinish();
		} else if (arg0 == mSignInButton) {
			// ボタン押下時にサインイン処理
			beginUserInitiatedSignIn();
		}
	}

	/**
	 * ストーリーモードなら次のステージかエンディングへ進み、画面を閉じる
	 */
	private void activityFinish() {
		Intent i;

		// Outside story mode the screen only finishes; no next screen is started.
		if (gameMode == 0) {

			int i_nowStage = mInternalStageNo;
			// Below STAGE_MAX the movie screen continues to the next stage with the same modes,
			// e.g. stage 3 sends stageNum 4. Otherwise it plays the ending with fixed stage 31 and
			// the current locale.
			if (i_nowStage < Common.STAGE_MAX) {
				// 次のステージへ
				i = new Intent(getApplicationContext(), MoviePlayActivity.class);
				i.putExtra("barview", true);
				i.putExtra("nextActivityNo", 1);

				// 次のステージに飛ばすためにデータを送る
				i.putExtra("gameMode", gameMode);
				i.putExtra("stageMode", stageMode);
				int i_nextStage = i_nowStage + 1; // 次のステージ
				i.putExtra("stageNum", i_nextStage);
			} else {
				// エンディングへ飛ぶ
				i = new Intent(getApplicationContext(), MoviePlayActivity.class);
				i.putExtra("barview", false);
				i.putExtra("nextActivityNo", 2);
				i.putExtra("stageMode", stageMode);
				i.putExtra("stageNum", 31);
				i.putExtra("stage_no", 31);

				i.putExtra("locale", Url.LOCALE[Url.getLocaleIndex()]);
			}

			startActivity(i);

		}
		finish();
	}

	/**
	 * 秒数を hh:mm:ss 形式の文字列に整形するメソッドです。
	 */
	static String timeFormat(int timeCount, boolean mili) {
		// Splits seconds into hours, minutes and seconds, each padded to at least two digits: 3725
		// gives 1, 2, 5 and "01:02:05". Because SECOUND is 1, the fraction is always 0, so mili
		// only appends ".0".
		int timeMili[] = new int[4];
		StringBuffer time = new StringBuffer();

		timeMili[0] = timeCount / HOUR;
		if (timeMili[0] < 10)
			time.append(0);
		time.append(String.valueOf(timeMili[0]));
		time.append(":");

		timeMili[1] = (timeCount % HOUR) / MINUTE;
		if (timeMili[1] < 10)
			time.append(0);
		time.append(String.valueOf(timeMili[1]));
		time.append(":");

		timeMili[2] = ((timeCount % HOUR) % MINUTE) / SECOUND;
		if (timeMili[2] < 10)
			time.append(0);
		time.append(String.valueOf(timeMili[2]));

		timeMili[3] = timeCount % SECOUND;
		if (mili) {
			time.append(".");
			time.append(timeMili[3]);
		}

		return time.toString();
	}

	/**
	 * 向きが変化時の処理
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {

		super.onConfigurationChanged(newConfiguration);
	}

	/**
	 * BaseGameActivityの実装 BaseGameActivityのメソッド:サインイン失敗時に実行される。非同期なので注意
	 */
	@Override
	public void onSignInFailed() {
		// サインイン失敗時にサインインボタンを表示
		mSignInButton.setVisibility(View.VISIBLE);

	}

	/**
	 * BaseGameActivityの実装 BaseGameActivityのメソッド:サインイン成功時に実行
	 */
	@Override
	public void onSignInSucceeded() {
		// サインイン成功時にサインインボタンを非表示
		mSignInButton.setVisibility(View.GONE);

		/** リーダーボード用 */
		// ID,ステージポイントを定数 point = ステージポイント

		// ステージランキング
		// Resourceを汎化的にする
		String stringStage = "leaderboard_stage_" + clear_stageNumber;
		// Resolves the string resource named leaderboard_stage_<n>, e.g. leaderboard_stage_5.
		// getIdentifier returns 0 when no such resource exists, and getString then throws.
		int strId = getResources().getIdentifier(stringStage, "string",
				getPackageName());
		Log.d("getString(strId)", getString(strId) + " " + stagePoint + " " + clear_stageNumber);
		Games.Leaderboards.submitScore(getApiClient(),
				getResources().getString(strId), stagePoint);
		// 総合スコア
		int ap = stagePoint;
		// The same stagePoint also goes to the overall board.
		Games.Leaderboards.submitScore(getApiClient(), getResources()
				.getString(R.string.leaderboard_total_stage), ap);

		/** 実績解除 */
		// 総合スコアから実績を取得する
		int apc = 1;
		// Scores up to 1000 keep achievement 1. Above that, 1000 is removed and each further full
		// thousand adds 3. The leftover then adds 4 (601 and up), 3 (301 to 600) or 2. So 2500
		// gives 1500, then 3 + 3 = 6, and 1200 gives 0 + 2 = 2.
		if (ap >= 1001) {
			// 1000を引いた分数を取得
			ap = ap - 1000;
			// 残りの1000の場合分け
			apc = (ap / 1000) * 3;
			// 残りのポイントを割る
			ap = ap - (ap / 1000) * 1000;
			if (ap >= 601) {
				apc = apc + 4;
			} else if (ap >= 301) {
				apc = apc + 3;
			} else {
				apc = apc + 2;
			}

		}

		// Capped at 19, so 7000 (18 + 2 = 20) unlocks achievement_19.
		if (apc > 19) {
			apc = 19;
		}
		strId = getResources().getIdentifier(
				"achievement_" + String.valueOf(apc), "string",
				getPackageName());
		Log.d(TAG, "strId = " + strId);

		Games.Achievements.unlock(getApiClient(), getString(strId));
	}

	/**
	 * DBクラス
	 * 
	 * @throws SQLiteException
	 */
	private void stageData(AddUp addup) throws SQLiteException {

		// Reads the stored row for this stage; with no row nothing is written. Otherwise the row
		// is written back with its retry count reset to 0. Its point is raised only when the new
		// total is strictly higher, so a tie keeps the stored value.
		StageClearDataDao stagedao = new StageClearDataDao(this);
		StageClearData stageClearData = new StageClearData();

		StageClearData stageData = stagedao.selectById(clear_stageNumber);

		if (stageData != null) {
			stageClearData.setId(stageData.getId());
			stageClearData.setStagenumber(stageData.getStagenumber());
			stageClearData.setStageRetryCount(0);

			stageClearData.setPoint(stageData.getPoint());

			if (addup.total() > stageData.getPoint()) {
				stageClearData.setPoint(addup.total());
			}
			stagedao.update(stageClearData);
		}
	}


	/** ポイント算出 static */
	public static class AddUp {

		/**
		 * 算出用変数
		 */
		private int coinPoint;
		/**
		 * Each xAddUp method stores count times its constant in one of these fields and returns
		 * it; total sums all eight, and a field never set counts as 0.
		 */
		private int beerPoint;
		private int drugPoint;
		private int poisonPoint;
		private int retryPoint;
		private int wandPoint;
		private int clockPoint;
		private int clearTimePoint;

		/**
		 * 定数用変数
		 */
		public static final int RETRYPOINT = -30;
		public static final int COIN1ITEMPOINT = 10;
		public static final int COIN2ITEMPOINT = 100;
		public static final int BOXPOINT = 100;
		public static final int BEERITEMPOINT = 5;
		public static final int NARCOTITEMPOINT = 5;
		public static final int POISONITEMPOINT = 5;
		public static final int WANDPOINT = 20;
		public static final int CLOCKITEMPOINT = 5;
		public static final int HINTPOINT = 30;

		/**
		 * total = 処理判断計算する　retryAddup = リトライした時のポイント coinAddUP =
		 * コインの取得ポイント beerAddUP = ビールの取得ポイント drugAddUP = 麻薬の取得ポイント poisonAddUP
		 * = 毒の取得ポイント wandAddup = 杖の使用ポイント clockAddUP = 時計の取得ポイント
		 * TimeAddUP = かかった時間を計算
		 */
		public int total() {
			// Sums the stored parts with no clamping, so many retries can make it negative: 5
			// retries (-150) and 10 coins (100) give -50.
			int cheakPoint = coinPoint + retryPoint + poisonPoint + drugPoint
					+ beerPoint + wandPoint + clockPoint + clearTimePoint;

			return cheakPoint;

		}

		public int retryAddup(int retryNumberOfTime) {
			// Each retry costs 30 points: 3 retries give -90.
			retryPoint = retryNumberOfTime * RETRYPOINT;

			return retryPoint;

		}

		public int coinAddUp(int pickUpCoin) {

			coinPoint = pickUpCoin * COIN1ITEMPOINT;

			return coinPoint;

		}

		public int beerAddUp(int pickUpBeer) {

			beerPoint = pickUpBeer * BEERITEMPOINT;

			return beerPoint;
		}

		public int drugAddUp(int pickUpDrug) {

			drugPoint = pickUpDrug * NARCOTITEMPOINT;

			return drugPoint;

		}

		public int poisonAddUp(int pickUpPoison) {

			poisonPoint = pickUpPoison * POISONITEMPOINT;

			return poisonPoint;

		}

		public int wandAddup(int useWand) {

			wandPoint = useWand * WANDPOINT;

			return wandPoint;

		}

		public int clockAddUp(int pickUpClock) {

			clockPoint = pickUpClock * CLOCKITEMPOINT;

			return clockPoint;

		}

		public int TimeAddUp(int clearTime) {
			// Ten points per second of the value setLayout4 passes, which is the remaining time.
			clearTimePoint = clearTime * 10;

			return clearTimePoint;
		}
	}

	/** TimerWord + TimerTone */
	public static class RetryResources {
		/**
		 * Word image and voice resource ids chosen together so the picture and sound match.
		 */
		private int wordImageRes;
		private int voiceRes;

		public void setWordImageRes(int wordImageRes) {
			this.wordImageRes = wordImageRes;
		}

		public int getWordImageRes() {
			return wordImageRes;
		}

		public void setVoiceRes(int voiceRes) {
			this.voiceRes = voiceRes;
		}

		public int getVoiceRes() {
			return voiceRes;
		}
	}

}
