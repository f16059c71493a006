/*
 * Hosts one stage of the AndEngine game. onCreate reads the stage from the intent extras, makes
 * sure a StageClearData row exists for it, and builds the game parts. The engine calls
 * onCreateEngineOptions inside super.onCreate, and later onCreateResources and onCreateScene.
 * These load the map, player, controller, font and audio, then register MainLoop's timer and an
 * FPS counter. Public methods handle retry, clearing, extra-stage and edit-mode endings, the wand
 * purchase and toasts. Instruction numbers arrive through the static handler.
 */
package jp.co.renravia.rennoria;

import java.io.IOException;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSCounter;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

import jp.co.renravia.ad_util.IabHelper;
import jp.co.renravia.ad_util.IabResult;
import jp.co.renravia.ad_util.Purchase;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.StageClearData;
import rennoria.blue_sky.co.jp.StageClearDataDao;
import rennoria.blue_sky.co.jp.StageRetryActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * ゲーム画面（AndEngine）
 * 
 * Extras: gameMode, stageMode, stageNum, and mapdata (TMX text) for stage modes 2 and 3.
 */
public class GreatMission2SimpleLayoutGameActivity extends SimpleLayoutGameActivity {
	private static final String TAG = "GameActivity";

	/**
	 * Static so that code without a reference to the activity can post instruction messages
	 * through getInstructionHandler. It holds the handler of the most recently created instance.
	 */
	private static Handler instructionHandler;
	/**
	 * Kept per instance so onDestroy can tell whether the static handler is still its own.
	 */
	private Handler mInstructionHandler;
	/**
	 * Product id and request code passed to launchPurchaseFlow for the magic wand.
	 */
	private static final String SKU_MAGIC_WAND = "creerwand_001";
	private static final int REQUEST_CODE_MAGIC_WAND = 10001;

	private int mGameMode;
	private int mStageMode;
	private int mInternalStageNo;
	private String mMapData;

	private ZoomCamera mCamera;
	private ScreenOrientation mScreenOrientation;
	private MyPreference mMyPreference;
	private StageClearDataDao mStageClearDataDao;
	/**
	 * This stage's row. Its retry count goes to TMap and is changed by retry and retryCountReset.
	 */
	private StageClearData pStageClearData;

	private Scene mScene;
	private Font mFont;
	private FPSCounter mFpsCounter;
	private MyMusic mMyMusic;
	private MySound mMySound;
	private MyVibrator mMyVibrator;
	private StickMan mStickMan;
	private GameButton mGameButton;
	private TMap mTMap;
	private DigitalController mDigitalController;
	private Darkness mDarkness;
	private MainLoop mMainLoop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mGameMode = intent.getIntExtra("gameMode", 0);
		mStageMode = intent.getIntExtra("stageMode", 0);
		// A missing stageNum falls back to the tutorial start stage; missing gameMode and
		// stageMode default to 0, and a missing mapdata leaves null for TMap.
		mInternalStageNo = intent.getIntExtra("stageNum", MyConstants.TUTORIAL_STARTSTAGE);
		mMapData = intent.getStringExtra("mapdata");

		// エンジン作成とレイアウト設定
		super.onCreate(savedInstanceState);

		mMyPreference = new MyPreference(this);

		// ステージ毎のリトライ回数
		mStageClearDataDao = new StageClearDataDao(this);
		pStageClearData = mStageClearDataDao.selectById(mInternalStageNo);
		// A stage played for the first time has no row yet, so one is inserted and read back
		// before its retry count is used.
		if (pStageClearData == null) {
			mStageClearDataDao.insert(mInternalStageNo);
			pStageClearData = mStageClearDataDao.selectById(mInternalStageNo);
		}

