/*
 * Runs one stage of a tile-map puzzle game on the e3roid engine and routes input, menus, billing
 * and screen changes around it. onLoadEngine sizes and configures the engine, onLoadScene hands
 * scene building to GreatMission2E3Init, and onUpdateScene then runs each frame once the stage has
 * loaded. That frame step expects playerObject, mapObject and the other game objects to be set
 * already. Player actions are classes in the action package that are looked up by name and driven
 * through reflection. Hardware keys and the on-screen stick both reduce to one controller value
 * from -2 to 2. Static flags for finishing and dialog pauses are shared with other classes through
 * the static helpers near the end.
 */
package rennoria.blue_sky.co.jp;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app_config.blue_sky.co.jp.Vibrate;

import com.e3roid.E3Activity;
import com.e3roid.E3Engine;
import com.e3roid.E3Scene;
import com.e3roid.drawable.controls.StickController;
import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.event.ControllerEventListener;
import com.e3roid.event.SceneUpdateListener;
import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.dialog.DialogTutorialList;
import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;
import rennoria.renravia.co.jp.ui.BackGround;
import rennoria.blue_sky.co.jp.util.GarbageCollectionRunnable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** グレートミッションセカンドゲームの各種設定および実行部分について記述されたクラス */
public class GreatMission2E3Activity extends E3Activity implements SceneUpdateListener, ControllerEventListener{
	
	public static AlertDialog wideUseAlertDialog;

	//アイテム未選択の場合は-1
	static final int ITEM_PRICE_NO_SELECT_INDEX = -1;

	/**
	 * Static, so it outlives any one activity instance. onDestroy sets it true and nextStage acts
	 * only while it is true; nothing in this class sets it back to false.
	 */
	private static boolean activityFinish = false;
	/**
	 * Volatile so a write from one thread is seen by the pause checks on another. appHandler
	 * clears it once a progress dialog's message has been handled.
	 */
	private static volatile boolean dialogOpenPause = false;
	/**
	 * Replaced with a fresh empty list on every engine load, or swapped wholesale through
	 * setHintList.
	 */
	private static ArrayList<Hint> hintList;
	/**
	 * Static and recreated in onCreate, so the newest activity's billing object replaces any
	 * earlier one. onStart and onDestroy forward the lifecycle to it.
	 */
	public static InAppBilling inAppBilling;
	/**
	 * A one-shot signal consumed by onWindowFocusChanged, which clears it before handling the
	 * chosen item.
	 */
	public static boolean buyItemFlg	=false;
	public static final boolean IS_COMAND = false;

	Thread garbageCollectionThread;

	private E3Engine engine;

	Count count;

	Status statusObject;
	public Player playerObject;
	Map mapObject;
	public ShopDialog shopDialogObject;
	Stage stageData;
	StageDao stagedao;
	public Controller controllerObject;
	Se seObject;
	BackGround backgroundObject;
	public Item itemObject;

	PositionDisplay positionDisplay;
	private AddUp addup;

	/**
	 * Saved in onPause and used on the next focus gain. A value of 0 is treated as nothing saved,
	 * so playback is not resumed from 0.
	 */
	int bgmCurrentPosition ;

	/**
	 * Recomputed every frame in onUpdateScene; static, so every instance and any other class read
	 * the same pair.
	 */
	public static int playerCols = 0;							// マップ上の座標
	public static int playerRows = 0;

	/**
	 * Reset in onCreate and set true on the first qualifying frame, so the stage hint decision is
	 * made at most once per activity.
	 */
	private boolean STAGEHINT_SHOWED;

	public static boolean FLG_CLICK_MENU	=false;

	public static boolean GOAL_FLG	=false;

	public static String stage_name		="";

	public static int first_bgm			= 0;

	public static final int KEY_COMAND[]	= {KeyEvent.KEYCODE_VOLUME_UP ,KeyEvent.KEYCODE_VOLUME_UP ,KeyEvent.KEYCODE_VOLUME_DOWN , KeyEvent.KEYCODE_VOLUME_UP};

