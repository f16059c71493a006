/*
 * Plays one stage's movie in a VideoView, either from a file already on the device or streamed
 * from a URL, and shows a progress dialog until playback can begin. onCreate reads the intent
 * extras and starts a download of the stage's file when it is missing from external storage. It
 * then builds the stage label and picks the source. onPrepared starts a local file at once; for a
 * stream it hands off to the static bufferHandler, which polls the buffer through the static weak
 * reference me until it reaches BUFFER_PERCENTAGE. Skip opens the screen chosen by nextActivityNo,
 * and an error sets isError so that the following completion closes the screen.
 */
package rennoria.blue_sky.co.jp;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rennoria.blue_sky.co.jp.download.DownLoadMovieController;
import rennoria.blue_sky.co.jp.sound.Se;

import java.io.File;
import java.lang.ref.WeakReference;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.commonlib.SkyLib;
import jp.co.renravia.rennoria.app_config.Url;

public class MoviePlayActivity extends FragmentActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String LOCALE_TAG = "locale";
    public static final String STAGE_NO_TAG = "stage_no";
    public static final String BARVIEW = "barview";
    public static final String NEXT_ACTIVITY_NO = "nextActivityNo";

    /**
     * Static, so the last value read from an intent is shared with every other instance; the
     * default is true, and false hides the header.
     */
    public static boolean barView;
    /**
     * Index into nextActivity, read from the intent on each onCreate: 0 means no next screen,
     * because entry 0 is null; 1 opens StageRetryActivity with the stage extras; 2 opens
     * StaffRollActivity.
     */
    public static int nextActivityNo;

    private Globals mGlobals;

    private VideoView viv_talk;
    private int mInternalStageNo;
    private int mStageMode;
    private int mDisplayStageNo;
    private String localeString;

    public AdController mAdController;
    MyProgressDialogFragment mMyProgressDialogFragment;


    private int mGameMode;

    /** 再生画面切換え用[] */
    public static final Class<?>[] nextActivity = {null, StageRetryActivity.class, StaffRollActivity.class };

    /**
     * True when the movie plays from a device file; onPrepared uses it to choose between starting
     * at once and waiting on the buffer.
     */
    private boolean isDownloadFile;
    private static final String TAG = "MoviePlayActivity";


    /**
     * Set only by onError and read by onCompletion to decide whether to close the screen.
     */
    private boolean isError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobals = (Globals) getApplication();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Must be set before any message reaches bufferHandler, because handleMessage dereferences
        // it; it is weak so the static handler does not keep a finished activity alive.
        me = new WeakReference<MoviePlayActivity>(this);
        setContentView(R.layout.movie_play);
        mAdController = new AdController(1,
                FirebaseRemoteConfig.getInstance(),
                getString(R.string.ad_unit_id),
                this.findViewById(R.id.adMobView),
                getString(R.string.amazon_app_key),
                (LinearLayout)findViewById(R.id.amazonMobileAdsView),
                this.getApplicationContext(),
                null,
                null );
        // 画面を常に点灯状態にするオプション
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // インテントをもとに各種パラメータを取得
        Intent intent = getIntent();
        mGameMode = intent.getIntExtra("gameMode", 1);
        // A missing stageMode gives -1, which is not 0, so the label then uses the stage_m prefix.
        mStageMode = intent.getIntExtra("stageMode", -1);

        // ステージ番号の設定(内部ステージ番号)
        mInternalStageNo = intent.getIntExtra("stageNum", 0);

        // 言語フラグ地指定
        int locale = Url.getLocaleIndex();
        // The locale extra only feeds the streaming URL; the storage check and download path below
        // always use the device locale index.
        if ( intent.hasExtra(LOCALE_TAG) == true ) {
            localeString = intent.getStringExtra(LOCALE_TAG);
        } else {
            // 指定がない場合は、デフォルトロケールの言語を使う
            localeString = Url.LOCALE[locale];
        }

        LinearLayout lin_header;
        // False hides the header with INVISIBLE, so it still keeps its space in the layout.
        barView = intent.getBooleanExtra(BARVIEW, true);
        if (barView != true) {
            lin_header = (LinearLayout) findViewById(R.id.lin_header);
            lin_header.setVisibility(View.INVISIBLE);
        }

        nextActivityNo = intent.getIntExtra(MoviePlayActivity.NEXT_ACTIVITY_NO, 0);

        File sd_file = Environment.getExternalStorageDirectory();
        String file_name = "voice_" + SkyLib.numberFormat(mInternalStageNo);
        File card_voice_file = new File(sd_file.getAbsolutePath() + "/rennoria.renravia.co.jp/CE2_MOVIE/" + Url.LOCALE[locale] + "/" + file_name + ".ce2mp4");
        // When the stage's .ce2mp4 file is absent, a DownloadTask gets the source URL, the target
        // directory, the file name and the expected size from MOVIE_FILE_SIZE[locale][0]. This
        // screen does not wait for it: the source below is chosen separately by
        // CommonLib.isMovieFile.
        if (card_voice_file.exists() == false) {
            // 音声ファイルをダウンロードする
            DownLoadMovieController.DownloadTask task = new DownLoadMovieController().new DownloadTask();
            task.execute(Url.MOVIE_URL[1] + Url.LOCALE[locale] + "/" + file_name + ".mp4", "/rennoria.renravia.co.jp/CE2_MOVIE/" + Url.LOCALE[locale], file_name + ".ce2mp4", Integer.toString(Url.MOVIE_FILE_SIZE[locale][0]));
        }

        // ステージ表示
        String stagePrefix;
        if ( mStageMode == 0 ) {
            stagePrefix = getString(R.string.stage_t);
        } else {
            stagePrefix = getString(R.string.stage_m);
        }
        int stageNo = mInternalStageNo;
        String stageNoZero = "";
        // Zero-pads single digits: stage 7 with stageMode 0 gives the stage text, a space, the
        // stage_t prefix and "07", while stage 12 gives "12".
        if ( stageNo < 10 ) {
            stageNoZero = "0";
        }
        String stageNoText = getString(R.string.stage) + " " + stagePrefix + stageNoZero + stageNo;

        TextView txv_stage = (TextView)findViewById(R.id.txv_stage);
        txv_stage.setText(stageNoText);


        viv_talk = (VideoView)findViewById(R.id.viv_talk);
        // This activity receives the prepared, completion and error callbacks, and they drive the
        // dialog and playback below.
        viv_talk.setOnPreparedListener(this);
        viv_talk.setOnCompletionListener(this);
        viv_talk.setOnErrorListener(this);

        String message = "";
        if ( CommonLib.isMovieFile(stageNo) == true ) {
            // A local file needs no network, so the dialog message stays empty.
            isDownloadFile = true;
            // 端末内のファイルを再生
            viv_talk.setVideoPath(CommonLib.playMoviePath(stageNo));
        } else {
            isDownloadFile = false;
            // ストリーミング再生
            viv_talk.setVideoURI(Uri.parse(CommonLib.createMovieUrl(localeString, stageNo)));
            // サーバから取得しているので、ネットワークにより遅延する可能性あり。
            message = getString(R.string.downLoading);
        }
        // プログレスダイアログを出してから、動画再生を始める
        // このダイアログは onPrepared() またはバッファ計測後に破棄
        mMyProgressDialogFragment = MyProgressDialogFragment.newInstance( message, getString(R.string.movie_wait));
        // 読み込みダイアログ表示
        mMyProgressDialogFragment.show(getSupportFragmentManager(), "progress");
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mAdController.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        mAdController.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending buffer polls; without this a delayed poll could still reach this instance
        // through me until it is collected.
        bufferHandler.removeMessages(0x00);
        mAdController.onDestroy();
    }

    /**
     * リプレイボタン
     * @param v
     */
    public void img_replayImageButtonOnClick(View v) {
        // Replay resets the source and shows the same dialog fragment again, so onPrepared fires
        // again and takes the same local or streaming path.
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        if ( CommonLib.isMovieFile(mInternalStageNo) == true ) {
            isDownloadFile = true;
            // 端末内のファイルを再生
            viv_talk.setVideoPath(CommonLib.playMoviePath(mInternalStageNo));
        } else {
            isDownloadFile = false;
            // ストリーミング再生
            viv_talk.setVideoURI(Uri.parse(CommonLib.createMovieUrl(localeString,mInternalStageNo)));
        }
        // プログレスダイアログを出してから、動画再生を始める
        mMyProgressDialogFragment.show(getSupportFragmentManager(), "progress");
    }

    /**
     * スキップボタン
     * @param v
     */
    public void img_skipImageButtonOnClick(View v) {
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        viv_talk.setVisibility( View.VISIBLE );
        // レイアウトを表示

        if ( MoviePlayActivity.nextActivityNo != 0 ) {
            // The guard above keeps index 0 out, because that entry is null.
            Intent i = new Intent(getApplicationContext(), MoviePlayActivity.nextActivity[MoviePlayActivity.nextActivityNo]);
            // Only StageRetryActivity receives the game mode, stage mode and stage number;
            // StaffRollActivity gets no extras.
            if ( MoviePlayActivity.nextActivityNo == 1 ) {
                i.putExtra("gameMode", mGameMode);
                i.putExtra("stageMode", mStageMode);
                i.putExtra("stageNum", mInternalStageNo);
            }

            this.startActivity(i);
        }
        // The screen closes whether or not a next screen was started.
        finish();
    }



    /**
     * 動画が再生可能な状態になったときに呼ばれる
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        if ( isDownloadFile == true ) {
            // 動画再生の準備ができているため、プログレスダイアログは消去
            mMyProgressDialogFragment.dismiss();
            // 動画再生
            viv_talk.start();
        } else {
            // ストリーミングの場合はバッファ量が一定以上になってから再生する

            /* バッファを有効にする */
            Message msg = new Message();
            // What 0x00 matches the code that onDestroy removes, so a poll can be cancelled.
            msg.what = 0x00;
            MoviePlayActivity.bufferHandler.sendMessage(msg);
        }


    }


    // --------------------------------------------------------------------
    // ストリーミングのバッファ量を監視し、一定量に達したら再生を始める
    // --------------------------------------------------------------------
    /** バッファリング パーセンテージ */
    private static final int BUFFER_PERCENTAGE = 10;

    /** 再生監視 */
    private static final int BUFFER_INTERVAL = 200;

    private static WeakReference<MoviePlayActivity> me;

    /**
     * バッファ計測用ハンドラー
     */
    private static Handler bufferHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, polling simply stops without reposting.
            if (me.get() != null) {
                /* バッファ計測 */
                int percent = me.get().viv_talk.getBufferPercentage();
                Log.d(TAG, "buffering... " + percent + "%");
                // obtainMessage gives what 0 again, so reposts stay cancellable; for example, 4%
                // reposts after BUFFER_INTERVAL (200 ms), and 12% dismisses the dialog and starts
                // playback.
                if (percent < BUFFER_PERCENTAGE) {
                    bufferHandler.sendMessageDelayed(this.obtainMessage(), BUFFER_INTERVAL);
                } else {
                    Log.d(TAG, "streaming start");
                    // ダイアログ消去
                    me.get().mMyProgressDialogFragment.dismiss();
                    // 再生開始
                    me.get().viv_talk.start();
                }
            }
        }
    };

    /**
     * 動画再生が終了したとき
     * エラーが発生していた場合は画面を閉じる
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // A normal end of playback leaves the screen open for replay or skip.
        if (isError == true) {
            finish();
        }
    }

    /**
     * 動画再生中にエラーが発生したとき
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false does not consume the error, so the default handling goes on, and the
        // later onCompletion closes the screen because isError is now set.
        mMyProgressDialogFragment.dismiss();
        isError = true;
        return false;
    }

}
