/*
 * Plays the epilogue video and then leads to the staff roll screen reached from the selection
 * view. It prefers a copy stored on external storage and streams the video otherwise. onCreate
 * checks for a local file at a path built from the locale and the fixed number 31. If the file
 * exists, the VideoView plays that path and the spinner has an empty title; otherwise it streams
 * the URL and titles the spinner as a download. onPrepared dismisses the spinner and starts
 * playback. onError dismisses it and flags the error, so the onCompletion call that follows closes
 * the screen. AdController and analytics follow the activity lifecycle.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.VideoView;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.Se;

import java.io.File;

import jp.co.renravia.ad.AdController;

public class EpilogSelectViewActivity extends Activity implements View.OnClickListener,
                                                MediaPlayer.OnPreparedListener,
                                                MediaPlayer.OnCompletionListener,
                                                MediaPlayer.OnErrorListener {

	/**
	 * Key for an intent extra that onCreate here does not read, since the stage number is fixed.
	 */
	public static final String STAGE_NO_TAG        = "stage_no";
    public static final String LOCALE_TAG		   = "locale";
	
	private static final String TAG             = "TalkingActivity";

	private static final double MARGIN_RATIO    = -0.07;
	/**
	 * The video takes 60% of the screen height, and VIDEO_WIDTH by VIDEO_HEIGHT keeps a 3:2 shape
	 * when scaled.
	 */
	private static final double SCALE_RATIO     = 6/10.0;
	private static final int VIDEO_WIDTH        = 480;
	private static final int VIDEO_HEIGHT       = 320;
	
	private int stageNo;
	private String locale;
    private ProgressDialog progressDialog;
    private VideoView viv_talk;
    /**
     * Set by onError and read by onCompletion, so only a failed playback closes the screen on
     * completion.
     */
    private boolean isError;
    
    public AdController mAdController;
    
  	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        //音調整
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // レイアウト設定
        setContentView(R.layout.epilog);
        
        ImageButton imb_replay = (ImageButton) findViewById(R.id.imb_replay);
        imb_replay.setOnClickListener(this);
        
        ImageButton imb_skip = (ImageButton) findViewById(R.id.imb_skip);
        imb_skip.setOnClickListener(this);
        
        // エピローグ動画の番号
        stageNo = 31;
        Log.d(TAG, "stage no: " + stageNo);
        
        // This one locale value picks both the stream URL and the local directory searched by
        // playMoviePath.
        locale = getIntent().hasExtra(LOCALE_TAG) ? getIntent().getStringExtra(LOCALE_TAG)
				: Url.LOCALE[Url.getLocaleIndex()];
		Log.d(TAG, "locale: " + locale);
		
		LinearLayout lin_header = (LinearLayout) findViewById(R.id.lin_header);
		lin_header.setVisibility(View.INVISIBLE);
		
        mAdController = new AdController(getString(R.string.ad_unit_id),
				                        findViewById(R.id.adMobView),
				                        getString(R.string.sid),
				                        findViewById(R.id.medibaAdView),
				                        getApplicationContext(),
				                        null,
				                        null);
		
        // ビデオビュー設定
        viv_talk = (VideoView) findViewById(R.id.viv_talk);
        viv_talk.setOnPreparedListener(this);
        viv_talk.setOnCompletionListener(this);
        viv_talk.setOnErrorListener(this);
       
        // ビデオ画面のサイズ調整
 		DisplayMetrics disp = new DisplayMetrics();
 		getWindowManager().getDefaultDisplay().getMetrics( disp );
 		int width = disp.widthPixels;
 		int height = disp.heightPixels;
 		float density = disp.scaledDensity;
 		// For example, a screen 1080 pixels high gives 1080/320 = 3.375, so the view is
 		// 480*3.375*0.6 = 972 by 320*3.375*0.6 = 648 pixels.
 		double dd = (double) height / VIDEO_HEIGHT ;
 		double videoWidth = VIDEO_WIDTH * dd * SCALE_RATIO;
 		double videoHeight = VIDEO_HEIGHT * dd * SCALE_RATIO;
 		double margin = videoHeight * MARGIN_RATIO;
 		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)videoWidth,
 				                                                    (int)videoHeight);
 		viv_talk.setLayoutParams( lp );
        
        
 		// Stays empty for local playback; only the streaming branch sets the downloading title.
 		String titleStr = "";
 		
 		// The local file is used whenever it exists as a regular file; otherwise the video is
 		// streamed.
 		if (isMovieFile(stageNo)) {
 			viv_talk.setVideoPath(playMoviePath(stageNo));
 		} else {
 			// 動画の再生
        	viv_talk.setVideoURI(Uri.parse(createMovieUrl(locale, stageNo)));
        	
        	titleStr = getString(R.string.downLoading);
 		}
        
        // ダウンロード進捗ダイアログ表示
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(titleStr);
        progressDialog.setMessage(getString(R.string.movie_wait));
        progressDialog.setCancelable(false);
        // Shown in both branches and dismissed only by onPrepared or onError.
        progressDialog.show();
    }
  	@Override
	public void onStart(){
		super.onStart();
		// Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop(){
		super.onStop();
		// Google Analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

    @Override 
    public void onResume() {
    	super.onResume();
        mAdController.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();

    	mAdController.onDestroy();
    }
  	
    @Override
    protected void onPause() {
    	super.onPause();

    	mAdController.onPause();
    }
    
    @Override
    public void onClick(View v) {
    	/* SE再生 */
    	Se.getInstance().se(Se.BUTTON_PUSH);
    	if (v.getId() == R.id.imb_replay) {
    		// Replay always streams from the URL, even when the first playback came from the local
    		// file.
    		viv_talk.setVideoURI(Uri.parse(createMovieUrl(locale, stageNo)));
    		progressDialog.show();
    	} 
    	else if (v.getId() == R.id.imb_skip) {
    		viv_talk.setVisibility(View.VISIBLE);
    		staffrollActivity();
    	}
    }
    
    /**
     * スタッフロール
     */
	private void staffrollActivity() {
		// Opens the selection-view staff roll; finishing removes this screen from the back stack.
		Intent i = new Intent(getApplicationContext(), StaffRollSelectViewActivity.class);
		startActivity(i);
		finish();
	}
    
	public void onPrepared(MediaPlayer mp) {
		progressDialog.dismiss();
		// 動画の開始
		viv_talk.start();
	}

	public void onCompletion(MediaPlayer mp) {
		if (isError) {
			finish();
		}
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		// ダウンロードダイアログ非表示
		progressDialog.dismiss();
		isError = true;
        // Returning false makes MediaPlayer call onCompletion next, which sees isError and
        // finishes the activity.
        return false;
	}
	
	/**
	 * 動画URLを作成する
	 * @param locale
	 * @param stageNo
	 * @return 動画URL
	 */
	private String createMovieUrl(String locale, int stageNo) {
		// Builds the base movie URL for the current URL index, then the locale and "/", then
		// "voice_" plus the number as formatted by Url.numberFormat, then ".mp4".
		StringBuilder sb = new StringBuilder();
		sb.append(Url.MOVIE_URL[Url.getUrlIndex()]);  
		sb.append(new StringBuilder().append(locale).append("/").toString());
		String strStageNo = Url.numberFormat(stageNo);
		sb.append("voice_" + strStageNo);
		sb.append(".mp4");

		Log.d("MOVIE URL", sb.toString());
		
		return sb.toString();
	}
	
	/**
	 * 動画(.mp4)が保存されているパスを取得する端末に保存されている動画：エピローグ
	 * @param stageNo
	 * @return 動画ファイルのパス
	 */
	private String playMoviePath(int stageNo) {
		// The directory uses the same locale as the stream URL, so the local lookup
		// and the stream URL agree in locale.
		File sd_file = Environment.getExternalStorageDirectory();
		// The file name uses the same "voice_" plus formatted number plus ".mp4" as the end of the
		// stream URL, so a local copy stored under that name is found.
		String dirPath = sd_file.getAbsolutePath() + "/CE2_MOVIE/" + locale +  "/";
		String strStageNo = Url.numberFormat(stageNo);
		String fileName = "voice_" + strStageNo;
		return dirPath+fileName+".mp4";
	}
	private boolean isMovieFile(int stageNo) {
		// isFile() is false for a missing path or for a directory, and either case falls back to
		// streaming.
		File file = new File(playMoviePath(stageNo));
		boolean result = file.isFile();
		return result;
	}
	
}