	private int keyIndex;
	/**
	 * Set when the crash or shop dialog opens; onControlUpdate consumes it by recentring the knob
	 * and zeroing the controller value, so a held stick does not carry over.
	 */
	boolean padInputsInvalid;
	AlertDialog selectDialog;
	
	private ProgressDialog progressDialog;
	
	Handler pricetHandler	=new Handler();	

	GreatMission2E3Hint greatMission2E3Hint;
	GreatMission2E3Menu greatMission2E3Menu;
	GarbageCollectionRunnable garbageCollectionRunnable;
	
	boolean flg_dialog_open =false;
	
	LinearLayout.LayoutParams param;
	LinearLayout.LayoutParams dialogLayoutParams;
	boolean isShopItemDialog;
	/**
	 * Used as an index into the player's surrounding-tile array, then reset to
	 * ITEM_PRICE_NO_SELECT_INDEX after a purchase has been applied.
	 */
	int item_price;
	
	public GreatMission2E3Activity() {
		addup = new AddUp();
		// Count is a singleton, so the counts it holds are shared beyond this activity.
		count = Count.getInstance();
		bgmCurrentPosition =0;
		garbageCollectionRunnable = new GarbageCollectionRunnable();

	}

	/**
	 * アプリ起動時に呼び出される。
	 */
	@Override
	public void onCreate(Bundle savedinstanceState) {
		super.onCreate(savedinstanceState);

		// Must exist before onStart, which forwards to it.
		inAppBilling = new InAppBilling(this);

	 
		//メニューを押していないようにする
		FLG_CLICK_MENU = false;
		// Lets the stage hint be considered afresh on each new activity.
		STAGEHINT_SHOWED = false;

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); // Google Analytics

	}

	/**
	 * アクティビティ開始時に呼び出される。
	 * 課金処理とアナリティクスを開始する。
	 */
	@Override
	public void onStart() {
		super.onStart();
		inAppBilling.onStart();
		EasyTracker.getInstance(this).activityStart(this); // Google Analytics
	}

	@Override
	public void onPause() {
		super.onPause();

		if(BgmManager.getInstance().getPlayer() != null){
			// Stored before pausing so onWindowFocusChanged can restart the music from the same
			// point.
			bgmCurrentPosition = BgmManager.getInstance().getPlayer().getCurrentPosition();//再開した時用に、再生位置を記録
		}
		BgmManager.getInstance().pause();

	}


	/**
	 * アプリ起動中に再開された時に呼び出される。
	 */
	@Override
	public void onRestart() {

		super.onRestart();

	}


	/**
	 * ゲームが終了した時に呼び出される。
	 * インメモリBGMを停止する。
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		inAppBilling.onDestroy();

		garbageCollectionRunnable.setRepeat(true);

		BgmManager.getInstance().stop();

		// Arms nextStage, which checks this static flag before moving on.
		setActivityFinish(true);
		count.finalize();
		count.setMiracleName("Not set!");

	}

	/**
	 * フォーカスに応じて、アイテム購入後の処理とBGMの再開を行う。
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Cleared before the item is handled, so one purchase is applied once even if focus
		// changes again.
		if(buyItemFlg){
			buyItemFlg =false;
			
			if(item_price != ITEM_PRICE_NO_SELECT_INDEX){
			
				// Example: a tile with GID 199 starts the hint buy-point handler and also passes
				// checkTilePoint, so the map item is applied; a GID of 202 passes only
				// checkTilePoint.
				if(playerObject.getPlayerSurroundingsTile()[item_price].getGID()	== 199 
				|| playerObject.getPlayerSurroundingsTile()[item_price].getGID()	== 208
				|| playerObject.getPlayerSurroundingsTile()[item_price].getGID()	== 209
				) itemObject.startHintBuypointHandler();
				
				if(checkTilePoint(item_price)) mapObject.item(playerObject.getPlayerSurroundingsTile(),item_price);
				 // Clearing the index keeps a later focus change from reapplying the same tile.
				 item_price = ITEM_PRICE_NO_SELECT_INDEX;
				
			}
			
		}
		
		if(hasFocus) {
			try {
				Log.d("hasFocus","フォーカス");
				flg_dialog_open =false;
				if(BgmManager.getInstance().getPlayer() != null){
					// Restarts only when a position was saved and the player is not already
					// playing.
					if( bgmCurrentPosition != 0 && BgmManager.getInstance().getPlayer().isPlaying() != true)BgmManager.getInstance().start(bgmCurrentPosition);//記録した再生位置から再開
				}
			}catch(NullPointerException e){
				Log.d(getClass().getSimpleName(), e.toString());
			}
			
		}
	}

	/**
	 * 画面サイズの設定をするメソッド。
	 * エンジン読み込み時に呼び出される。
	 * @return E3Engine
	 */
	public E3Engine onLoadEngine() {

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Status derives the game's width and height from these metrics, and the engine is sized
		// from Status.
		DisplayMetrics metrics      = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);	
	      
	         statusObject = new Status(metrics);

		engine = new E3Engine(this, statusObject.getWIDTH(), statusObject.getHEIGHT(),
				1);
		// Android accepts requestWindowFeature only before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		engine.requestLandscape();

		// The starting frame rate; fpsSet reapplies Status's FPS later whenever the player flags a
		// change.
		statusObject.setFPS( 15);
		engine.setRefreshMode(1);
		engine.setPreferredFPS(statusObject.getFPS());

		
		new Vibrate((Vibrator)getSystemService(VIBRATOR_SERVICE));
		// Each engine load starts with an empty hint list.
		hintList = new ArrayList<Hint>();

		greatMission2E3Menu = new GreatMission2E3Menu(this);


		return engine;

	}


	/**
	 * 各種リソースを読み込むメソッド用。
	 * エンジン読み込み後に呼び出される。今は使っていない。
	 */
	public void onLoadResources() {

	}


	/**
	 * 各種オブジェクトの、実際の処理を追加するメソッドを呼び出す。
	 * 各種オブジェクトの実際の処理は、Initクラスにて実行されている。
	 * エンジン読み込み後に呼び出される。
	 */
	public E3Scene onLoadScene() {
	      E3Scene scene = new E3Scene();
	      // Builds all scene objects; the frame loop depends on what it sets up.
	      GreatMission2E3Init greatMission2E3Init =new GreatMission2E3Init(this);
	      scene = greatMission2E3Init.onLoadScene(scene);
	      return scene;

	}


	/**
	 * シーン更新時に呼び出される。
	 * プレイヤーのアクション、マップの更新を行う。
	 */

	public void onUpdateScene(E3Scene scene,long elapsedMsec) {

		// While the stage is still loading, no frame work runs at all.
		if( !statusObject.isStageLoading()){

			// Runs only after the menu flag is set and on the first attempt (retry count 0). In
			// extra stage mode 0, or in tutorial mode outside stage select, the hint dialog is
			// shown. Otherwise the else branch marks it done silently, so either path ends the
			// check.
			if(FLG_CLICK_MENU && !STAGEHINT_SHOWED && count.getRetrycount() == 0){
				if(playerObject.getPlaydata().getExtraStageMode()==0) STAGEHINT_SHOWED = true;
				if(!stageSelectModeCheck() && playerObject.getPlaydata().getTutorialMode() == 1) STAGEHINT_SHOWED = true;
				if(STAGEHINT_SHOWED) greatMission2E3Menu.stageHintDialog();
				else STAGEHINT_SHOWED= true;
			}

			// Converts the player's pixel position, relative to the first map layer's offset, into
			// column and row indices.
			playerCols = mapObject.signCheck(mapObject.mapIndexX(mapObject.getPlayerLocationX(), mapObject.getMapLayers().get(0).getX(),playerObject.getOperation()[0][1]));
			playerRows = mapObject.signCheck(mapObject.mapIndexY(mapObject.getPlayerLocationY(), mapObject.getMapLayers().get(0).getY()));


			// Status's updating flag is true for the whole layer loop and false after it, so the
			// body is skipped while it is set.
			if(!statusObject.isUpdating()){


				BgmManager.getInstance().update();///////////////音楽

				// Player.justCrashed is static; on every frame it stays true, the crash dialog is
				// requested and stick input is voided.
				if (Player.justCrashed) {
					padInputsInvalid = true;
					greatMission2E3Menu.justCrushedDialog();
				}

				if(playerObject.isShop()) {

					padInputsInvalid = true;
					greatMission2E3Menu.shopActivity(true);
				}
				if(playerObject.isPointDraw()){
					playerObject.setPointDraw(false);
					// Shows the stage total from AddUp, once per pointDraw request because the
					// flag is cleared first.
					int point = addup.getStagePoint();
					positionDisplay.printPoint(point);
				}


				if(mapObject.getMapLayers() != null){
					for( TMXLayer layer : mapObject.getMapLayers()){

						// Both helper layers are always taken at index 0, so every pass over the
						// layers uses the same copy and back layer.
						TMXLayer layerCopy = mapObject.getMapCopyLayers().get(0);
						TMXLayer layerAtlasCopy = mapObject.getMapBackLayers().get(0);

						statusObject.setUpdating(true);

						if(playerObject.isAnimationIndexReSet()){

							playerObject.setAnimationIndexReSet(false);
							playerObject.getSprite().reset();
						}

						// The action pipeline runs in three steps. ActionDecide picks an action
						// from the layer, setAction installs it, and action() then runs the
						// current operation's class. action() may return a different action, which
						// is installed only if it differs from operation[0][0]. An index of -1
						// means none at each step.
						int nextAction = playerObject.ActionDecide(layer,layerCopy);
						
						if(nextAction > -1)if(playerObject.getOperation()[0][0] != nextAction)Log.d("アクション",playerObject.ActionClassName[nextAction]);
						setAction(nextAction);
						nextAction = action();
						if(nextAction > -1)if(playerObject.getOperation()[0][0] != nextAction){
							Log.d("アクション",playerObject.ActionClassName[nextAction]+" 変更");
							setAction(nextAction);
						}


						if (playerObject.isRetry()) {
							greatMission2E3Menu.retry();
						}

						//FALL
						if( !mapObject.getBoxFallThread().isAlive()){
							// Reached only when the previous box fall thread is no longer alive,
							// so a new fall starts after the last one ends. objectFallCheck builds
							// the boolean grid that boxFall consumes.
							if(!Player.stopWand && !Player.justCrashed){
								boolean mapFallValue[][] = mapObject.objectFallCheck();
								mapObject.boxFall(mapFallValue	,playerObject.getOperation());
							}

						}



						// All three layers get the same map offset so they stay aligned on screen.
						layer.setPosition(mapObject.getMapX(), mapObject.getMapY());
						layerCopy.setPosition(mapObject.getMapX(), mapObject.getMapY());
						layerAtlasCopy.setPosition(mapObject.getMapX(), mapObject.getMapY());

						// The break check is cleared after one deletion, so each request removes
						// objects once.
						if(playerObject.isObjectBreakCheck() && !Player.stopWand && !Player.justCrashed){
							mapObject.mapObjectRideDelete(scene,playerObject.getSprite().getRealX(),playerObject.getSprite().getRealY());
							playerObject.setObjectBreakCheck(false);
						}

					}

					statusObject.setUpdating(false);

				}	
				// Applied after the layer loop so an FPS change made during this frame takes
				// effect straight away.
				fpsSet();
			}
		}
	}

	/**
	 * Builds the action object by reflection from the "rennoria.blue_sky.co.jp.action."
	 * package plus the class name at the given index, then calls its set method with the six
	 * shared game objects. A value of -1 means no action and does nothing. Any reflection failure
	 * is caught without logging, so the player's action stays as it was.
	 */
	void setAction(int action){
		if(action != -1)try {
			Class c = Class.forName("rennoria.blue_sky.co.jp.action."+ playerObject.getActionClassName()[action]);
			Object o = c.newInstance();
			Method method   = o.getClass().getMethod("set", new Class[]{playerObject.getClass(),mapObject.getClass(),backgroundObject.getClass(),seObject.getClass(),itemObject.getClass(),controllerObject.getClass()});
			method.invoke(o, playerObject,mapObject,backgroundObject,seObject,itemObject,controllerObject);

		} catch (IllegalAccessException e) {

		} catch (InstantiationException e){

		}catch (ClassNotFoundException e) {

		} catch (IllegalArgumentException e) {

		} catch (InvocationTargetException e) {

		} catch (SecurityException e) {

		}catch(NoSuchMethodException e){

		}
	}

	/**
	 * Runs the action class's check method with the player, map, item and controller. It returns
	 * that Boolean result, or false when any reflection step throws.
	 */
	public boolean check(int action){
		Boolean result = false;
		try {
			Class c = Class.forName("rennoria.blue_sky.co.jp.action."+ playerObject.getActionClassName()[action]);
			Object o = c.newInstance();
			Method method   = o.getClass().getMethod("check", new Class[]{playerObject.getClass(),mapObject.getClass(),itemObject.getClass(),controllerObject.getClass()	});
			Object ret = method.invoke(o, playerObject,mapObject,itemObject,controllerObject);
			result = (Boolean) ret;
		} catch (IllegalAccessException e) {

		} catch (InstantiationException e){

		}catch (ClassNotFoundException e) {

		} catch (IllegalArgumentException e) {

		} catch (InvocationTargetException e) {

		} catch (SecurityException e) {

		}catch(NoSuchMethodException e){

		}

		return result;
	}

	/**
	 * Instantiates the class for the current operation index and runs its action method with the
	 * six shared objects. The returned int is the next action, or -1 if reflection fails.
	 * nextStage runs only after a successful call, so the stage-end check happens on every frame
	 * whose action ran.
	 */
	private int action(){
		int nextAction = -1;
		try {
			Class c = Class.forName("rennoria.blue_sky.co.jp.action."+ playerObject.getActionClassName()[playerObject.getOperation()[0][0]]);
			Object o = c.newInstance();
			Method method   = o.getClass().getMethod("action", new Class[]{playerObject.getClass(),mapObject.getClass(),backgroundObject.getClass(),seObject.getClass(),itemObject.getClass(),controllerObject.getClass()});
			Object ret = method.invoke(o, playerObject,mapObject,backgroundObject,seObject,itemObject,controllerObject);
			nextAction = (Integer) ret;

			nextStage();

		} catch (IllegalAccessException e) {

		} catch (InstantiationException e){

		}catch (ClassNotFoundException e) {

		} catch (IllegalArgumentException e) {

		} catch (InvocationTargetException e) {

		} catch (SecurityException e) {

		}catch(NoSuchMethodException e){

		}
		return nextAction;
	}

	/**
	 * Runs only while the static finish flag is set, and once: a finishing screen goes no further.
	 * In stage select mode it just finishes the activity. Otherwise it opens the next screen first.
	 * The tutorial's stage -1 goes to the tutorial end screen. Other tutorial stages save their
	 * results and go to the retry screen. A normal stage records the clear time and goes to the
	 * clear screen.
	 */
	private void nextStage(){


		// isFinishing stops the next screen from being started twice once finish has been called.
		if(isActivityFinish() && !isFinishing()){

			if( !stageSelectModeCheck()){
				Intent i;
				if(playerObject.getPlaydata().getTutorialMode() ==1){//チュートリアルの終了

					StageDataUpdate stageDataUpdate	=new StageDataUpdate(getApplicationContext());

					if(playerObject.getPlaydata().getStageNumber() ==  -1) {


						i=new Intent(getApplication(), TutorialEndActivity.class);
						stageDataUpdate.playerDataUpdate(1,true);

					}else {
						try{

							// A failed save is swallowed here (SQLite errors silently, others
							// printed), and the retry screen still opens.
							stageDataUpdate.stageData(addup);
							stageDataUpdate.playerDataUpdate(addup);

						}catch(SQLiteException e){

						}catch(Exception e){
							System.out.println(e);
						}

						i=new Intent(getApplication(), StageRetryActivity.class);

					}
				}else{//通常の終了

					i=new Intent(getApplication(), StageClearActivity.class);
					// The clear time is kept on the shared Count singleton rather than passed as
					// an extra.
					count.setCleatTime(PositionDisplay.getTime());
					// the result sheet reads the stage and the counts as extras
					i.putExtra("gameMode", 0).putExtra("stageMode", 1).putExtra("stageNum", statusObject.getStageNum())
							.putExtra("retry", count.getRetrycount()).putExtra("coin", 0).putExtra("clock", 0)
							.putExtra("beer", count.getBeerCount()).putExtra("drug", count.getNarcoticsCount())
							.putExtra("poison", count.getPoisonCount()).putExtra("wand", count.getWandCount());

				}

				startActivity(i);
			}

			// Reached in every branch, including stage select mode, where no next screen is
			// started.
			finish();

		}


	}

	/**
	 * Pushes Status's FPS to the engine only when the player raised the change flag, and clears
	 * the flag so each change is applied once.
	 */
	private void fpsSet(){
		if(playerObject.isFpsChange()){
			playerObject.setFpsChange(false);
			engine.setPreferredFPS(statusObject.getFPS());

		}
	}



	boolean stageSelectModeCheck(){
		boolean result = false;

		// A select-stage mode of 1 means the stage was picked from stage select; any other value
		// counts as normal play.
		if(playerObject.getPlaydata().getSelectStageMode() == 1) result = true;

		return result;
	}

	/**
	 * ActivityManagerを生成し、現在のメモリ情報等をLogで表示する。
	 * @param menu
	 * @return boolean
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Logs memory figures each time the menu is about to open.
		super.onPrepareOptionsMenu(menu);


		ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

		activityManager.getMemoryInfo(memoryInfo);
		Log.d("ActivityManager", "memoryInfo availMem    : " + memoryInfo.availMem);
		Log.d("ActivityManager", "memoryInfo lowMemory   : " + memoryInfo.lowMemory);
		Log.d("ActivityManager", "memoryInfo threshold   : " + memoryInfo.threshold);

		// The menu opens only while FLG_CLICK_MENU is true; onCreate resets it to false.
		return FLG_CLICK_MENU;

	}

	/**
	 * 各種メニューを追加する。
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 5, 7 and 9 match the cases in onMenuItemSelected. Skip is added only for
		// tutorials outside stage select.
		menu.add(0,5,0,stringFormat(R.string.retry));
		menu.add(0,7,0,stringFormat(R.string.Manual));
		if( !stageSelectModeCheck() && playerObject.getPlaydata().getTutorialMode() ==1	) menu.add(0,9,0,stringFormat(R.string.skip));

		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * 各種リソースをStringとしてフォーマットして取得する。
	 * @param StringId
	 * @return StringData
	 */
	private String stringFormat(int StringId){
		return String.format(getString(StringId));
	}

	/**
	 * メニュー選択時に呼び出される。
	 */
	@Override
	public boolean onMenuItemSelected(int featureld,MenuItem item){

		// Every selection returns true, even an id with no case.
		switch(item.getItemId()){
		
		case 7:

			DialogTutorialList dtlClass = new DialogTutorialList(this);
			dtlClass.showTutorialList();

			break;
		case 5:

			greatMission2E3Menu.retryDialog();


			break;

		case 9://スキップ

			// Skipping saves the tutorial as finished, the same update the tutorial's stage -1
			// makes in nextStage, before jumping to the end screen.
			StageDataUpdate stageDataUpdate =new StageDataUpdate(this.getApplicationContext());
			stageDataUpdate.playerDataUpdate(1,true);

			Intent i =new Intent(this.getApplication(), TutorialEndActivity.class);

			startActivity(i);
			finish();

		}
		return true;
	} 


	/**
	 * パッド、戻るボタンに対しての、各種処理を記述。
	 * 主にコントローラーの設定。
	 */
	public boolean onKeyDown (int keyCode, KeyEvent event) {

		

		boolean result = false;

		if(!keyInputCheck(keyCode)){
			switch (keyCode) {

			case KeyEvent.KEYCODE_HOME:

				break;

			// The D-pad uses the controller codes 2 up, -2 down, -1 left and 1 right, the same
			// values key() gives for stick directions 3, 4, 1 and 2.
			case KeyEvent.KEYCODE_DPAD_UP:
				controllerObject.setCX(2);
				result =true;
				break;

			case KeyEvent.KEYCODE_DPAD_DOWN:
				controllerObject.setCX(-2);
				result =true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				controllerObject.setCX(-1);
				result =true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				controllerObject.setCX(1);
				result =true;
				break;

			// The A and S keys are consumed with no effect, so the default handler never sees
			// them.
			case 29: //Aキー

				result =true;

				break;

			case KeyEvent.KEYCODE_BACK:

				// Back asks for confirmation instead of leaving straight away.
				showFinishDialog();

				result =true;
				break;

			case KeyEvent.KEYCODE_S:

				result =true;
				break;

			default:
				result = super.onKeyDown(keyCode, event);
			}
		}

		
		
		return result;
	}

	/**
	 * 各種キーを離した時の処理を記述。主にレバーをニュートラルに戻す。
	 */

	public boolean onKeyUp (int keyCode, KeyEvent event) {

		// Releasing any D-pad direction returns the controller to neutral 0; other keys fall
		// through to the default handling.
		boolean result = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:

			controllerObject.setCX(0);

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_LEFT:

			controllerObject.setCX(0);

			break;

		default:
			result =  super.onKeyUp(keyCode, event);
		}

		return result;
	}

	private boolean keyInputCheck(int keyCode){
		boolean result = false;

		return result;

	}


	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
     

		// Only key releases are handled. X presses the inhale button when it is visible, and
		// otherwise the vomit button. Z presses the destroy button. A handled release skips super,
		// so onKeyUp never receives it.
		if(event.getAction() == KeyEvent.ACTION_UP){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_X:
				if(controllerObject.isInhslesButtonVisible()) {
					controllerObject.setPushInhslesButton(true);
					playerObject.setButtonAction(true);
					result =true;
					break;
				}else if(controllerObject.isVomitsButtonVisible()){
					controllerObject.setPushVomitsButton(true);
					playerObject.setButtonAction(true);
					result =true;
					break;
				}
				break;
				
			case KeyEvent.KEYCODE_Z:
				if(controllerObject.isDestroyButtonVisible()) {
					playerObject.setButtonAction(true);
					controllerObject.setPushBreakButton(true);
					result =true;
					break;
				}
				break;
			}
		}

		if(!result) result = super.dispatchKeyEvent(event);
        return result;
    }

	/**
	 * パッドの変化時に呼び出される。
	 */
	@Override
	public void onControlUpdate(StickController controller, int relativeX,int relativeY, boolean hasChanged){



		// The stick is mapped only when it moved. An invalid-input request is applied afterwards,
		// so it overrides this update's direction.
		if( hasChanged == true){
			key();
		}
		if(padInputsInvalid){
			padInputsInvalid = false;
			controller.setKnobPosition(controller.getKnobCenterX(), controller.getKnobCenterY());
			controllerObject.setCX(0);
		}

	}

	/**
	 * スティックの向きをコントローラーに反映する
	 */


	 private void key(){

		// Stick directions 1 to 4 become -1, 1, 2 and -2, and anything else becomes 0. For
		// example, direction 3 gives 2, the same as the D-pad's up key. The player's direction
		// flag is set on every call.
		int direction = controllerObject.getController().getDirection();

		switch(direction){
		case 1:
			controllerObject.setCX(-1);
			break;
		case 2:
			controllerObject.setCX(1);
			break;
		case 3:
			controllerObject.setCX(2);


			break;
		case 4:
			controllerObject.setCX(-2);

			break;
		default:
			controllerObject.setCX(0);
			break;
		}

		playerObject.setDirection(true);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {	 
		super.onConfigurationChanged(newConfiguration);
	}	 

	 /**
	  * True for tile GIDs 199 to 203 inclusive, 208 and 209. For example, 204 gives false.
	  * item_price must be a valid index into the surrounding-tile array.
	  */
	 boolean checkTilePoint(int item_price){
		 boolean result = false;
	
		 if(playerObject.getPlayerSurroundingsTile()[item_price].getGID()	<= 203 && playerObject.getPlayerSurroundingsTile()[item_price].getGID()	>= 199 
			|| playerObject.getPlayerSurroundingsTile()[item_price].getGID()	== 208
			|| playerObject.getPlayerSurroundingsTile()[item_price].getGID()	== 209
			){
			result = true;
		}
		
		 return result;
	 }
	 
	 public void isShopItemDialogReset(){
		if(isShopItemDialog) isShopItemDialog	= false; 
		
		 
	 }

	

	public static void setHintList(ArrayList<Hint> hintList) {
		GreatMission2E3Activity.hintList = hintList;
	}


	public static ArrayList<Hint> getHintList() {
		return hintList;
	}

	/**
	 * True while the engine is paused or a dialog pause is set; memukeyPause gives the same
	 * answer, and objectActionPause also counts Player.stopWand.
	 */
	public static boolean timerPause(){
		boolean result = false;

		if(isPause() || isDialogOpenPause()) result	= true;

		return result;
	}
	
	public static boolean objectActionPause(){
		boolean result = true;
		
		if( !Player.stopWand && !isPause() && !isDialogOpenPause()) result =false;
		
		return result;
	}
	
	public static boolean memukeyPause(){
		boolean result = true;
		
		if( !isPause() && !isDialogOpenPause()) result =false;
		
		return result;
	}

	public static boolean isPause(){
		// Reads the engine base class's static paused flag, so it reflects the engine's state
		// rather than this instance.
		return E3Activity.paused;
		
	}

	public static void setActivityFinish(boolean activityFinish) {
		GreatMission2E3Activity.activityFinish = activityFinish;
	}


	public static boolean isActivityFinish() {
		return activityFinish;
	}

	public static void setDialogOpenPause(boolean dialogOpenPause) {
		GreatMission2E3Activity.dialogOpenPause = dialogOpenPause;
	}


	public static boolean isDialogOpenPause() {
		return dialogOpenPause;
	}
	
	public void callInAppBilling(int product_id){
		inAppBilling.onClickInAppBilling(product_id);
	}
	
	/**
	 * Shows a spinner that cannot be cancelled; only appHandler dismisses it. It must therefore be
	 * created before appHandler receives a message.
	 */
	void createProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * msg.what 9 opens the guide book and 6 the map, while other values only close the spinner. In
	 * every case the dialog pause is then cleared.
	 */
	public Handler appHandler	=new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
					
			progressDialog.dismiss();
			
			int itemId = msg.what;

			Log.d("msg アイテムIDIDID",itemId+"");
			switch (itemId) {
			case 9:
				greatMission2E3Hint.guideBookView();
				break;
			case 6:
			
				greatMission2E3Hint.mapView();
				break;
			}
			
			GreatMission2E3Activity.setDialogOpenPause(false);

		}		
    };
    
	private Dialog finishDialog;

	/**
	 * Calls the base finish directly, bypassing anything in this class.
	 */
	private void appEnd() {
		super.finish();
	}

	public void showFinishDialog() {
		// Built on first use and reused for later back presses.
		if (finishDialog == null) {
			finishDialog = createFinishDialog();
		}
		finishDialog.show();
	}

	private Dialog createFinishDialog() {

		AlertDialog.Builder d = new AlertDialog.Builder(this);

		d.setTitle(getString(R.string.exit_game_title))
				.setMessage(getString(R.string.exit_game))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						appEnd();
					}
				})
				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

		return d.create();
	}
	
	/**
	 * True when the app's debuggable flag is set; if the package lookup fails, it returns false.
	 */
	public boolean isDebuggable(Context con) {
	    boolean ret = false;
	    PackageManager pm = con.getPackageManager();
	    ApplicationInfo ai;

	    try {
	        ai = pm.getApplicationInfo(con.getPackageName(), 0);
	        ret = ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE);
	    } catch (PackageManager.NameNotFoundException e) {

	    }

	    return ret;
	}

}
