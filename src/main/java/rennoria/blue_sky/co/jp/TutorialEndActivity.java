/*
 * Shows the screen that follows the tutorial. It builds an ad slot through AdController, records
 * stage 1 in preferences, and offers a button that plays a movie. The activity passes onResume,
 * onPause and onDestroy on to the AdController. This means the controller must exist before the
 * first of those calls, which is why onCreate builds it.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.rennoria.MyPreference;

// チュートリアル事後端末
public class TutorialEndActivity extends Activity {

    // 広告
    public AdController mAdController;

    /**
     * The application object cast to Globals, which supplies the shared sound-effect player used
     * by viewMovie.
     */
    private Globals mGlobals;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlobals = (Globals)getApplication();

        this.setContentView(R.layout.tutorial_end);

        // 広告枠の作成
        this.mAdController = new AdController(
                1,
                FirebaseRemoteConfig.getInstance(),
                getString(R.string.ad_unit_id),
                this.findViewById(R.id.adMobView),
                getString(R.string.amazon_app_key),
                (LinearLayout)this.findViewById(R.id.amazonMobileAdsView),
                this.getApplicationContext(),
                null,
                null);

        // tutorialの終了をpreferenceに保存.
        MyPreference mMyPreference = new MyPreference(TutorialEndActivity.this);
        // The stage is saved as soon as the screen is created, so the tutorial counts as finished
        // even if the movie button is never pressed.
        mMyPreference.setStageNo(1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 広告
    @Override
    public void onResume() {
        super.onResume();
        // The ad views are resumed, paused and destroyed in step with this activity's lifecycle.
        mAdController.onResume();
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

    /**
     * Plays the button sound, then opens MoviePlayActivity with gameMode 0, stageMode 1, stageNum
     * 1, barview set to true and nextActivityNo 1. It then finishes this screen so that Back does
     * not return to it.
     */
    public void viewMovie(View v){
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        Intent i = new Intent(getApplication(), MoviePlayActivity.class);
        i.putExtra("gameMode",0);
        i.putExtra("stageMode",1);
        i.putExtra("stageNum",1);
        i.putExtra("barview", true);
        i.putExtra("nextActivityNo", 1);
        startActivity(i);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }
}
