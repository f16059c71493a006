/*
 * Shows a tutorial information screen with the tutorial music for about seven seconds, then opens
 * TutorialActivity and closes itself. A static Handler drives the countdown. onCreate posts one
 * delayed message, and each handled message raises the current instance's activityEndCount. The
 * handler then posts the next message a second later, until the count reaches 7. The handler
 * reaches the activity only through the static WeakReference me, which onCreate points at the
 * newest instance.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class TutorialInfoActivity extends Activity {

    // チュートリアル開始待ち時間
    private static final int ACTIVITY_END_COUNT = 1000;

    private static final int ACTIVITY_END_MESSAGE = 100;

    /**
     * The number of ticks handled so far. It starts at 0 for each new instance.
     */
    private int activityEndCount;

    private Globals mGlobals;

    private Message message;

    /**
     * Static so that the static handler can reach the activity. Because the reference is weak, it
     * does not keep a destroyed activity in memory.
     */
    private static WeakReference<TutorialInfoActivity> me;

    private static Handler tutorialInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected or is finishing, no further message is posted
            // and the countdown stops.
            if(me.get() != null && !me.get().isFinishing()) {
                me.get().activityEndCount++;
                // The first tick arrives 1 s after onCreate, and each later tick arrives 1 s after
                // the one before. So the seventh tick, about 7 s after onCreate, starts the
                // tutorial.
                if (me.get().activityEndCount >= 7) {
                    Intent i1 = new Intent(me.get().getApplication(), TutorialActivity.class);
                    // TutorialActivity起動
                    me.get().startActivity(i1);
                    me.get().finish();
                }
                else {
                    // obtainMessage() returns a message whose what is 0. The handler never checks
                    // what, so every message counts as a tick.
                    tutorialInfoHandler.sendMessageDelayed(obtainMessage(), 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobals = (Globals)getApplication();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This must be set before the first message is posted below, because handleMessage reads
        // me.
        me = new WeakReference<TutorialInfoActivity>(this);

        this.setContentView(R.layout.tutorial_info);

        message = new Message();
        message.what = ACTIVITY_END_MESSAGE;

        tutorialInfoHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // BGM
        mGlobals.getmBgmManager().create(R.raw.bgm_04);// チュートリアルBGM
        // The music is created again on every resume and paused in onPause, so it plays only while
        // this screen is in the foreground.
        mGlobals.getmBgmManager().start();
    }

    @Override
    protected void onPause(){
        super.onPause();
        mGlobals.getmBgmManager().pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration){
        super.onConfigurationChanged(newConfiguration);
    }
}
