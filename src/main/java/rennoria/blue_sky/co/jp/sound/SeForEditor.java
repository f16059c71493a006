/*
 * Loads fourteen short sounds into one SoundPool and plays them by array index, gated by the
 * player's settings in PlayerData. Initialize must run before se or voicePlay, since both use
 * soundPool and the ids it fills in. se plays only when the music setting is 1, and voicePlay only
 * when the voice setting is 1, yet both draw from the same table of ids. A static instance is
 * stored and returned for callers that share one object.
 */
package rennoria.blue_sky.co.jp.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;

/**
 * エディタSE用クラス
 */
public class SeForEditor {
	SoundPool soundPool;
	/**
	 * Size of the sounds table and the SoundPool's stream limit; valid indexes for se and
	 * voicePlay run from 0 to 13.
	 */
	int MAX_SOUND_COUNT = 14;
	int[] sounds = new int[MAX_SOUND_COUNT];
	private Context context;
	private static SeForEditor instance;
	private boolean sePlay;
	private MediaPlayer.OnCompletionListener listener;

	private PlayerData playdata = PlayerData.getInstance();

	public SeForEditor(Context context) {
		this.context = context;
	}

	/**
	 * 初期化処理
	 */
	public void Initialize() {
		soundPool = new SoundPool(MAX_SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
		sounds[0] = soundPool.load(context, R.raw.se_18, 1);
		sounds[1] = soundPool.load(context, R.raw.se_19, 1);
		sounds[2] = soundPool.load(context, R.raw.se_10, 1);
		sounds[3] = soundPool.load(context, R.raw.se_11, 1);
		sounds[4] = soundPool.load(context, R.raw.se_12, 1);
		sounds[5] = soundPool.load(context, R.raw.se_13, 1);
		sounds[6] = soundPool.load(context, R.raw.se_14, 1);
		sounds[7] = soundPool.load(context, R.raw.se_15, 1);
		sounds[8] = soundPool.load(context, R.raw.se_16, 1);
		sounds[9] = soundPool.load(context, R.raw.se_17, 1);
		sounds[10] = soundPool.load(context, R.raw.map01, 1);
		sounds[11] = soundPool.load(context, R.raw.map06, 1);
		sounds[12] = soundPool.load(context, R.raw.map08, 1);
		sounds[13] = soundPool.load(context, R.raw.map13, 1);
	}
	/**
	 * SE再生
	 * @param no  再生したい効果音の番号
	 */
	public void se(int no){
		if(playdata.getMusic() == 1){
			// Full volume on both channels, priority 0, loop 0 (play once), normal rate.
			soundPool.play(sounds[no], 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	/**
	 * 音声再生用メソッド
	 * @param no  再生したい音声音の番号
	 */
	public void voicePlay(int no){
		if(playdata.getVoice()==1){
			soundPool.play(sounds[no], 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	public static void setInstance(SeForEditor instance) {
		SeForEditor.instance = instance;
	}

	public static SeForEditor getInstance() {
		return instance;
	}

	public void setSePlay(boolean sePlay) {
		this.sePlay = sePlay;
	}

	public boolean isSePlay() {
		return sePlay;
	}

}
