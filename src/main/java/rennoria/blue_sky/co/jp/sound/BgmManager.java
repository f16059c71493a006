package rennoria.blue_sky.co.jp.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import jp.co.renravia.rennoria.MyPreference;

public class BgmManager {

	private final static String TAG = "BgmManager";

	private Context context;

	private MediaPlayer mMediaPlayer;
	private MyPreference mMyPreference;


	public BgmManager(Context context) {

		this.context = context;
		this.mMyPreference = new MyPreference(context);
	}
	/**
	 * クリエイト
	 * @param resId
	 */
	public void create(int resId){
		this.mMediaPlayer = MediaPlayer.create(this.context, resId);
	}

	/**
	 * スタート
	 */
	public void start(){

		if(mMyPreference.getSound() && mMediaPlayer != null){

			if(mMediaPlayer.isPlaying()) {
				pause();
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
}
