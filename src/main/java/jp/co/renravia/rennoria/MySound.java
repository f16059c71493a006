/*
 * Loads a fixed table of sound assets into AndEngine Sound objects and plays them by index.
 * onCreateResources loads the first sixteen entries. Of the later slash-prefixed voice entries, it
 * loads only those whose index is in the caller's list, reading them from a ja/ or en/ folder
 * picked by the default locale. It must run before playSound. A delayed play is requested by
 * setting the sound number and then the delay, which schedules the play on the UI thread.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.util.debug.Debug;

/**
 * サウンド再生クラス。
 *
 */
public class MySound {

	/**
	 * Each constant is the index of the matching entry in sound_list, so the constants and the
	 * table must stay in the same order; 0 to 15 are the entries loaded without being requested.
	 */
	public static final int WOODDEN_BOX_BROKEN = 0;
	public static final int ITEM_GET = 1;
	public static final int KEY_GET = 2;
	public static final int DOOR = 3;
	public static final int COOLIER_WAND = 4;
	public static final int JUMP_WAND = 5;
	public static final int STOP_WAND = 6;
	public static final int THROUGH_WAND = 7;
	public static final int BOX_LANDING = 8;
	public static final int CRUSHED = 9;
	public static final int INHALE = 10;
	public static final int VOMIT = 11;

	public static final int THUNDER0 = 12;
	public static final int THUNDER1 = 13;
	public static final int THUNDER2 = 14;
	public static final int THUNDER3 = 15;

	private static final String TAG = "MySound";
	private final String[] sound_list = {
			"sound_wooden_box_broken.mid"
			,"sound_item_get.mid"
			,"sound_key_get.mid"
			,"sound_door.ogg"
			,"sound_coolier_wand.ogg"
			,"sound_jump_wand.ogg"
			,"sound_stop_wand.ogg"
			,"sound_through_wand.ogg"
			,"sound_box_landing.ogg"
			,"sound_crushed.ogg"
			,"sound_inhale.ogg"
			,"sound_vomit.ogg"
			,"sound_thunder0.ogg"
			,"sound_thunder1.ogg"
			,"sound_thunder2.ogg"
			,"sound_thunder3.ogg"

			//以下は言語別の音声

			,"/sound_aa.ogg",
			"/sound_are.ogg",
			"/sound_atocyotto.ogg",
			"/sound_atsukareta.ogg",
			"/sound_chikkusyo.ogg",
			"/sound_ee.ogg",
			"/sound_funantokanorikoetaze.ogg",
			"/sound_ganbaruzo.ogg",
			"/sound_hakkusyun.ogg",
			"/sound_hanauta.ogg",
			"/sound_karadagashibirete.ogg",
			"/sound_kuso.ogg",
			"/sound_moeruze.ogg",
			"/sound_mounandattenda.ogg",
			"/sound_nanandatte.ogg",
			"/sound_nantemuzukashiinda.ogg",
			"/sound_onakahetta.ogg",
			"/sound_uhya.ogg",
			"/sound_uhyo.ogg",
			"/sound_uihikku.ogg",
			"/sound_uoabuna.ogg",
			"/sound_uun.ogg",
			"/sound_uwa.ogg",
			"/sound_wai.ogg",
			"/sound_wakegawakaranaiyo.ogg",
			"/sound_yatta.ogg",
			"/sound_yoshi.ogg"
	};
	/**
	 * Parallel to sound_list; an unrequested voice entry, or any entry after a load failure, stays
	 * null, so only loaded indices may be played.
	 */
	private Sound[] mExplosionSound = new Sound[sound_list.length];

	private int mNextSOUNDNo;//次回の再生する音番号
	private int mNextSOUNDDelay;//次回の再生の遅延時間は秒単位で入ってくる。
	private Handler handler;
	private Activity mActivity;



	public MySound() {
	}

	/**
	 * 音対応
	 */
	public void onCreateResources(Engine mEngine,Context context,Activity activity,ArrayList<Integer> useSoundList) {
		this.mActivity=activity;
		String localePath = "en/";
		Locale locale = Locale.getDefault();
		// Locale.equals compares language, country and variant, so only ja_JP selects ja/; a plain
		// ja locale gets en/.
		if(locale.equals(Locale.JAPAN)){
		//日本語設定の場合
		     localePath = "ja/";
		}

		SoundFactory.setAssetBasePath("mfx/");
		int i = 0;

		try {
			for(i = 0; i < sound_list.length; i++ ){
				boolean loadflg=false;
				//言語別の音声は指定されたものだけメモリに載せる。
				if(i > 15){
					for(int j = 0;j < useSoundList.size();j++){
						if(useSoundList.get(j)==i){
							loadflg=true;
							break;
						}
					}
				} else {
					loadflg=true;
				}
				if(loadflg==false){
					mExplosionSound[i] = null;
				} else {

			    		//音声の前に/がついてるのは言語別の音声。先頭の/を言語フォルダに置き換える。
			    		String sound_file = sound_list[i].replaceAll("^/", localePath);
			    		Log.d(TAG, sound_file);
			    		mExplosionSound[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, sound_file);
			    		mExplosionSound[i].setVolume(0.25f);
				}
			}
		} catch (IOException e) {
			Debug.e(e);
		}
	}

	public void playSound(int no){

		mExplosionSound[no].play();

	}

	public void release(){
	}

	/**
	 * mNextSOUNDDelayに次回再生する音の遅延時間がセットされる度に呼ばれる。
	 */
	private void checkSOUNDChange() {
		// Copied into finals so the posted runnables use this call's pair even if the setters run
		// again first.
		final int delay = mNextSOUNDDelay;
		final int soundNo = mNextSOUNDNo;
		Log.d(TAG, "checkSOUNDChange mNextSOUNDDelay " + delay);
		if ( delay != -1 ) {
			Log.d(TAG, "セットされた");

			mActivity.runOnUiThread(new Runnable() {

				public void run() {
					// Each call keeps its own delay and sound number, so each delay set schedules
					// exactly one playback.
					if( delay != -1 ) {
						Log.d(TAG, "mNextSOUNDDelay 後に " + delay);


						//遅延時間後に再生
						handler=new Handler();
						handler.postDelayed(new Runnable(){
							public void run() {
								//再生処理がはいる
								playSound(soundNo);
								Log.d(TAG, "再生番号 " + soundNo);
							}
						}, delay * 1000);

						mNextSOUNDDelay = -1;
					}
				}
			});
		}
	}


	/**
	 * 次回再生する音のID
	 * @param mNextSOUNDNo
	 */
	public void setmNextSOUNDNo(int mNextSOUNDNo) {
		// Only stores the number; setmNextSOUNDDelay reads it at once, so set the number first.
		this.mNextSOUNDNo = mNextSOUNDNo;
	}

	/**
	 * 次回再生する音の遅延時間
	 * @param mNextSOUNDDelay
	 */
	public void setmNextSOUNDDelay(int mNextSOUNDDelay) {
		Log.d(TAG, "setmNextSOUNDDelay " + mNextSOUNDDelay);
		this.mNextSOUNDDelay = mNextSOUNDDelay;
		checkSOUNDChange();

	}



}