		// TMXの説明表示
		instructionHandler = mInstructionHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only what == 0 is handled, with arg1 as the instruction number; any other what
				// is ignored.
				switch (msg.what) {
				case 0:
					showInstruction(msg.arg1);
					break;
				}
			}
		};

		// ゲーム部品（ビューを参照するのでsetContentViewの後）
		mMyMusic = new MyMusic(getApplicationContext());
		mMySound = new MySound();
		mMyVibrator = new MyVibrator(this);
		mStickMan = new StickMan(this, getApplicationContext(), mMyPreference);
		mGameButton = new GameButton(getApplicationContext(), this, mStickMan);
		mTMap = new TMap(this, mGameMode, mStageMode, mInternalStageNo, mMapData,
				pStageClearData.getStageRetryCount());
		// mScreenOrientation is already set at this point, because onCreateEngineOptions runs
		// inside super.onCreate.
		mDigitalController = new DigitalController(mScreenOrientation, mMyPreference);
		mStickMan.setmDigitalController(mDigitalController);
		mFpsCounter = new FPSCounter();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The orientation picks both the engine's fixed orientation and MyConstants.CAMERA_HEIGHT.
		// That is a static field, so the value chosen here stays in effect for any later reader.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
			MyConstants.CAMERA_HEIGHT = MyConstants.CAMERA_HEIGHT_PORTRAIT;
			mCamera = new ZoomCamera(0, 0, 240, MyConstants.CAMERA_HEIGHT / 2);
		} else {
			mScreenOrientation = ScreenOrientation.LANDSCAPE_FIXED;
			MyConstants.CAMERA_HEIGHT = MyConstants.CAMERA_HEIGHT_LANDSCAPE;
			mCamera = new ZoomCamera(0, 0, MyConstants.CAMERA_WIDTH, MyConstants.CAMERA_HEIGHT);
		}
		// The resolution ratio uses CAMERA_WIDTH and the CAMERA_HEIGHT just chosen, in both
		// orientations.
		EngineOptions eo = new EngineOptions(false, mScreenOrientation,
				new RatioResolutionPolicy(MyConstants.CAMERA_WIDTH, MyConstants.CAMERA_HEIGHT), mCamera);
		// Music and sound are switched on in the options of the engine that MyMusic and MySound
		// later load through.
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);
		mCamera.setZoomFactor(1.0f);
		return eo;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.gameRenderSurfaceView;
	}

	@Override
	protected void onCreateResources() throws IOException {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mTMap.onCreateResources();
		mStickMan.onCreateResources(getApplicationContext(), getEngine(), this);
		mDigitalController.onCreateResources(getApplicationContext(), getEngine(), mStickMan);
		mFont = FontFactory.create(getEngine().getFontManager(), getEngine().getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24);
		mFont.load();
		mMyMusic.onCreateResources(getEngine(), this);
	}

	@Override
	protected Scene onCreateScene() throws IOException {
		mScene = new Scene();
		// When the map cannot be built, the activity finishes and returns the bare scene. The rest
		// of the setup is skipped, so mDarkness and mMainLoop stay null.
		if (!mTMap.onCreateScene(mScene, getApplicationContext(), getEngine(), mStickMan, mMySound, mMyVibrator)) {
			Log.d(TAG, "マップを読み込めません");
			finish();
			return mScene;
		}
		// Sound loading waits for the map because the sound list comes from it.
		mMySound.onCreateResources(getEngine(), getApplicationContext(), this, mTMap.getSoundList());
		// A Darkness overlay exists only when the map asks for it; otherwise null goes to the
		// controller.
		mDarkness = mTMap.ismDarkness() ? new Darkness(getEngine(), getApplicationContext(), mCamera) : null;
		mStickMan.onCreateScene(mScene, getEngine(), mTMap, mMyMusic, mMySound, mGameButton);
		mDigitalController.onCreateScene(mScene, getEngine(), mCamera, mDarkness);
		mGameButton.mTimerView.setmTargetTime(mTMap.getmTargetTime());

		mMainLoop = new MainLoop(this, mGameMode, mStageMode, mInternalStageNo, mMyPreference, mGameButton,
				mTMap, mStickMan, mDigitalController, mMyMusic);
		getEngine().registerUpdateHandler(mMainLoop.mTimerHandler);
		getEngine().registerUpdateHandler(mFpsCounter);
		return mScene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMyMusic.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMyMusic.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message, so no instruction toast is shown after
		// destruction.
		mInstructionHandler.removeCallbacksAndMessages(null);
		// A newer instance may already have replaced the static handler, so it is cleared only
		// while it is still this instance's.
		if (instructionHandler == mInstructionHandler) {
			instructionHandler = null;
		}
		mGameButton.mTimerView.onDestroy();
		mStickMan.destroy();
		mMySound.release();
		mMyMusic.release();
	}

	/** TMXの"Instruction"オブジェクトの説明を表示する */
	private void showInstruction(int no) {
		// Looks up a string resource named "instruction" plus the number, so 3 gives instruction3.
		// When no such string exists the id is 0 and nothing is shown.
		int resId = getResources().getIdentifier("instruction" + no, "string", getPackageName());
		if (resId != 0) {
			Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
		}
	}

	// ボタン
	public void inhaleOnClick(View v) {
		// The button handlers only raise a flag on mStickMan or pass the view on to mGameButton.
		mStickMan.setInhale(true);
	}

	public void vomitOnClick(View v) {
		mStickMan.setVomit(true);
	}

	public void kickOnClick(View v) {
		mStickMan.setKick(true);
	}

	public void jumpWandOnClick(View v) {
		mStickMan.setJumpWand(true);
	}

	public void throughWandOnClick(View v) {
		mStickMan.setThroughWand(true);
	}

	public void dashToggleButtonOnClick(View v) {
		mGameButton.dashToggleButtonPushed(v);
	}

	/** リトライ：ステージのリトライ回数を保存して、同じステージのリトライ画面へ */
	public void retry() {
		// Counts this failure, for example 2 becomes 3, and stores it before the stage is left.
		pStageClearData.setStageRetryCount(pStageClearData.getStageRetryCount() + 1);
		mStageClearDataDao.update(pStageClearData);

		// The retry screen receives gameMode, stageMode and stageNum, but not mapdata.
		Intent intent = new Intent(getApplication(), StageRetryActivity.class);
		intent.putExtra("gameMode", mGameMode);
		intent.putExtra("stageMode", mStageMode);
		intent.putExtra("stageNum", mInternalStageNo);
		startActivity(intent);
		// Closing the game screen keeps it from staying under the retry screen.
		finish();
	}

	/** クリアしたのでリトライ回数を戻す */
	public void retryCountReset() {
		pStageClearData.setStageRetryCount(0);
		mStageClearDataDao.update(pStageClearData);
	}

	/** エクストラステージ終了：遊んだ履歴に残す */
	public void stageModeExtraFinish() {
		// Records the stage number in preferences; the activity itself keeps running.
		mMyPreference.setExtraStagePlayHistory(mInternalStageNo);
	}

	/** エディットモード（マップエディターからのテストプレイ）終了 */
	public void stageModeEditFinish() {
		// Only sets the result, which reaches the caller when this activity finishes.
		setResult(RESULT_OK);
	}

	/** 魔法の杖の購入 */
	public void onBuyMagicWandButtonClicked() {
		Log.d(TAG, "魔法の杖の購入");
		// 購入処理（AdControllerと同じIabHelper）：支払われたときだけ杖を加算する
		final IabHelper helper = new IabHelper(this, null);
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				helper.launchPurchaseFlow(GreatMission2SimpleLayoutGameActivity.this, SKU_MAGIC_WAND, REQUEST_CODE_MAGIC_WAND,
						new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result.isSuccess()) {
							mStickMan.getmMagicWand().setBuyMagicWand(1);
						} else {
							Log.d(TAG, "魔法の杖は購入されていません");
						}
					}
				});
			}
		});
	}

	/** 魔法の杖が残り少ない */
	public void showMyMessage() {
		// Toasts must be shown on the UI thread, so the message is posted there and this method
		// can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GreatMission2SimpleLayoutGameActivity.this, R.string.wand_few, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static Handler getInstructionHandler() {
		return instructionHandler;
	}

	public Scene getmScene() {
		return mScene;
	}

	public GameButton getmGameButton() {
		return mGameButton;
	}

	public View getmJumpWandFrameLayout() {
		// Looked up on each call rather than cached.
		return findViewById(R.id.JumpWandFrameLayout);
	}

	public Font getmFont() {
		return mFont;
	}

	public FPSCounter getFpsCounter() {
		return mFpsCounter;
	}

	public int getmInternalStageNo() {
		return mInternalStageNo;
	}

	public StageClearData getpStageClearData() {
		return pStageClearData;
	}
}
