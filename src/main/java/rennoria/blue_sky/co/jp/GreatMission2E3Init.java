/*
 * Loads a game stage in two phases while a loading message and the loading.png background cover
 * the screen. onLoadScene starts an AsyncTask whose background thread posts to settingHandler, so
 * settingCreate builds the activity's game objects, dialog params, stage record and resources on
 * the handler's thread, and then polls FLG_SETTING until that finishes. The background thread then
 * runs loadScene, which turns those objects into drawable lists and starts the BGM. Back on the UI
 * thread, onPostExecute removes the loading items, adds every list to the scene's top layer
 * through layerAdd and clears the stage-loading flag.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Background;
import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.modifier.AlphaModifier;
import com.e3roid.drawable.modifier.SpanModifier;
import com.e3roid.drawable.sprite.TextSprite;
import com.e3roid.drawable.texture.TiledTexture;
import com.e3roid.drawable.tmx.TMXTiledMap;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;
import rennoria.renravia.co.jp.ui.NumberSprite;
import rennoria.renravia.co.jp.ui.WordSprite;

import java.util.ArrayList;

public class GreatMission2E3Init{

	//flag ローディングの状況出力用
	volatile boolean FLG_SETTING = true;
	GreatMission2E3Activity activity;

	//各リスト郡
	private ArrayList<Drawable> controller_list;
	/**
	 * Each inner list holds the drawables of one NumberSprite from pointNumberSprite; time_list
	 * and stagenumber_list have the same shape.
	 */
	private ArrayList<ArrayList<Drawable>> point_list;
	private ArrayList<ArrayList<Drawable>> time_list;
	private ArrayList<ArrayList<Drawable>> stagenumber_list;
	private ArrayList<Drawable> enemy_list;
	private ArrayList<Drawable> word_list;

	private ArrayList<Drawable> player_list;

	private ArrayList<Drawable> map_list;

	/** ワードテクスチャ */
	private WordSprite wordSprite;
	/** 背景 */
	private Drawable back;
	/** MAPのブラックステージ用 */
	private Drawable black;

	/**
	 * Two digit sprites for the stage number, tens at index 0 and ones at index 1, matching what
	 * stageCut returns.
	 */
	private NumberSprite[] stageNumberSprite = new NumberSprite[2];

	Context context;
	/**
	 * コンストラクタ
	 */
	public GreatMission2E3Init(GreatMission2E3Activity activity){
		this.activity = activity;
		this.context = activity.getContext();
	}
	/**
	 * ローディングを起動させるメソッド
	 */
	public E3Scene onLoadScene(E3Scene scene) {
		scene.addEventListener(activity);
		scene.registerUpdateListener(activity.statusObject.getSPEED(),  activity);

		// LoadingのX座標を指定での文字表示まで
		String message = activity.getString(R.string.loading_map);
		TextSprite loadingText = new TextSprite(message, 24, activity);
		// -1 as an ARGB int is opaque white.
		loadingText.setColor(-1);
		loadingText.move((activity.getWidth() - loadingText.getWidth()) / 2,
				(activity.getHeight() - loadingText.getHeight()) / 2);
		loadingText.addModifier(new SpanModifier(500, new AlphaModifier(0f,
				0f, 1f)));
		scene.getTopLayer().add(loadingText);
		final Background loading_back = new Background(
				new TiledTexture("loading.png", activity.getWidth(), activity
						.getHeight(), activity));
		// 前面レイヤーでテクスチャ表示
		scene.getTopLayer().setBackground(loading_back);
		// AsyncTask継承クラス
		AsyncTask<Void, Integer, TMXTiledMap> task = new AsyncTask<Void, Integer, TMXTiledMap>() {
			/**
			 * テクスチャセット
			 */
			@Override
			protected TMXTiledMap doInBackground(Void... params) {
				// 設定処理をメインスレッドで行い、終わるまで待つ
				settingHandler.sendMessage(new Message());
				// FLG_SETTING is volatile, so this loop sees the handler thread's write; it checks
				// every 450 ms, so loading can wait up to that long after setup ends.
				while (FLG_SETTING) {
					try {
						Thread.sleep(450);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// loadScene must follow settingCreate because it uses wordSprite, the number
				// sprites and the other objects created there.
				loadScene(scene);
				return null;
			}

			/** マップの設置とロードイメージを消す */
			@Override
			protected void onPostExecute(TMXTiledMap unused) {
				// ローディング画像を削除
				scene.getTopLayer().remove(loadingText);
				scene.getTopLayer().remove(loading_back);

				// Runs on the UI thread after loadScene has filled every list layerAdd reads.
				layerAdd(scene);

				// ステージロードが終わったので再開
				activity.statusObject.setStageLoading(false);
				System.gc();
			}
		};

		task.execute();
		return scene;
	}

	/**
	 * Runs on the AsyncTask thread, reading the objects from settingCreate and filling the list
	 * fields for layerAdd. It ends by nulling wordSprite, so the word drawables then live only in
	 * word_list, and another load needs settingCreate to rebuild wordSprite.
	 */
	private E3Scene loadScene(E3Scene scene) {
		// 最初のワード(モード、ステージ、ハイスコア)を作成
		word_list = wordSprite.onLoadScene(activity.positionDisplay);

		// コントローラーの色を取ってくる
		controller_list = activity.controllerObject.onLoadScene(scene,
				activity);

		// ポイントの桁数の取得
		point_list = new ArrayList<>();
		// ポインタの存在しているレイヤーの取得
		for (int i = 0; i < activity.positionDisplay.pointNumberSprite.length; i++) {
			point_list
					.add(activity.positionDisplay.pointNumberSprite[i]
							.onLoadScene(
									activity.positionDisplay.POINT_NUMBER_WIDTH[i],
									activity.positionDisplay.POINT_NUMBER_HEIGHT,
									false));
		}

		//ポイント描画判定
		activity.playerObject.setPointDraw(true);

		// 秒数のUI
		time_list = new ArrayList<ArrayList<Drawable>>();
		// 秒数の色を取得
		// ポインタの存在しているレイヤーの取得
		for (int i = 0; i < activity.positionDisplay.timeNumberSprite.length; i++) {
			time_list.add(activity.positionDisplay.timeNumberSprite[i]
					.onLoadScene(activity.positionDisplay.TIME_NUMBER_WIDTH[i],
							activity.positionDisplay.TIME_NUMBER_HEIGHT, false));
		}

		// Six zeros printed to the first six time digits so the timer starts at 0;
		// timeNumberSprite needs at least six entries.
		int initime[] = new int[6];
		for (int i = 0; i < initime.length; i++) {
			activity.positionDisplay.timeNumberSprite[i]
					.printPoint(initime[i]);
		}

		//ステージ番号を読み込む
		stagenumber_list = new ArrayList<ArrayList<Drawable>>();
		for (int i = 0; i < stageNumberSprite.length; i++) {
			stagenumber_list.add(stageNumberSprite[i]
					.onLoadScene(activity.positionDisplay.STAGE_NUMBER_WIDTH[i],
							activity.positionDisplay.STAGE_NUMBER_HEIGHT,
							true));
		}

		// ステージ番号をステージ名のテクスチャから出力
		int SNnumber[] = stageCut(stageNumberFormat(activity.statusObject
				.getStageNum()));
		// Example: main stage 7 formats to 7, stageCut gives {0, 7}, and the two sprites show 0
		// and 7.
		printStageNumber(SNnumber);

		// プレイヤーのimagesをステージに配置
		player_list = activity.playerObject.OnLoadScene();

		// ステージの読み込み
		activity.mapObject.tmxMapLoadExtension();

		// 背景をマップに配置
		back = activity.backgroundObject.onLoadScene(activity.getWidth(),
				activity.getHeight(),
				activity.mapObject.getBackGroundImageNumber());

		// ステージの読み込み
		map_list = activity.mapObject.onLoadScene(activity.getWidth(),
				activity.getHeight());

		// Only dark stages get the kurayami.png overlay; otherwise black is not assigned here.
		if (activity.mapObject.isBlock()) {
			// 初期値のブラックステージ
			black = brackstage();
		}

		// BGM再生
		BgmManager.setCurrentPlayBgm(-1);
		bgmPlay(GreatMission2E3Activity.first_bgm);

		activity.seObject.Initialize();
		activity.count.Initialize();

		wordSprite = null;
		return scene;

	}

	/**
	 * Runs on the handler's thread while the background thread waits. Order matters:
	 * positionDisplay must exist before its sprite arrays are filled, creatColumn must load
	 * stageData before setRetryCount reads it, and the stage number must be stored before
	 * stageNumberFormat and the controller resources use it.
	 */
	private void settingCreate(){

		BgmManager.getInstance().setPlayer(null);

		// ガーベッジコレクションをUpdate用のthreadで生成(オブジェクト生成前)
		activity.garbageCollectionThread = new Thread(activity.garbageCollectionRunnable);// スレッドを生成
		activity.garbageCollectionThread.start();

		// ダイアログの共通設定
		activity.dialogLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Seクラスを生成
		activity.seObject = Se.getInstance();

		// 背景をインスタンス化
		activity.backgroundObject = new BackGround(context);

		// Mapクラスを生成
		activity.mapObject = new Map(activity);

		// Controllerクラスを生成
		activity.controllerObject = new Controller(activity,
				activity.statusObject);

		// Playerクラスを生成
		activity.playerObject = new Player(activity);

		// Itemクラスを生成
		activity.itemObject = new Item(activity);

		// 文字を表示するクラスを生成
		activity.positionDisplay = new PositionDisplay();

		//ワード読み込む
		wordSprite = new WordSprite(context, activity.positionDisplay);

		//数字を表示するクラスを生成（得点表示位置）
		for (int i = 0; i < activity.positionDisplay.pointNumberSprite.length; i++) {
			activity.positionDisplay.pointNumberSprite[i] = new NumberSprite();
			activity.positionDisplay.pointNumberSprite[i].initilize(context);
		}

		//数字を表示するクラスを生成（タイム表示位置）
		for(int i = 0; i < PositionDisplay.timeNumberSprite.length; i++){
			// timeNumberSprite is reached through the class, so it is a static array shared by
			// every PositionDisplay.
			PositionDisplay.timeNumberSprite[i] = new NumberSprite();
			PositionDisplay.timeNumberSprite[i].initilize(context);
		}

		//数字を表示するクラスを生成(ステージ名)
		for(int i = 0; i < stageNumberSprite.length; i++){
			stageNumberSprite[i] = new NumberSprite();
			stageNumberSprite[i].initilize(context);
		}

		// ゲーム終了のフラグをOFFにする
		GreatMission2E3Activity.setActivityFinish(false);

		BgmManager.setInstance(BgmManager.getInstance());
		Se.setInstance(activity.seObject);


		// ショップダイアログインスタンタスを生成
		activity.shopDialogObject = new ShopDialog(activity, Integer.toString(activity.playerObject.getPlaydata()
				.getPlayingStageNumber()), context);

		// ショップアイテム購入処理判定フラグ
		GreatMission2E3Activity.buyItemFlg = false;
		activity.item_price = -1;

		// 画面サイズの取得
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// カスタムダイアログの生成
		activity.param = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);

		// Replaces the WRAP_CONTENT params set earlier; both dialog params are 90% of the screen
		// with integer division first, e.g. 1080 x 1920 gives 972 x 1728.
		activity.dialogLayoutParams = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);

		// ヒントクラスの生成
		activity.greatMission2E3Hint = new GreatMission2E3Hint(activity, activity.dialogLayoutParams, activity.param);

		//得点の描画を再会
		activity.playerObject.setPointDraw(true);

		Log.d("onResume", "onResume");

		if(activity.playerObject.isShop()){
			activity.playerObject.setShop(false, -1);
		}

		// Resumes BGM from the saved position when one is stored; a position of 0 starts it from
		// the beginning.
		if (BgmManager.getInstance() != null && activity.bgmCurrentPosition != 0) {
			BgmManager.getInstance().start(activity.bgmCurrentPosition);
		}else{
			BgmManager.getInstance().start();
		}

		Log.d("onLoadResources", "onLoadResources");

		// ステージデータの行を作成する
		creatColumn();

		setRetryCount();

		// ステージ番号の格納
		activity.statusObject.setStageNum(activity.playerObject.getPlaydata().getPlayingStageNumber());

		// レイヤリングする
		activity.mapObject.tmxTiledMapload();

		// ビットマップにステージの番号を渡してリソースの読み込み
		activity.controllerObject.onLoadResources(
				stageNumberFormat(activity.statusObject.getStageNum()), activity.playerObject.getPlaydata()
						.getControllerSize());

		// リソースの読み込み
		wordSprite.onLoadResources();

		// リソースの読み込み（ポイント）
		for (NumberSprite mPointSprite : activity.positionDisplay.pointNumberSprite) {
			mPointSprite.onLoadResources();
		}

		// リソースの読み込み(タイム)
		for(NumberSprite timeSprite : PositionDisplay.timeNumberSprite){
			timeSprite.onLoadResources();
		}

		//リソースの読み込み（ステージ名）
		for(NumberSprite stageSprite : stageNumberSprite){
			stageSprite.onLoadResources();
		}

		// 得点とタイムの文字を表示する
		activity.positionDisplay.printPointSet(activity.getWidth(), wordSprite,
				PositionDisplay.timeNumberSprite);


		// playerObjectのActionのスプライトをstatusObjectのモード管理に合わせて読み込む
		activity.playerObject.Frames = activity.playerObject.OnLoadResources();

		objectaAnimationSpeed(activity.statusObject.getStageNum());

	}

	/**
	 * Handler() binds to the looper of the thread that constructs this object, so settingCreate
	 * runs there; FLG_SETTING is cleared only after it returns, which releases the waiting
	 * background thread.
	 */
	Handler settingHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			settingCreate();
			FLG_SETTING = false;
		}
	};

	private void setRetryCount(){
		// Outside stage-select mode, the stage's stored retry count replaces the one in play data;
		// in stage-select mode play data keeps its own. Either way count gets the play-data value.
		if(!activity.stageSelectModeCheck()){
			activity.playerObject.getPlaydata().setRetryCount(activity.stageData.getStageRetryCount());
		}

		activity.count.setRetrycount(activity.playerObject.getPlaydata().getRetryCount());
	}

	/**
	 * ステージデータの行を作成するメソッド
	 */
	private void creatColumn() {
		activity.stagedao = new StageDao(context);
		activity.stageData = activity.stagedao.selectById(activity.playerObject.getPlaydata()
				.getPlayingStageNumber());//ステージデータ取得
		// A missing stage gets a default row inserted and then read back, so stageData comes from
		// the database either way.
		if (activity.stageData == null) {//ヒットするステージがなかった場合。
			Stage stage = new Stage();
			stage.setStagenumber(activity.playerObject.getPlaydata().getPlayingStageNumber());
			activity.stagedao.insert(stage);
			activity.stageData = activity.stagedao.selectById(activity.playerObject.getPlaydata()
					.getPlayingStageNumber());
		}
	}

	private void objectaAnimationSpeed(int stageNumber) {
		// 1 - 16 evaluates to -15, so the first range is -15 to 10; e.g. stage 18 gets 2000 and
		// stage 30 falls to the last branch and gets 1000.
		if (stageNumber >= 1 - 16 && stageNumber <= 10) {//アニメーション歩行速度(ステージ1-10)
			Map.setObjectAnimationSpeed(3000);
		} else if (stageNumber >= 11 && stageNumber <= 25) {//アニメーション歩行速度(ステージ11-25)
			Map.setObjectAnimationSpeed(2000);
		} else {//アニメーション歩行速度(ステージ26-)
			Map.setObjectAnimationSpeed(1000);
		}
	}
	/**
	 * ブラックステージを読み込む
	 *
	 */
	private Drawable brackstage() {
		return new Sprite(new TiledTexture("kurayami.png", activity.getWidth(),
				activity.getHeight(), activity.getContext()));
	}

	// ステージ名を表示
	private void printStageNumber(int stageCount[]) {
		// stageCount must be no longer than stageNumberSprite, which has two entries.
		for (int i = 0; i < stageCount.length; i++) {
			// point表記の表示
			stageNumberSprite[i].printPoint(stageCount[i]);
		}
	}

	/**
	 * Splits a number into tens and ones: 23 gives {2, 3}; values of 100 or more keep the extra
	 * digits in the tens slot, so 105 gives {10, 5}, and -5 gives {0, -5}.
	 */
	private int[] stageCut(int scorenum) {
		int number[] = new int[2];
		int digit = 10;
		for (int i = 0; i < number.length; i++) {
			number[i] = scorenum / digit;
			scorenum %= digit;
			digit /= 10;
		}

		return number;
	}

	//ステージの数値判定させる。
	private int stageNumberFormat(int stageNumber){
		// Tutorial stages shift up by 16 and extra stages down by 30; e.g. extra stage 33 becomes
		// 3.
		if (activity.playerObject.getPlaydata().getTutorialMode() == 1) {
			stageNumber = stageNumber + 16;
		} else {
			if (activity.playerObject.getPlaydata().getExtraStageMode() == 1) {
				stageNumber = stageNumber - 30;
			}
		}
		return stageNumber;
	}

	/** 各リストをレイヤーに登録 */
	private E3Scene layerAdd(E3Scene scene) {
		// A NullPointerException from any missing list is caught and printed, so items after that
		// point are not added and the scene is returned partly built.
		try {
			// 背景色を設定
			scene.setBackgroundColor(0, 0, 0, 1);

			// マップを設定
			scene.getTopLayer().setBackground((Background) back);
			for (int i = 0; i < map_list.size(); i++) {
				scene.getTopLayer().add(map_list.get(i));
			}

			if (black != null) {
				// 暗いステージ
				scene.getTopLayer().add(black);
			}

			// UIレイヤー
			// ワードを表示
			for (int i = 0; i < word_list.size(); i++) {
				scene.getTopLayer().add(word_list.get(i));
			}

			// コントローラーを表示
			for (int i = 0; i < controller_list.size(); i++) {
				scene.getTopLayer().add(controller_list.get(i));
			}
			scene.addEventListener(activity.controllerObject.getController());

			// ポイントを表示
			for (int i = 0; i < point_list.size(); i++) {
				// The inner loop uses the size of the first list for every row, so all digit lists
				// are expected to have the same length.
				for (int j = 0; j < point_list.get(0).size(); j++) {
					scene.getTopLayer().add(point_list.get(i).get(j));
				}
			}

			// 秒数を表示
			for (int i = 0; i < time_list.size(); i++) {
				for (int j = 0; j < time_list.get(0).size(); j++) {
					scene.getTopLayer().add(time_list.get(i).get(j));
				}
			}

			// ステージ番号にセットする
			for (int i = 0; i < stagenumber_list.size(); i++) {
				for (int j = 0; j < stagenumber_list.get(0).size(); j++) {
					scene.getTopLayer().add(stagenumber_list.get(i).get(j));
				}
			}


			// プレイヤーを表示
			for (int i = 0; i < player_list.size(); i++) {
				scene.getTopLayer().add(player_list.get(i));
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return scene;
	}

	/** BGMを再生 */
	private void bgmPlay(int number) {
		// BGM
		BgmManager.getInstance().play(number);
	}
}
