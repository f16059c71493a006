/*
 * Lets the player pick a story movie with a SeekBar and previous/next buttons, limited by the
 * progress saved in MyPreference, and launches the matching screen. Position STAGE_MIN (0) is the
 * prologue, STAGE_MAX (31) is the ending, and anything between is a stage number. setStageMax caps
 * the bar at 31 once the story is cleared, and otherwise at the saved stage number. The play
 * button sends 0 to PrologueActivity, 31 to MoviePlayActivity with the header hidden and a
 * hand-off to the staff roll, and other values to MoviePlayActivity with the header shown and no
 * next screen. Every read of the current position goes through getStageNo.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.rennoria.MyPreference;
import jp.co.renravia.rennoria.app_config.Url;

public class MovieSelectActivity extends Activity implements SeekBar.OnSeekBarChangeListener{
    
    private SeekBar skb_stageno;
    private TextView txv_stageno;

    private static final String TAG = "MovieSelectActivity";
    public AdController mAdController;

    private final int STAGE_MIN = 0;
    private final int STAGE_MAX = 31;
    /**
     * Upper limit of the bar and of the next button, fixed once in onCreate.
     */
    private int stage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面を常に点灯状態にするオプション
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.movieselect);        
        mAdController = new AdController(1,
                FirebaseRemoteConfig.getInstance(),
                getString(R.string.ad_unit_id),
                this.findViewById(R.id.adMobView),
                getString(R.string.amazon_app_key),
                (LinearLayout)findViewById(R.id.amazonMobileAdsView),
                this.getApplicationContext(),
                null,
                null );


        txv_stageno = (TextView) findViewById(R.id.txv_stageno);
        txv_stageno.setText(R.string.prologue);
        
        // Computed before setMax, so the bar never offers a stage beyond the saved progress.
        stage = setStageMax();

        skb_stageno = (SeekBar) findViewById(R.id.skb_stageno);
        skb_stageno.setMax(stage);
        // The bar starts at the prologue, and the label is set to the prologue text above to match
        // this starting position.
        skb_stageno.setProgress(STAGE_MIN);

        skb_stageno.setOnSeekBarChangeListener(this);       
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * どこまで再生可能かの設定
     */
    private int setStageMax() {

        MyPreference mMyPreference = new MyPreference(this);
        int stage;
        // Cleared story: all 0..31. Otherwise the saved stage number is used: a saved 5 allows
        // 0..5, and a saved -1 is raised to 0, leaving only the prologue.
        if (mMyPreference.isStroyClear() == true) {
            // シークバーの最大値をセット
            stage = STAGE_MAX;
        } else {
            stage = mMyPreference.getStageNo();
            if (stage <= 0) {
                stage = STAGE_MIN;
            }
        }

        return stage;
    }


    @Override
    protected void onPause() {
        super.onPause();
        mAdController.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdController.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        mAdController.onResume();
    }

    
    /**
     * 戻るボタン押下時
     * @param v
     */
    public void btn_prevButtonOnClick(View v) {
        int stageno = this.getStageNo();
        // Stops at the prologue; pressing it at 0 does nothing.
        if (stageno > STAGE_MIN) {
            skb_stageno.setProgress(stageno - 1);
        }
    }

    /**
     * 再生ボタン押下時
     * 選択したステージの動画を再生
     * @param v
     */
    public void btn_movieButtonOnClick(View v) {
        int stageno = this.getStageNo();
        Intent intent;

        // The ending plays through MoviePlayActivity with next screen 2, so skipping it opens the
        // staff roll.
        if (stageno == STAGE_MAX) {
            // エンディングはMoviePlayActivity経由で再生
            intent = new Intent(getApplicationContext(), MoviePlayActivity.class);
            intent.putExtra(MoviePlayActivity.BARVIEW, false);
            intent.putExtra(MoviePlayActivity.NEXT_ACTIVITY_NO, 2);
        } else if (stageno == STAGE_MIN) {
            // プロローグ
            intent = new Intent(getApplicationContext(), PrologueActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MoviePlayActivity.class);
            intent.putExtra(MoviePlayActivity.BARVIEW, true);
            intent.putExtra(MoviePlayActivity.NEXT_ACTIVITY_NO, 0);
        }
        // MoviePlayActivity reads stageNum and the locale extra, which is used for its streaming
        // URL. PrologueActivity reads only nextActivity, which is not set here, so its skip simply
        // closes it.
        intent.putExtra("stageNum", stageno);
        intent.putExtra(MoviePlayActivity.STAGE_NO_TAG, stageno);
        intent.putExtra(MoviePlayActivity.LOCALE_TAG, Url.LOCALE[Url.getLocaleIndex()]);
        this.startActivity(intent);        
    }
     
    /**
     * 次ボタン押下時
     * @param v
     */
    public void btn_nextButtonOnClick(View v) {
        int stageno = this.getStageNo();
        // Next stops at the limit from setStageMax.
        if (stage > stageno) {
            skb_stageno.setProgress(stageno + 1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean fromUser) {
        // The label comes from stageNumber: 31 shows the ending text, 0 the prologue text, and 7
        // shows "7".
        int progress = getStageNo();
        sb.setProgress(progress);
        txv_stageno.setText(stageNumber(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        //タッチ開始
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        //タッチ解除
    }
    
    /**
     * 選択中のステージ番号の表示文字列
     */
    private String stageNumber(int progress) {
        String stageNumber;
        if (progress == STAGE_MAX) {
            stageNumber = this.getString(R.string.ending);
        } else if (progress == STAGE_MIN) {
            stageNumber = this.getString(R.string.prologue);
        } else {
            stageNumber = Integer.toString(progress);
        }
        return stageNumber;
    }

    /**
     * Stage number setting
     */
    private int getStageNo() {
        int progress = skb_stageno.getProgress();
        // Error processing
        if (progress == STAGE_MIN - 1) {
            progress = STAGE_MIN;
        }
        return progress;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }
}
