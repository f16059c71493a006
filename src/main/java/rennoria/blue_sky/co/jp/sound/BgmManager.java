package rennoria.blue_sky.co.jp.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renravia.rennoria.MyPreference;
import jp.co.renravia.rennoria.app_config.Url;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.download.DownLoadFile;
import rennoria.blue_sky.co.jp.download.VoiceDownloadData;

public class BgmManager {

	private final static String TAG = "BgmManager";

	private Context context;

	private MediaPlayer mMediaPlayer;
	private MyPreference mMyPreference;

	/** The one instance the application (Globals) made, for the older screens and the E3 game. */
	private static BgmManager instance;
	/** Number of the stage BGM playing (Url.FILE_LIST index), -1 for none. */
	private static int currentPlayBgm = -1;
	/** Number of the stage BGM asked for by play(), taken by update(); -1 for none. */
	private int nextBgm = -1;
	/** The box-landing sound (boxSeSet). */
	private MediaPlayer sePlayer;
	/** The menu BGM of the older menu screens (getXmlBgm). */
	private MediaPlayer xmlBgm;
	/** The voices downloaded for the prologue, filled by VoiceDownloadRunnable. */
	private List<VoiceDownloadData> voiceList = Collections.synchronizedList(new ArrayList<VoiceDownloadData>());

	public BgmManager(Context context) {

		this.context = context;
		this.mMyPreference = new MyPreference(context);
	}
	/**
	 * クリエイト
	 * @param resId
	 */
	public MediaPlayer create(int resId){
		this.mMediaPlayer = MediaPlayer.create(this.context, resId);
		return this.mMediaPlayer;
	}

	/**
	 * スタート
	 */
	public void start(){
		start(mMediaPlayer);
	}

	/**
	 * Starts the given player as start() does the current one: only with the sound setting on,
	 * silent unless the ringer is in its normal mode.
	 */
	public void start(MediaPlayer mMediaPlayer){

		if(mMyPreference.getSound() && mMediaPlayer != null){

			if(mMediaPlayer.isPlaying()) {
				pause(mMediaPlayer);
			}
			AudioManager mng = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			// 通常の着信モード以外では無音にする
			if(mng.getRingerMode() != AudioManager.RINGER_MODE_NORMAL){
				mMediaPlayer.setVolume(0f, 0f);
			}else{
				mMediaPlayer.setVolume(0.25f, 0.25f);
			}
			mMediaPlayer.start();
		}
	}

	/**
	 * ストップ
	 */
	public void stop(){
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
	}

	/**
	 * ポーズ
	 */
	public void pause(){
		pause(mMediaPlayer);
	}

	public void pause(MediaPlayer mMediaPlayer){

		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			mMediaPlayer.pause();
		}
	}

	/**
	 * シーク
	 */
	public void seek(int position){

		mMediaPlayer.seekTo(position);
	}

	/**
	 * 破棄
	 */
	public void release(){

		stop();
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public static BgmManager getInstance() {
		return instance;
	}

	public static void setInstance(BgmManager bgmManager) {
		instance = bgmManager;
	}

	/** Sets the BGM number taken as playing; -1 makes the next play() start its BGM anew. */
	public static void setCurrentPlayBgm(int bgmNo) {
		currentPlayBgm = bgmNo;
	}

	public MediaPlayer getPlayer() {
		return mMediaPlayer;
	}

	public void setPlayer(MediaPlayer player) {
		this.mMediaPlayer = player;
	}

	/** Starts the current BGM from the given position in milliseconds. */
	public void start(int positionMs) {
		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(positionMs);
		}
		start();
	}

	/** Asks for stage BGM number bgmNo; update() switches to it. */
	public void play(int bgmNo) {
		nextBgm = bgmNo;
	}

	/** Asks for stage BGM number bgmNo and, when now is true, switches to it at once. */
	public void play(int bgmNo, boolean now) {
		play(bgmNo);
		if (now) {
			update();
		}
	}

	/**
	 * Called on each tick of the game: when another BGM has been asked for than the one playing,
	 * stops the playing one and starts the new one, looping, from the BGM type chosen in settings.
	 */
	public void update() {
		if (nextBgm < 0 || nextBgm == currentPlayBgm) {
			return;
		}
		int bgmNo = nextBgm;
		MediaPlayer player = startBgmFileFromSD(PlayerData.getInstance().getBgmType(), bgmNo);
		release();
		mMediaPlayer = player;
		currentPlayBgm = bgmNo;
		start();
	}

	/**
	 * A looping player of BGM number bgmNo (index in Url.FILE_LIST) of the given BGM type: the
	 * downloaded file under CE2_BGM/type{N} on the external storage, else the file of that name in
	 * the app (res/raw), else null.
	 */
	public MediaPlayer startBgmFileFromSD(int bgmType, int bgmNo) {
		if (bgmNo < 0 || bgmNo >= Url.FILE_LIST.length) {
			return null;
		}
		MediaPlayer player = null;
		if (bgmType >= 0 && bgmType <= 2) {
			// the folders DownLoadBgmController unpacks the packs into
			File file = new File(Environment.getExternalStorageDirectory() + "/CE2_BGM/type"
					+ bgmType + "/" + Url.FILE_LIST[bgmNo]);
			if (file.exists()) {
				player = create(file.getAbsolutePath());
			}
		}
		if (player == null) {
			try {
				player = MediaPlayer.create(context, R.raw.class.getField(Url.FILE_LIST[bgmNo]).getInt(null));
			} catch (ReflectiveOperationException e) {
				Log.d(TAG, "no BGM file " + Url.FILE_LIST[bgmNo]);
			}
		}
		if (player != null) {
			player.setLooping(true);
		}
		return player;
	}

	/**
	 * A prepared player of a sound file at a URL (a voice): an http file is downloaded first, into
	 * CE2_VOICE on the external storage. Null when the file cannot be had or played.
	 */
	public MediaPlayer create(String url) {
		String path = url;
		if (url.startsWith("http")) {
			File dir = new File(Environment.getExternalStorageDirectory(), "CE2_VOICE");
			dir.mkdirs();
			String name = Uri.parse(url).getLastPathSegment();
			if (DownLoadFile.download(url, "/CE2_VOICE", name, 1)) {
				return null;
			}
			path = new File(dir, name).getAbsolutePath();
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
		} catch (IOException e) {
			Log.d(TAG, e.toString());
			player.release();
			return null;
		}
		return player;
	}

	/** Makes the box-landing sound ready in the SE player (getSePlayer). */
	public void boxSeSet() {
		if (sePlayer == null) {
			sePlayer = MediaPlayer.create(context, R.raw.se_box);
		}
		if (sePlayer != null) {
			sePlayer.seekTo(0);
		}
	}

	public MediaPlayer getSePlayer() {
		return sePlayer;
	}

	/** The menu BGM of the older menu screens, made once, looping. */
	public MediaPlayer getXmlBgm() {
		if (xmlBgm == null) {
			xmlBgm = MediaPlayer.create(context, R.raw.bgm_02);
			if (xmlBgm != null) {
				xmlBgm.setLooping(true);
			}
		}
		return xmlBgm;
	}

	public List<VoiceDownloadData> getVoiceList() {
		return voiceList;
	}

	/** Plays a voice at full volume. */
	public void voicePlay(MediaPlayer voice) {
		if (voice != null) {
			voice.setVolume(1.0f, 1.0f);
			voice.start();
		}
	}

	/** Whether the voices are on in the older settings (PlayerData, 1 = on). */
	public static boolean setVoiceStatus(PlayerData playerData) {
		return playerData.getVoice() == 1;
	}
}
