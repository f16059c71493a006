package rennoria.blue_sky.co.jp.download;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.sound.BgmManager;

import java.util.List;

/**
 * ボイスをダウンロードするクラス
 */
public class VoiceDownloadRunnable implements Runnable {
	
	/** ボイスのダウンロードの処理を終了したか否か(成功か失敗かは区別しない) */
	private boolean voiceDownLoad;
	/** 音楽 */
	private MediaPlayer voice;
	/** ステージ番号 */
	private String stageNum;
	/** ボイス番号 */
	private String voiceNum;
	/** voiceListのIndex */
	private int listIndex;
	
	/** ロガー */
	private final static String TAG = "VoiceDownloadRunnable";
	
	/** ハンドラ */
	private Handler handler;
	/** リスナ */
	private Runnable listener;
	
	/**
	 * コンストラクタ
	 * @param index voiceListのIndex
	 */
	public VoiceDownloadRunnable(final int index, final String stageNum, final String voiceNum){
		// With no handler, run writes its result straight into the BgmManager voice list at this
		// index.
		setUp(null, null, index, stageNum, voiceNum);
	}
	
	/**
	 * コンストラクタ
	 * @param handler
	 * @param listener
	 * @param index voiceListのIndex
	 * @param stageNum ステージ番号
	 * @param voiceNum ボイス番号
	 */
	public VoiceDownloadRunnable(final Handler handler, final Runnable listener, final int index, final String stageNum, final String voiceNum){
		setUp(handler, listener, index, stageNum, voiceNum);
	}
	
	/**
	 * メンバ変数を初期化します。
	 * @param handler ハンドラ
	 * @param listener リスナ
	 * @param index voiceListのIndex
	 * @param stageNum ステージ番号
	 * @param voiceNum ボイス番号
	 */
	private void setUp(final Handler handler, final Runnable listener, final int index, final String stageNum, final String voiceNum) {
		this.handler = handler;
		this.listener = listener;
		setListIndex(index);
		this.stageNum = stageNum;
		this.voiceNum = voiceNum;
	}
	
	/**
	 * 呼び出された時に実行されます。
	 */
	@Override
	public void run() {
		try {
			//voice
			StringBuilder voiceFileName = new StringBuilder();
			voiceFileName.append(Url.MOVIE_URL[Url.getUrlIndex()]);
			voiceFileName.append(Url.LOCALE[Url.getLocaleIndex()]);		//ja, en, zh-rCN
			voiceFileName.append("/"); 				// /
			voiceFileName.append("voice"); 			// voice
			voiceFileName.append("_00"); 				// _00
			voiceFileName.append(".mp3");
			setVoice(BgmManager.getInstance().create(voiceFileName.toString()));
			// If create returns null, this line throws, and like any other exception it ends as a
			// failed download.
			getVoice().setLooping(false);		// ボイスをぐるぐるさせないためfalseに設定
			
			//ダウンロード結果フラグをtrueに
			setVoiceDownLoad(true);
		} catch (Exception e) {
			//ダウンロード結果フラグをfalseに
			setVoiceDownLoad(false);
		} finally {
			// When a handler is given, the listener is posted and the shared list is left
			// untouched, so the listener must read the result through the getters.
			if(handler != null) {
				handler.post(listener);
			} else {
				//取得したサウンド設定用のフラグをtrueに(ダウンロード終了したよフラグ)
				List<VoiceDownloadData> voiceList = BgmManager.getInstance().getVoiceList();
				// An index past the end of the list or a null slot is skipped, so that entry never
				// gets marked finished.
				if(getListIndex() < voiceList.size() && voiceList.get(getListIndex()) != null) {
					//ダウンロードを終了したか否かをtrueに
					voiceList.get(getListIndex()).setVoiceDownload(true);
					
					// The finished flag is set for both outcomes; only the voice and the error
					// flag differ.
					if(isVoiceDownLoad()) {
						//ダウンロードに成功した音楽をセット
						voiceList.get(getListIndex()).setVoice(getVoice());
						Log.d(TAG, "download success!");
					} else {
						//音楽のダウンロードが失敗しているので空を入れておく
						voiceList.get(getListIndex()).setVoice(null);
						voiceList.get(getListIndex()).setVoiceDownloadError(true);
						Log.d(TAG, "download failed.");
					}
				}
			}
		}
	}
	
	/**
	 * ボイスのダウンロードの処理を終了したか否かを設定します。
	 @param value ボイスのダウンロードの処理を終了したか否か
	*/
	public void setVoiceDownLoad(final boolean value) {
		voiceDownLoad = value;
	}
	
	/**
	 * ボイスのダウンロードの処理を終了したか否かを返します。
	 @return ボイスのダウンロードの処理を終了したか否か
	*/
	public boolean isVoiceDownLoad() {
		return voiceDownLoad;
	}
	
	/**
	 * 音楽を設定します。
	 @param value 音楽
	*/
	public void setVoice(final MediaPlayer value) {
		voice = value;
	}
	
	/**
	 * 音楽を返します。
	 @return 音楽
	*/
	public MediaPlayer getVoice() {
		return voice;
	}
	
	/**
	 * voiceDataListのIndexを設定します。
	 @param index voiceDataListの指定のIndex
	 */
	public void setListIndex(final int index) {
		listIndex = index;
	}

	/**
	 * voiceDataListのIndexを返します。
	 @return voiceDataListのIndex
	 */
	public int getListIndex() {
		return listIndex;
	}
}
