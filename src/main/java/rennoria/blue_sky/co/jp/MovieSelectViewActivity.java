/*
 * Plays a stage's conversation video, preferring a local .mp4 on external storage and otherwise
 * streaming it from a URL. onCreate builds the stage label, registers this activity as the
 * VideoView's prepared, completion and error listener, picks the source and shows a spinner dialog
 * that cannot be cancelled. When the player is prepared, a local file starts at once, while a
 * stream hands off to bufferHandler, which polls the buffer percentage until it reaches a
 * threshold and then dismisses the dialog and starts playback. isDownloadFile is set each time the
 * source is chosen and decides which of those two paths onPrepared takes. The ad controller and
 * analytics tracking follow the activity lifecycle callbacks.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.Se;

import java.io.File;

import jp.co.renravia.ad.AdController;

/**
 * ステージの会話動画を再生する画面
 *
 */
public class MovieSelectViewActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "MovieSelectViewActivity";

    private VideoView viv_talk;
    private ProgressDialog progressDialog;
    private int stageNo;
    private String locale;
    private boolean isDownloadFile;
    private boolean isError;

    public static final String LOCALE_TAG = "locale";
    public static final String STAGE_NO_TAG = "stage_no";

    /**
     * Created in onCreate and paused, resumed and destroyed along with the activity; it must exist
     * before onResume runs.
     */
    public AdController mAdController;

    /** バッファリングの%を表示する間隔 */
    private static final int BUFFER_INTERVAL = 200;
    /** バッファリングがこの%を超えたらダイアログを終了する */
    private static final int BUFFER_PERCENTAGE = 10;
    /**
     * バッファリングダイアログの更新
     */
    private Handler bufferHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Reads how much of the streamed video has buffered so far, as 0 to 100.
            int percentage = viv_talk.getBufferPercentage();
            Log.d(TAG, "buffering... " + percentage + "%");

            // バッファリングが BUFFER_PERCENTAGE を超えたら、ダイアログを終了させ、ストリーミング開始。未満なら一定時間後に再度確認。
            if (percentage < BUFFER_PERCENTAGE) {
                // Each poll reschedules itself BUFFER_INTERVAL (200 ms) later. The chain ends only
                // once the buffered percentage reaches BUFFER_PERCENTAGE (10) or the screen is destroyed.
                bufferHandler.sendMessageDelayed(obtainMessage(), BUFFER_INTERVAL);
            } else {
                Log.d(TAG, "streaming start");
                // Dismissing before start removes the non-cancellable dialog, which otherwise
                // blocks the screen for as long as the stream plays.
                progressDialog.dismiss();
                viv_talk.start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.movie_select_view);

        // 広告コントローラの準備
        mAdController = new AdController(getString(R.string.ad_unit_id),
                findViewById(R.id.adMobView),
                getString(R.string.sid),
                findViewById(R.id.medibaAdView),
                getApplicationContext(),
                null,
                null);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Uses the stage number from the intent extra when one is given, and otherwise the
        // player's current playing stage.
        this.stageNo = getIntent().getIntExtra(STAGE_NO_TAG, PlayerData.getInstance()
                .getPlayingStageNumber());
        // The streaming URL and playMoviePath both use this locale.
        this.locale = getIntent().hasExtra(LOCALE_TAG) ? getIntent().getStringExtra(LOCALE_TAG)
                : Url.LOCALE[Url.getLocaleIndex()];
        String stagePrefix;
        String stageNumberZero;

        stagePrefix = getString(R.string.stage_m);

        // Pads single-digit stages to two digits, so stage 7 shows as "07" and stage 12 as "12".
        if (stageNo < 10) {
            stageNumberZero = "0";
        } else {
            stageNumberZero = "";
        }
        // This local String shadows the int field, so this.stageNo is still needed below for the
        // numeric stage.
        String stageNo = getString(R.string.stage) + " " + stagePrefix + stageNumberZero
                + this.stageNo;
        // 該当するIDのTextViewを見つける
        TextView txv_stage = (TextView) findViewById(R.id.txv_stage);
        // setText()でテキストを設定
        txv_stage.setText(stageNo);

        this.viv_talk = (VideoView) this.findViewById(R.id.viv_talk);
        viv_talk.setOnPreparedListener(this);
        viv_talk.setOnCompletionListener(this);
        viv_talk.setOnErrorListener(this);
        viv_talk.requestFocus();

        // Stays empty for a local file, so the dialog title is blank; only the streaming branch
        // sets a downloading title.
        String message = "";
        // ImageボタンをタッチしたステージのVideoファイルが存在しているかチェックし、無ければ今回の選択されたステージデータをダウンロードする。
        if (isMovieFile(this.stageNo)) {
            isDownloadFile = true;
            VideoView videoView = (VideoView) this.findViewById(R.id.viv_talk);
            videoView.setVideoPath(playMoviePath(this.stageNo));
        } else {
            isDownloadFile = false;
            viv_talk.setVideoURI(Uri.parse(createMovieUrl(locale, this.stageNo)));
            message = getString(R.string.downLoading);
        }

        // プログレスダイアログを作成
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle(message); // タイトル
        this.progressDialog.setMessage(getString(R.string.movie_wait)); // メッセージ
        this.progressDialog.setCancelable(false); // キャンセル不可
        this.progressDialog.show(); // ダイアログを表示
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdController.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending buffer poll, so the self-rescheduling chain stops and no longer
        // touches viv_talk after the screen is gone.
        bufferHandler.removeCallbacksAndMessages(null);
        mAdController.onDestroy();
    }

    /**
     * Chooses the source again with the same rule as onCreate; the new prepare then runs
     * onPrepared, so a stream goes back through buffer polling.
     */
    public void img_replayImageButtonOnClick(View v) {
        Se.getInstance().se(Se.BUTTON_PUSH);

        // ImageボタンをタッチしたステージのVideoファイルが存在しているかチェックし、無ければ今回の選択されたステージデータをダウンロードする。
        if (isMovieFile(this.stageNo)) {
            isDownloadFile = true;
            VideoView videoView = (VideoView) this.findViewById(R.id.viv_talk);
            videoView.setVideoPath(playMoviePath(this.stageNo));
        } else {
            isDownloadFile = false;
            viv_talk.setVideoURI(Uri.parse(createMovieUrl(locale, this.stageNo)));
        }
    }

    public void img_skipImageButtonOnClick(View v) {
        Se.getInstance().se(Se.BUTTON_PUSH);
        viv_talk.setVisibility(View.VISIBLE);

        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A local file plays as soon as it is prepared; a stream first waits in bufferHandler
        // until at least BUFFER_PERCENTAGE is buffered.
        if (isDownloadFile) {
            this.progressDialog.dismiss();
            VideoView videoView = (VideoView) this.findViewById(R.id.viv_talk);
            videoView.start();
        } else {
            Message msg = new Message();
            msg.what = 0;
            // Sends the first buffer check without delay; later checks reschedule themselves.
            bufferHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Closing the dialog here keeps a failed load from leaving the blocking spinner open;
        // returning false leaves the error to VideoView's default handling.
        this.progressDialog.dismiss();
        this.isError = true;
        return false;
    }

    /**
     * Builds MOVIE_URL[1] + locale + "/voice_" + Url.numberFormat(stageNo) + ".mp4", the same file
     * name that playMoviePath looks for on local storage.
     */
    private String createMovieUrl(String locale, int stageNo) {
        // 動画の配信先は MOVIE_URL の1番を固定で使う
        int test = 1;

        StringBuilder sb = new StringBuilder();
        sb.append(Url.MOVIE_URL[test]);
        sb.append(locale + "/");
        String strStageNo = Url.numberFormat(stageNo);
        sb.append("voice_" + strStageNo);
        sb.append(".mp4");

        Log.d(TAG, "MovieURL: " + sb.toString());
        return sb.toString();
    }

    /**
     * Gives the path <external storage>/CE2_MOVIE/<locale>/voice_<formatted stage>.mp4, so a
     * different locale points to a different folder.
     */
    private String playMoviePath(int stageNo) {
        File sd_file = Environment.getExternalStorageDirectory();
        String path = sd_file.getAbsolutePath() + "/CE2_MOVIE/" + locale + "/";
        String strStageNo = Url.numberFormat(stageNo);
        String fileName = "voice_" + strStageNo;

        return path + fileName + ".mp4";
    }

    /**
     * A missing path, or a directory at that path, both count as absent and lead to streaming.
     */
    private boolean isMovieFile(int stageNo) {
        File file = new File(playMoviePath(stageNo));
        return file.isFile();
    }
}
