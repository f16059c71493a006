/*
 * Loads short sound effects and voice clips into a SoundPool on a background thread when
 * constructed, and plays them by the index constants. se() plays at half volume, but only with the
 * sound setting on and after a sample has loaded. voicePlay() plays at full volume whenever the
 * voice setting is on. A static instance is kept for shared use, along with MediaPlayer flags that
 * callers set.
 */
package rennoria.blue_sky.co.jp.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import rennoria.blue_sky.co.jp.R;

import jp.co.renravia.rennoria.MyPreference;

public class Se implements MediaPlayer.OnCompletionListener {

	private final static String TAG = "Se";

	private MediaPlayer sePlayer;
	private boolean sePlay;
	private boolean se;

	private Context context;

	SoundPool soundPool;
	/**
	 * Array and pool size; the constants index up to 30, and unloaded slots hold 0.
	 */
	int MAX_SOUND_COUNT = 34 ;
	private int[] sounds = new int[MAX_SOUND_COUNT];

	private boolean buttonPushLoadComplete = false;

	public static final int BUTTON_PUSH = 1;
	public static final int YATTO_CLEAR = 18;
	public static final int KOKOMADE_MUZUKASHITTEKA = 19;
	public static final int TEKOZUTTAZE = 20;
	public static final int CLEAR_GANBATTANA = 21;
	public static final int YATTA = 25;
	public static final int YOSHI = 29;
	public static final int WAI = 30;

	private MyPreference mMyPreference;

	/** The shared Se (the one the application, Globals, made) for the code that asks getInstance(). */
	private static Se instance;


	public Se(Context context) {

		this.context = context;

		this.mMyPreference = new MyPreference(context);

		Initialize();
	}

	public static Se getInstance() {

		return instance;
	}

	public static void setInstance(Se se) {
		instance = se;
	}

	public void Initialize() {

				// 効果音の読み込みは別スレッドで行う
				new Thread(new Runnable() {

			        @Override
			        public void run() {

			            // Created on the loading thread, so soundPool is null until that thread
			            // runs.
			            soundPool =  new SoundPool(MAX_SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);

						soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

							@Override
							public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

								Log.d(TAG, "sampleId "+sampleId + " status " + status);
						        // Status 0 means a successful load. Any sample that loads sets the
						        // flag, which se() checks before playing.
						        if(status == 0){
						        	buttonPushLoadComplete = true;
						        }
							}
						});

						// Each sample id is stored at the index of its constant, so
						// se(BUTTON_PUSH) plays se_01.
						sounds[BUTTON_PUSH] = soundPool.load(context, R.raw.se_01, 1);
						sounds[YATTO_CLEAR] = soundPool.load(context, R.raw.voice32, 1);
						sounds[KOKOMADE_MUZUKASHITTEKA] = soundPool.load(context, R.raw.voice33, 1);
						sounds[TEKOZUTTAZE] = soundPool.load(context, R.raw.voice34, 1);
						sounds[CLEAR_GANBATTANA] = soundPool.load(context, R.raw.voice35, 1);
						sounds[YATTA] = soundPool.load(context, R.raw.map01, 1);
						sounds[YOSHI] = soundPool.load(context, R.raw.map02, 1);
						sounds[WAI] = soundPool.load(context, R.raw.map03, 1);


			        }
			    }
				).start();
	}
	
	/**
	 * SE
	 * @param no
	 */
	public void se(int no){

		if(this.mMyPreference.getSound() && this.buttonPushLoadComplete){
			// Left and right volume 0.5, priority 0, no loop, normal rate.
			soundPool.play(sounds[no], 0.5f, 0.5f, 0, 0, 1);
		}
	}

	/**
	 * Voice
	 * @param no
	 */
	public void voicePlay(int no){

		if(this.mMyPreference.getVoice()){
			// Full volume; only the voice setting is checked, not the load flag.
			soundPool.play(sounds[no], 1.0f, 1.0f, 0, 0, 1);
		}
	}

	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		Log.d(TAG, "onCompletion");
		// The playing flag is cleared only while the se flag is set.
		if(isSe()){
			
			sePlay = false;
		}
	}

	public void release(){
		// the pool is made on the loading thread, which may not have run yet
		if(soundPool != null){
			soundPool.release();
		}
	}

	public void setSePlay(boolean sePlay) {
		this.sePlay = sePlay;
	}
	
	public void setSe(boolean se) {
		this.se = se;
	}
	
	public boolean isSe(){

		return this.se;
	}

	public void setSePlayer(MediaPlayer sePlayer) {
		this.sePlayer = sePlayer;
	}

	public MediaPlayer getSePlayer(){

		return this.sePlayer;
	}

	public boolean isSePlay(){

		return this.sePlay;
	}	
}
