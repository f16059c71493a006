package rennoria.blue_sky.co.jp.download;

import android.media.MediaPlayer;

/**
 * ボイスのダウンロードに関するデータ
 */
public class VoiceDownloadData {
	
	/** ボイス */
	private MediaPlayer voice = null;
	/** ボイスのダウンロードを終了したか否か(成功か失敗かは区別しない) */
	private boolean voiceDownload;
	/** ボイスのダウンロードでエラーが発生したか否か */
	private boolean voiceDownloadError;
	
	/**
	 * コンストラクタ
	 */
	public VoiceDownloadData(){
	}
	
	/**
	 * ボイスのダウンロード処理でエラーが発生したか否かを設定します。
	 @param value ボイスのダウンロード処理でエラーが発生したか否か
	*/
	public void setVoiceDownloadError(final boolean value) {
		// Set together with voiceDownload. On failure the runnable leaves voice null, so check
		// this flag before using getVoice.
		voiceDownloadError = value;
	}
	
	/**
	 * ボイスのダウンロード処理でエラーが発生したか否かを返します。
	 @return ボイスのダウンロード処理でエラーが発生したか否か
	*/
	public boolean isVoiceDownloadError() {
		return voiceDownloadError;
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
	 * ボイスのダウンロードの処理を終了したか否かを設定します。
	 @param value ボイスのダウンロードの処理を終了したか否か
	*/
	public void setVoiceDownload(final boolean value) {
		voiceDownload = value;
	}
	
	/**
	 * ボイスのダウンロードの処理を終了したか否かを返します。
	 @return ボイスのダウンロードの処理を終了したか否か
	*/
	public boolean isVoiceDownload() {
		// True after either outcome. Use isVoiceDownloadError to tell success from failure.
		return voiceDownload;
	}
}
