/*
 * Loads one Music object per entry of a fixed track list and plays, pauses and fades between them.
 * onCreateResources must run before play, because it stores the engine and activity and fills
 * mMusic, either from MIDI assets or from downloaded files on external storage with a per-track
 * MIDI fallback. playingNo is shared by play, onPause, onResume and the fade-out runnable. That
 * runnable lowers the volume once a second and then starts mNextBGMNo, so setmNextBGMNo has to be
 * called before setmNextBGMDelay, which schedules the fade at once.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import jp.co.renravia.commonlib.MTRandom;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.util.debug.Debug;

public class MyMusic {
	private final String TAG = "MyMusic";
	private Activity mActivity;
	private Engine mEngine;
	private Context context;

	private int mNextBGMNo;
	/**
	 * Delay in seconds before the fade-out starts; -1 means no change is pending.
	 */
	private int mNextBGMDelay;

	public static final float DEFAULT_VOL	= 0.25f;
	public static final float FADE_VOL		= 0.04f;

	/**
	 * Each row pairs a MIDI asset name, loaded as "music_0_<name>.mid", with the file name of the
	 * downloaded version. The row index is the track number that play takes.
	 */
	private String[][] music_list = {
			// Midi版、ストリーミング版
			{ "fantasyland",				"stage_01" },
			{ "cheerfulman",				"stage_02" },
			{ "adventure",					"stage_03" },
			{ "uneasyness",					"stage_04" },
			{ "dream",						"stage_05" },
			{ "a_new_ordeal",				"stage_11" },
			{ "a_never_ending_maze",		"stage_12" },
			{ "challenger",					"stage_13" },
			{ "courage_to_overflowing",		"stage_14" },
			{ "you_can_do_it",				"stage_15" },
			{ "trap",						"stage_16" },
			{ "full_power",					"stage_17" },
			{ "my_pace",					"stage_18" },
			{ "to_the_future",				"stage_21" },
			{ "eternal_promise",			"stage_22" },
			{ "human_bonds",				"stage_23" },
			{ "piece_of_my_heart",			"stage_24" },
	};

	/**
	 * A slot stays null until midiInit or samplingInit loads it, and a failed load leaves it null.
	 */
	private Music[] mMusic;

	private Handler handler;

	public static final String	BGM_DIR		= "CE2_BGM";
	/**
	 * These values match what MyPreference.getBgmType returns.
	 */
	public static final int		MIDI		= 0;
	public static final int		TYPE_0		= 1;
	public static final String	TYPE_0_DIR	= "type0";
	public static final int		TYPE_1		= 2;
	public static final String	TYPE_1_DIR	= "type1";

	MyPreference mMyPreference;

	// BGM再生のために必要なメンバ
	private int playingNo;


	/**
	 * Only sizes the array; no track is loaded until onCreateResources.
	 */
	public MyMusic(Context context) {
		mMusic = new Music[music_list.length];
		this.context = context;

		mMyPreference = new MyPreference(context);
	}

	public void onCreateResources(Engine pEngine, Activity pActivity) {
		mActivity	= pActivity;
		mEngine		= pEngine;

		// Clears any pending change left from an earlier run. A type other than MIDI or TYPE_1
		// reads the type0 folder.
		mNextBGMDelay = -1;

		// ミュージックの生成 設定によってMIDIかmp3か決める
		int type = mMyPreference.getBgmType();
		// Each downloaded type loads from its own folder.
		if(type == MIDI) {
			// MIDIの初期化
			midiInit();
		} else {
			// mp3の初期化
			samplingInit(type == TYPE_1 ? TYPE_1_DIR : TYPE_0_DIR);
		}
	}

	public void midiInit() {
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// A single IOException ends the loop, so every slot after the failing track stays
			// null.
			for(int i = 0; i < music_list.length; i++) {
				mMusic[i] = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.context, "music_0_" + music_list[i][0] + ".mid");
			}
		} catch(final IOException e) {
			Debug.e(e);
		}
	}
	public void samplingInit(String dir) {
		boolean existAll = true;

		MusicFactory.setAssetBasePath("mfx/");
		for(int i = 0; i < music_list.length; i++) {
			// ファイルが存在するか
			String path = Environment.getExternalStorageDirectory() + "/" + mActivity.getPackageName() + "/" + BGM_DIR + "/" + dir + "/" + music_list[i][1];
			// The path is <external storage>/<package>/CE2_BGM/<dir>/<stage name>, with no
			// extension added.
			boolean bool = fileExists(path);

			// A missing file falls back to the MIDI asset and clears existAll.
			if(!bool) {
				try {
					mMusic[i] = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.context, "music_0_" + music_list[i][0] + ".mid");
					existAll = false;
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else {
				// ダウンロード済み
				File file = new File(path);
				try {
					// A file that exists but fails to load also falls back to MIDI, but existAll
					// stays true in that case.
					mMusic[i] = MusicFactory.createMusicFromFile(this.mEngine.getMusicManager(), file);
				} catch(Exception e) {
					e.printStackTrace();
					try {
						mMusic[i] = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.context, "music_0_" + music_list[i][0] + ".mid");
					} catch(Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}

		// BGMの種類をmidiに戻しておく
		if(!existAll) {
			// The write is posted to the UI thread with a fresh MyPreference. Tracks already
			// loaded for this run stay as they are, and the next load uses MIDI.
			mActivity.runOnUiThread(new Runnable(){
				public void run(){
					MyPreference mMyPreference = new MyPreference(context);
					mMyPreference.setBgmType(0);
				}
			});
		}
	}

	public void play(int no) {
		Log.d(TAG, "play");
		// コンフィグ上、音を鳴らす場合だけ鳴らす
		if(this.mMyPreference.getSound()) {
			if(no == -1) {
				// 乱数で曲を選ぶ
				while(true) {
					Random r = new MTRandom();
					// nextInt(length - 2) gives 0 to 14 for 17 tracks. The loop then rejects 13,
					// so tracks 13, 15 and 16 are never picked at random. A new MTRandom is
					// created on each try.
					no = r.nextInt(this.mMusic.length - 2);
					// 13番の曲は除外
					if(no != 13) {
						break;
					}
				}
			}
			this.playingNo = no;
			// Calling play on a track that is already playing pauses it, so play works as a
			// toggle.
			if(this.mMusic[no].isPlaying()) {
				this.mMusic[no].pause();
			} else {
				AudioManager mng = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
				// In silent or vibrate mode the track still plays, but at volume 0.
				if (mng.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			        this.mMusic[no].setVolume(0, 0);
			    } else {
					this.mMusic[no].setVolume(DEFAULT_VOL);
				}
				this.mMusic[no].play();
			}
		}
	}
	private boolean fileExists(String filePath) {
		boolean result = false;
		// ファイルが存在するか
		File file = new File(filePath);
		if(file.exists()) {
			result = true;
		}
		return result;
	}

	private void checkBGMChange() {
		Log.d(TAG, "checkBGMChange mNextBGMDelay " + mNextBGMDelay);
		// The value is checked again inside the runnable because it may be cleared before the
		// runnable runs. new Handler() binds to the UI thread's looper, so the fade ticks run
		// there.
		if(mNextBGMDelay != -1) {
			Log.d(TAG, "セットされた");
			mActivity.runOnUiThread(new Runnable(){
				public void run(){
					if(mNextBGMDelay != -1) {
						Log.d(TAG, "mNextBGMDelay 後に " + mNextBGMDelay);
						handler = new Handler();
						handler.postDelayed(fadeOutToNextBGM, mNextBGMDelay * 1000);
						// 解除
						mNextBGMDelay = -1;
					}
				}
			});
		}
	}

	/**
	 * Starting from 0.25, each tick subtracts 0.04: 0.21, 0.17, 0.13, 0.09, 0.05, 0.01. The next
	 * tick gives -0.03, which stops the track and plays mNextBGMNo. A track that is not playing
	 * keeps vol at -1 and switches on the first tick.
	 */
	private final Runnable fadeOutToNextBGM = new Runnable() {
		public void run() {
			Log.d(TAG, "func");
			if((mMusic[playingNo] != null) && (!mMusic[playingNo].isReleased())) {
				Log.d(TAG, "FUNC mNextBGMDelay " + mNextBGMDelay);
				float vol = -1;
				if(mMusic[playingNo].isPlaying()) {
					vol = mMusic[playingNo].getVolume() - FADE_VOL;
					Log.d(TAG, "ボリューム下げます " + vol);
				}

				if(vol < 0) {
					mMusic[playingNo].stop();
					play(mNextBGMNo);
					Log.d(TAG, "次の曲 " + mNextBGMNo);
				} else {
					mMusic[playingNo].setVolume(vol);
					if(vol != 0) {
						handler.postDelayed(fadeOutToNextBGM, 1000);
					}
				}
			}
		}
	};
	public void onPause() {
		// 音を止める
		if(mMusic[playingNo].isPlaying()) {
			mMusic[playingNo].pause();
		}
	}
	public void onResume() {
		if(mMusic[playingNo] != null) {
			// play toggles, so this resumes a paused track, and only if sound is still enabled.
			play(playingNo);
		}
	}

	public void release() {
		// 特に解放するものは無い
	}

	public void setmNextBGMNo(int mNextBGMNo) {
		this.mNextBGMNo = mNextBGMNo;
	}
	public void setmNextBGMDelay(int mNextBGMDelay) {
		Log.d(TAG, "setmNextBGMDelay " + mNextBGMDelay);
		this.mNextBGMDelay = mNextBGMDelay;
		// Scheduling happens here, so a value of -1 schedules nothing.
		checkBGMChange();
	}
}
