/*
 * Shows the prologue text and, when the voice option is on, plays the prologue voice streamed from
 * the server. onCreate queues a message to a static handler if file 1 is missing; that handler
 * creates the storage directories and starts the movie download controller. The text view is
 * filled from the raw prologue resource. With voice on, a progress dialog appears while a worker
 * thread prepares a MediaPlayer, sets voiceDownLoad and posts rannable to the main thread.
 * rannable dismisses the dialog and either plays or shows an error dialog whose buttons close the
 * screen; if the fragment state is already saved, it sets voiceResultWaiting and onResume repeats
 * it.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rennoria.blue_sky.co.jp.download.DownLoadMovieController;
import rennoria.blue_sky.co.jp.sound.Se;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.commonlib.SkyLib;
import jp.co.renravia.rennoria.MyPreference;
import jp.co.renravia.rennoria.app_config.Url;

public class PrologueActivity extends FragmentActivity implements MyDialogFragment.DialogListener {

    private Globals mGlobals;

    private MediaPlayer mMediaPlayer;
    private MyPreference mMyPreference;
    protected static final String TAG  = null;
    public AdController mAdController;

    private String nextActivity;    // 次の画面名
    private boolean voiceOn;        // true:オン、false:オフ
    /**
     * Volatile because the worker thread writes it and the main thread reads it.
     */
    private volatile boolean voiceDownLoad;  // 音声ダウンロードの状態
    MyDialogFragment alertDialog;
    MyProgressDialogFragment mMyProgressDialogFragment;
    private Thread thread;
    /**
     * Set by rannable when the fragment state is saved, and cleared and acted on in onResume.
     */
    private boolean voiceResultWaiting; // 画面を離れている間に音声の読み込みが終わった

    public PrologueActivity() {
        this.mMyPreference = new MyPreference(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobals = (Globals) getApplication();

        // 画面を常に点灯状態にするオプション
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.prologue);
        mAdController = new AdController(1,
                FirebaseRemoteConfig.getInstance(),
                getString(R.string.ad_unit_id),
                this.findViewById(R.id.adMobView),
                getString(R.string.amazon_app_key),
                (LinearLayout)findViewById(R.id.amazonMobileAdsView),
                this.getApplicationContext(),
                null,
                null );

        Intent intent = getIntent();
        // Null when absent, as when opened from MovieSelectActivity; only skip reads it.
        nextActivity = intent.getStringExtra("nextActivity");

        // プロローグ音声ファイルが端末に無い時はダウンロード
        if (!findMovieFile(1)) {
            // The handler handles the message later on its looper, so directory creation and
            // download do not run inside onCreate.
            PrologueActivity.callDlMovieCtlHandler.sendMessage(new Message());
        }

        // テキスト表示
        PrintTextData printTextData = new PrintTextData(getResources());
        TextView talkTextView = (TextView) findViewById(R.id.TalkTextView);
        talkTextView.setText(((printTextData.textConnect(printTextData
                .readFile(R.raw.prologue)))));

        // 音声オプションの取得(true[オン] or false[オフ])
        voiceOn = mMyPreference.getVoice();
        // With voice off there is no dialog and no player, so mMediaPlayer stays null, and pause
        // and voicePlay guard against that.
        if (voiceOn) {
            mMyProgressDialogFragment = MyProgressDialogFragment.newInstance( getString(R.string.downLoading), getString(R.string.movie_wait));
            // 音声ファイル読み込みダイアログ表示
            mMyProgressDialogFragment.show(getSupportFragmentManager(), "progress");

            // 音声再生
            // ファイル読み込みが行われるので、画面起動では、スレッドにより別処理
            thread = new Thread(voiceDownloadRunnable);
            // The worker calls MediaPlayer.prepare(), which blocks, so it must stay off the main
            // thread.
            thread.start();
        }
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
        // Only pauses when the player is playing; the position is kept for onRestart.
        if (voiceOn) {
            pause(mMediaPlayer);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 一時停止していた音声を再度再生 (読み込み中のプレイヤーは、読み込み後に再生する)
        if (voiceOn && voiceDownLoad) {
            voicePlay(mMediaPlayer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdController.onResume();
        // 離れている間に終わった読み込みの結果を、戻った画面で扱う
        if (voiceResultWaiting) {
            voiceResultWaiting = false;
            rannable.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdController.onDestroy();
    }

    /**
     * 音声リプレイボタン
     * @param v
     */
    public void voiceReplayImageButtonOnClick(View v) {
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        if (voiceOn) {
            pause(mMediaPlayer);
            mMediaPlayer.seekTo(0);
            voicePlay(mMediaPlayer);
        }
    }

    /**
     * スキップボタン
     * @param v
     */
    public void skipImageButtonOnClick(View v) {
        // Only "TutorialInfoActivity" leads to another screen and plays the button sound; any
        // other value just closes.
        if (nextActivity != null) {
            if (nextActivity.equals("TutorialInfoActivity")) {
                mGlobals.getmSe().se(Se.BUTTON_PUSH);
                Intent i = new Intent(getApplication(), TutorialInfoActivity.class);
                startActivity(i);
            }
        }
        finish();
    }

    /**
     * ダウンロードエラーダイアログ
     */
    private void downLoadErrorDialog() {
        // The progress dialog goes first, then the error dialog with this activity as its
        // listener, and both of its buttons finish the screen.
        mMyProgressDialogFragment.dismiss();
        alertDialog = MyDialogFragment.newInstance(
                getString(R.string.netErr),
                getString(R.string.downloaderror),
                0 );
        // リスナーセット
        alertDialog.setDialogListener(this);
        alertDialog.show(getSupportFragmentManager(), "alert");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    /**
     * テキストデータ取得クラス
     */
    public static class PrintTextData {

        private Resources resources;

        public PrintTextData(Resources resources) {
            this.resources = resources;
        }

        /**
         * リストの各行を改行区切りで連結
         */
        public String textConnect(ArrayList<String> stageWardList) {
            // Each line gets a trailing newline: ["a","b"] becomes "a\nb\n", and an empty list
            // gives "".
            String staffroll = "";
            for (String text : stageWardList) {
                staffroll += text + "\n";
            }
            return staffroll;
        }

        /**
         * テキストデータを読み込んでリストに保存
         * @param resId 読み込むrawリソースのID
         * @return 読み込んだ行のリスト
         */
        public ArrayList<String> readFile(int resId) {
            // Read errors are printed and the lines read so far are returned, so a failed read
            // gives a partial or empty list rather than an exception.
            ArrayList<String> word = new ArrayList<String>();
            try {
                InputStream pInputStream = resources.openRawResource(resId);
                InputStreamReader pInputStreamReader = new InputStreamReader(pInputStream);
                BufferedReader pBufferedReader = new BufferedReader(pInputStreamReader);
                String readText;
                while ((readText = pBufferedReader.readLine()) != null) {
                    word.add(readText);
                }
                pBufferedReader.close();
                pInputStreamReader.close();
                pInputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return word;
        }
    }






    /**
     * 外部ストレージに音声ファイルがあるかをチェックする
     * @param fileName
     *            ファイル番号
     * @return true：ファイルあり、false：ファイルなし
     */
    private boolean findMovieFile(int fileName) {
        File sd_file = Environment.getExternalStorageDirectory();
        // The path is external storage, the fixed movie directory, the device locale and "voice_"
        // plus the formatted number with ".ce2mp4".
        String file_name = "voice_" + SkyLib.numberFormat(fileName) + ".ce2mp4";
        File card_voice_file = new File(sd_file.getAbsolutePath()
                + "/rennoria.renravia.co.jp/CE2_MOVIE/"
                + Url.LOCALE[Url.getLocaleIndex()] + "/" + file_name);
        if (card_voice_file.exists() == true) {
            return true;
        } else {
            return false;
        }
    }

    // ----------------------------------------------------------------------------------------------
    // 保存先ディレクトリを作成し、動画ファイルのダウンロードを開始する
    // ----------------------------------------------------------------------------------------------
    private static Handler callDlMovieCtlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // ディレクトリの作成(地道に)
            File sd_file = Environment.getExternalStorageDirectory();
            // Creates the base directory and its ja and en subdirectories; mkdirs fails quietly
            // when one already exists, and the result is ignored before the controller starts.
            File card_dir = new File(sd_file, "rennoria.renravia.co.jp/CE2_MOVIE");
            card_dir.mkdirs();
            card_dir = new File(sd_file + "/rennoria.renravia.co.jp/CE2_MOVIE", "ja");
            card_dir.mkdirs();
            card_dir = new File(sd_file + "/rennoria.renravia.co.jp/CE2_MOVIE", "en");
            card_dir.mkdirs();

            DownLoadMovieController dlmcClass = new DownLoadMovieController();
            dlmcClass.controller();

        }
    };




    // スレッド同期用ハンドラ
    public Handler runnableStartHandler = new Handler();

    // 別スレッドでファイルのダウンロード処理を行う
    Runnable voiceDownloadRunnable = new Runnable() {
        public void run() {
            try {
                // The voice is streamed from MOVIE_URL[1] with the device locale and voice_00.mp3,
                // not from the downloaded file.
                String voiceUrl = Url.MOVIE_URL[1] + Url.LOCALE[Url.getLocaleIndex()] + "/voice_00.mp3";
                Log.d(TAG, voiceUrl);
                // create throws IllegalStateException on any load failure, which lands in the
                // catch and marks the load as failed.
                PrologueActivity.this.create(voiceUrl);
                voiceDownLoad = true;
            } catch (Exception e) {
                e.printStackTrace();
                voiceDownLoad = false;
            } finally {
                // ダウンロード終了メッセージ送信
                if (runnableStartHandler != null) {
                    // ダウンロードが終了したので、メインスレッド
                    // に戻って、引き続きダイアログ表示など処理をすすめます。
                    // runnableStartHandler はメインのスレッド
                    runnableStartHandler.post(rannable);
                }
            }
        }
    };

    // ダウンロード完了かエラーのどちらかの処理
    Runnable rannable = new Runnable() {
        @Override
        public void run() {
            // Left while loading: the result waits for onResume, as the dialogs can't change now.
            if (getSupportFragmentManager().isStateSaved()) {
                voiceResultWaiting = true;
                return;
            }
            // ダウンロード処理終わったので、ダイアログ消去
            mMyProgressDialogFragment.dismiss();
            // Success plays the prepared voice; failure shows the download error dialog instead.
            if (voiceDownLoad) {
                voicePlay(mMediaPlayer);
            } else {
                downLoadErrorDialog();
            }
        }
    };
    // ------------------------------------------------------------

    private void create(String url) {

        Uri uri = Uri.parse(url);

        // Assigned on the worker thread; the main thread only uses it after rannable is posted.
        mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setVolume(1.0f, 1.0f);
        try {
            mMediaPlayer.setDataSource(this.getApplicationContext(), uri);
            // prepare() loads the stream synchronously, so this call takes as long as the network
            // needs.
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
            // 読み込めなかった音声は、呼び出し元でダウンロードエラーにする
            throw new IllegalStateException(e);
        }
    }

    /**
     * 音声を再生する
     */
    private void voicePlay(MediaPlayer mp) {
        // A null player, which happens with voice off or before loading finishes, makes this a
        // no-op.
        if ((voiceOn) && (mp != null)) {
            if (mp.isPlaying()) {
                pause(mp);
            }

            // マナーモード時は音を出さないようにする
            AudioManager mng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // In any ringer mode other than normal the voice still starts, but at volume 0, so the
            // position advances silently.
            if (mng.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                mp.start();
            } else {
                mp.setVolume(0, 0);
                mp.start();
            }
        }
    }


    /**
     * 音声ストップ(音声一時停止)
     */
    private void pause(MediaPlayer mp) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    /**
     * Both dialog buttons dismiss the error and close the screen, because the voice could not be
     * loaded.
     */
    public void doPositiveClick() {
        alertDialog.dismiss();
        finish();
    }

    public void doNegativeClick() {
        alertDialog.dismiss();
        finish();
    }
}
