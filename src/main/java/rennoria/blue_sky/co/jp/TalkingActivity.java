/*
 * Plays a stage's talk video, either from a downloaded file on external storage or streamed from a
 * URL, and shows the stage label and total point. onCreate may start a background download of the
 * video numbered stageNo + 1, sizes the view from the display height, and picks file or stream by
 * whether the local file exists. It then shows a progress dialog that cannot be cancelled. For a
 * local file, onPrepared dismisses the dialog and starts playback at once; for a stream it hands
 * off to bufferHandler, which polls until enough is buffered. The isDownloadFile flag must match
 * the source set on the view, and isError set in onError makes onCompletion finish the activity.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.download.DownLoadMovieController;
import rennoria.blue_sky.co.jp.sound.Se;

import java.io.File;

import jp.co.renravia.ad.AdController;

/**
 * 会話用Activity
 */
public class TalkingActivity extends Activity 
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** タグ */
	private static final String TAG = "TalkingActivity";
	/** 動画の横幅 */
	private static final int VIDEO_WIDTH = 480;
	/** 動画の縦幅 */
	private static final int VIDEO_HEIGHT = 320;
	/** 画面に対する動画の縮小率 */
	private static final double SCALE_RATIO = 0.6;
	
	/** ステージ情報のタグ */
	public static final String STAGE_NO_TAG = "stage_no";
	/** 国コードのタグ */
	public static final String LOCALE_TAG = "locale";
	
	/** 動画のバッファリング許容率 */
	private static final int BUFFER_PERCENTAGE = 10;
	/** バッファリングの間隔 */
	private static final int BUFFER_INTERVAL = 200;
	
	/** 会話動画を表示するビュー */
	private VideoView viv_talk;
	/** ステージ番号 */
	private int stageNo; 
	/** ロケール */
	private String locale;
	/** ロード中ダイアログ */
	private ProgressDialog progressDialog;
	/** 再生エラーフラグ */
	private boolean isError;
	/** ダウンロードフラグ */
	private boolean isDownloadFile;
	/** 広告コントローラ **/
	public AdController mAdController;
	
	/**
	 * 動画再生バッファリング用ハンドラ
	 */
	private Handler bufferHandler = new Handler(){
		// Runs on the main looper; each message reads the buffer percentage and either schedules
		// another poll or dismisses the dialog and starts playback.
		public void handleMessage(Message msg){
			//バッファリング完了率
			int percentage = viv_talk.getBufferPercentage();
			Log.d(TAG, "buffering... " + percentage+ "%");
			
			//バッファリング完了率が設定値に達していない場合はBUFFER_INTERVALの間隔で再チェック
			if (percentage < BUFFER_PERCENTAGE){
				// obtainMessage() here is this handler's own method, so the message comes back to
				// handleMessage; for example, at 4% buffered the check repeats 200 ms later.
				bufferHandler.sendMessageDelayed(obtainMessage(), BUFFER_INTERVAL);
			}
			//バッファリングが設定値に達した場合、動画を再生
			else {
				Log.d(TAG, "streaming start");
				progressDialog.dismiss();
	            viv_talk.start();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    //エフェクト音をメディアボリュームで再生されるようにする。
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
	    setContentView(R.layout.talking);
	   
	    mAdController = new AdController(getString(R.string.ad_unit_id),
	    									   findViewById(R.id.adMobView),
	    									   getString(R.string.sid), findViewById(R.id.medibaAdView),
	    									   getApplicationContext(), null, null);
	    
	    //スリープを無効化
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/* インテントからステージ情報を取得*/
		Intent intent = getIntent();
	    // When the intent has no stage extra, the stage currently being played in PlayerData is
	    // used.
	    stageNo = intent.getIntExtra(STAGE_NO_TAG, PlayerData.getInstance().getPlayingStageNumber());
	    
	    // The locale extra is used by the streaming URL and the local file path in playMoviePath
	    // alike.
	    locale = getIntent().hasExtra(LOCALE_TAG) ?
	    		  intent.getStringExtra(LOCALE_TAG) : Url.LOCALE[Url.getLocaleIndex()];
	    
	    // Depends only on stageNo, so it must run after stageNo is read above.
	    callMovieDownLoad();
	    
	    /* ステージ */
	    TextView txv_stage = (TextView)findViewById(R.id.txv_stage);
	    int tutorialMode = PlayerData.getInstance().getTutorialMode();
	    String stagePrefix = null;
	    // A tutorial mode of 1 selects the stage_t prefix; any other value selects stage_m.
	    if (tutorialMode == 1){
	    	stagePrefix = getString(R.string.stage_t);
	    }
	    else {
	    	stagePrefix = getString(R.string.stage_m);
	    }
	    
	    String stageNoZero = "";
	    // Pads to two digits: stage 7 becomes "07", while stage 12 stays "12".
	    if (stageNo < 10){
	    	stageNoZero = "0";
	    }
	    
	    // Example: the stage label, a space, the prefix, then "07" for stage 7.
	    String stageNoText = getString(R.string.stage) + " " 
	    		+ stagePrefix + stageNoZero + stageNo;
	    txv_stage.setText(stageNoText);
	    
	    /*　合計得点　*/
	    long point = PlayerData.getInstance().getTotalPoint();
	    String pointText = getString(R.string.point) + "×" + point;
	    TextView txv_point = (TextView)findViewById(R.id.txv_point);
	    txv_point.setText(pointText);
	    
	    //動画表示用ビュー
	    viv_talk = (VideoView)findViewById(R.id.viv_talk);
	    viv_talk.setOnPreparedListener(this);
	    viv_talk.setOnCompletionListener(this);
	    viv_talk.setOnErrorListener(this);
	    
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int displayHeight = dm.heightPixels;
	    
	    //表示する動画の大きさ
	    double scale = (double)displayHeight / (double)VIDEO_HEIGHT;
	    // Scales to fill the display height and keeps the 480:320 aspect, then shrinks by 0.6; a
	    // 720 px tall display gives scale 2.25, so 1080×720, then 648×432.
	    double scaledVideoWidth = VIDEO_WIDTH * scale;
	    double scaledVideoHeight = VIDEO_HEIGHT * scale;
	    scaledVideoWidth = scaledVideoWidth * SCALE_RATIO;
	    scaledVideoHeight = scaledVideoHeight * SCALE_RATIO;
	    
	    // The int casts drop fractional pixels.
	    LinearLayout.LayoutParams lp = 
	    		new LinearLayout.LayoutParams((int)scaledVideoWidth, (int)scaledVideoHeight);
	    viv_talk.setLayoutParams(lp);
	    
	    /*　動画をセット　*/
	    
	    //ダウンロード中メッセージ
	    String downloadingMessage = "";
	    	
	    // The local path is built from the locale field, so the locale extra also decides which
	    // downloaded file counts as present.
	    if(isMovieFile(stageNo)) {
	    	//ダウンロード済みの動画を再生する場合は、進捗ダイアログを即表示
	    	isDownloadFile = true;
	    	// isDownloadFile must be set before preparation finishes, because onPrepared reads it
	    	// to choose immediate start or buffer polling.
	    	viv_talk.setVideoPath(playMoviePath( stageNo ) );
	    	Log.d(TAG, "play download file");
	    }
	    else{
	    	// Only the streaming case gets a dialog title; a local file leaves it empty.
	    	downloadingMessage = getString(R.string.downLoading);
	    	
	    	//ダウンロードのない音声はストリーミング再生をするためバッファコントロール用ハンドラを利用
	    	isDownloadFile = false;
	    	viv_talk.setVideoURI(Uri.parse(createMovieUrl(locale, stageNo)));
	        Log.d(TAG, "use streaming");
	    }
	    
	    //ロード中ダイアログ
	    progressDialog = new ProgressDialog(this);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setTitle(downloadingMessage);
	    progressDialog.setMessage(getString(R.string.movie_wait));
	    // Because the dialog cannot be cancelled, only playback start or an error closes it.
	    progressDialog.setCancelable(false);
	    progressDialog.show();        
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this); // Google Analytics Trackerにアクセス。
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); // Google Analytics Trackerにアクセス。
	}
	
	@Override
	public void onResume(){
		super.onResume();
		mAdController.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		mAdController.onPause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Drops pending buffer polls, so none calls start on the view after the activity is gone.
		bufferHandler.removeCallbacksAndMessages(null);
		mAdController.onDestroy();
	}
	
	/**
	 * リプレイボタンのコールバック
	 * @param v
	 */
	public void img_replayImageButtonOnClick(View v){
		// The file check is made again on every replay, so the source can switch between stream
		// and local file; setting a source prepares again and reaches onPrepared.
		Se.getInstance().se(Se.BUTTON_PUSH);
		//ダウンロード済みの動画を再生する場合は、進捗ダイアログを即表示
		if (isMovieFile(stageNo)){
			isDownloadFile = true;
	    	viv_talk.setVideoPath(playMoviePath( stageNo ) );
		}
		else {
			isDownloadFile = false;
			//再生する音声ファイルをセット
			viv_talk.setVideoURI(Uri.parse(createMovieUrl(locale, stageNo)));
		}
		
		//進捗ダイアログを表示
        progressDialog.show();
	}
	
	/**
	 * ランキングボタンのコールバック
	 * @param v
	 */
	public void img_rankingImageButtonOnClick(View v){
		//決定音を再生
		Se.getInstance().se(Se.BUTTON_PUSH);
		
		//ランキングサイトにアクセス
		String url = Url.RANKING[Url.getUrlIndex()];
		// The query always uses stageNum=1, the SNS uid and the current language code, and the
		// page opens in an external browser.
		Uri uri = Uri.parse(url + "/?stageNum=1&uid="
				+ SnsStatus.getInstance().getUid() + "&langcode=" + Url.LOCALE[Url.getLocaleIndex()]);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);
	}

	
	/**
	 * とばすボタン　#img_skipImageButtonのコールバック
	 * @param v
	 */
	public void img_skipImageButtonOnClick(View v){
		//SEを鳴らす
		Se.getInstance().se(Se.BUTTON_PUSH);
		
		viv_talk.setVisibility(View.VISIBLE);
		//本編へ移行してこのActivityを終わらせる
		Intent i = new Intent(getApplicationContext(), GreatMission2E3Activity.class);
		startActivity(i);
		// Finishing removes this screen, so Back from the next screen does not return to the
		// video.
		finish();
	}
	
	/**
	 * 音声ファイルをダウンロード
	 *
	 */
	private void callMovieDownLoad () {
		
		// Only stages below 31 trigger a download, and the file fetched is numbered stageNo + 1,
		// formatted by Url.numberFormat.
		if(stageNo < 31) {
			File sd_file = Environment.
				getExternalStorageDirectory();
			
			String file_name = "voice_" + Url.numberFormat(stageNo + 1) + ".mp4";
			File file = new File(sd_file.getAbsolutePath() + "/CE2_MOVIE/"
		    						+ Url.LOCALE[Url.getLocaleIndex()] + "/" + file_name );
		    // Downloads only when the file is missing; mkdirs creates the CE2_MOVIE/<locale>
		    // directory first.
		    if(!file.exists()) {
		    	file.getParentFile().mkdirs();
		    	DownLoadMovieController dlmc = new DownLoadMovieController();
		    	// DownloadTask is an inner class, so it is created through a
		    	// DownloadMovieController instance.
		    	DownLoadMovieController.DownloadTask dlt = dlmc.new DownloadTask();
		    	// Passes the full URL, the directory relative to external storage, the file name,
		    	// and MOVIE_FILE_SIZE[locale index][0] as a string.
		    	dlt.execute(Url.MOVIE_URL[Url.getUrlIndex()] 
		    	                    + Url.LOCALE[Url.getLocaleIndex()] + "/" + file_name ,
		    	                    "/CE2_MOVIE/" + Url.LOCALE[Url.getLocaleIndex()], 
		    	                    file_name, Integer.toString(Url.MOVIE_FILE_SIZE[Url.getLocaleIndex()][0] ));
		    }
			
		}
		
	}
	
	/**
     * 動画データ準備完了
     */
	public void onPrepared(MediaPlayer mp){
		//ダウンロード済みの場合はすぐに再生開始
		if (isDownloadFile){
			// A local file needs no buffering wait.
			progressDialog.dismiss();
            viv_talk.start();
		}
		//ストリーミング再生の場合は途中で再生をあきらめるのでバッファリング用ハンドラを利用
		else{
			// For a stream, the first buffer check is posted at once; later ones are spaced by
			// BUFFER_INTERVAL.
			Message msg = new Message();
			msg.what = 0;
			bufferHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 動画が再生完了
	 */
	public void onCompletion(MediaPlayer mp){
		//エラーが発生した場合はこのActivityを終了
		if (isError){
			// After a normal end nothing happens, so the user can still replay or skip.
			finish();
		}
	}
	
	/**
	 * 動画の再生中にエラーが発生
	 */
	public boolean onError(MediaPlayer mp, int what, int extra){
		progressDialog.dismiss();
		isError = true;
		
		// Returning false lets VideoView show its own error dialog and then call the completion
		// listener, which is how onCompletion sees isError and finishes.
		return false;
	}
	
	/**
	 * 会話ファイルのURLを生成
	 * @return
	 */
	private String createMovieUrl(String locale, int stageNo)
	{
	    // The base URL always comes from entry 1 of Url.MOVIE_URL, not from Url.getUrlIndex().
	    int test = 1;
	    StringBuilder sb = new StringBuilder();
	    // Result shape: base + locale + "/voice_" + formatted stage number + ".mp4".
	    sb.append(Url.MOVIE_URL[test]);
	    sb.append(locale + "/");
	    String strStageNo = Url.numberFormat(stageNo);
	    sb.append("voice_" + strStageNo);
	    sb.append(".mp4");
	    
	    Log.d(TAG, "MovieURL: " + sb.toString());
	    return sb.toString();
	}
	
	/**
	 * 指定したロケール、ステージに対応する動画の再生用URIを返す
	 * @param stageNo ステージ番号
	 * @return ロケールとステージに対応する動画の再生用URI
	 */
	private String playMoviePath ( int stageNo ) {

		File sd_file = Environment.
		getExternalStorageDirectory();

		// Shape: <external storage>/CE2_MOVIE/<locale>/voice_<formatted stage>.mp4, which
		// isMovieFile also checks.
		String s = sd_file.getAbsolutePath() + "/CE2_MOVIE/" + locale + "/";
		String strStageNo = Url.numberFormat(stageNo);
		String s1 = "voice_" + strStageNo;

		return (s + s1 + ".mp4");
	}
	/**
	 * SDカードに動画ファイルがあるかどうかの判定メソッド
	 * @param stageNo int
	 * @return boolean
	 */
	private boolean isMovieFile(int stageNo) {
		// isFile is false both for a missing path and for a directory at that path.
		File f = new File(playMoviePath(stageNo));
		return f.isFile();
	}
}
