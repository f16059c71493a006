/*
 * Shows a staff roll that scrolls by itself, with an ad banner and background music. Touches on
 * the scroll view are swallowed, so only a timer moves the roll. The timer starts when the window
 * first gets focus and asks the UI thread every 100 ms to advance the roll by scrollAdd pixels.
 * Music is started on resume and restart and is rewound and paused on pause. The ad controller
 * follows resume, pause and destroy. The skip button plays a sound and closes the screen.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Timer;
import java.util.TimerTask;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;

public class StaffRollActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "StaffRollActivity";

    private Globals mGlobals;
    public AdController mAdController;
    private LinearLayout mMainLinearLayout;

    private ScrollView scrollViewInfo;
    private int scroll = 0;
    /**
     * Pixels added per timer tick. At 100 ms per tick this is about 50 pixels per second.
     */
    private int scrollAdd = 5;
    private MyTimerTask timerTask = null;
    private Timer mTimer = null;

    /**
     * Created while the activity is being set up on the main thread, so runnables posted from the
     * timer thread run on the UI thread.
     */
    private Handler mHandler = new Handler();

    private ImageButton skip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGlobals = (Globals) getApplication();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.staff_roll);

        mAdController = new AdController(
                1,
                FirebaseRemoteConfig.getInstance(),
                getString(R.string.ad_unit_id), findViewById(R.id.adMobView),
                getString(R.string.amazon_app_key),
                (LinearLayout) findViewById(R.id.amazonMobileAdsView),
                getApplicationContext(), null, null);

        scrollViewInfo = (ScrollView) findViewById(R.id.scrollView1);
        // Consume touches so the user cannot scroll the roll manually
        View.OnTouchListener touchListner = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        };
        scrollViewInfo.setOnTouchListener(touchListner);

        skip = (ImageButton) findViewById(R.id.SkipImageButton);
        skip.setOnClickListener(this);
    }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public void onStop() { super.onStop();

    }

    private void bgmPlay() {
        mGlobals.getmBgmManager().create(R.raw.stage_24);
        mGlobals.getmBgmManager().start();

    }

    private void bgmPause() {
        mGlobals.getmBgmManager().seek(0);
        mGlobals.getmBgmManager().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdController.onDestroy();
        // Cancelling stops further ticks once the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdController.onResume();
        bgmPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bgmPause();
        mAdController.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        bgmPlay();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        mMainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        // Top padding of one screen height makes the roll start just below the visible area, and
        // bottom padding of a third of it lets the last lines rise into view. For example, a
        // 1920-pixel-high screen gives 1920 on top and 640 at the bottom.
        mMainLinearLayout.setPadding(0,
                                     size.y,
                                     0,
                                     (int) (size.y / 3));

        // Focus changes fire on both gain and loss, so the null check keeps a single timer
        // running. scroll is reset only when a new timer is made.
        if (mTimer == null) {
            scroll = 0;
            timerTask = new MyTimerTask();
            // A daemon timer does not keep the process alive. The first tick comes after 100 ms,
            // then one every 100 ms.
            mTimer = new Timer(true);
            mTimer.schedule(timerTask, 100, 100);
        }
    }

    @Override
    public void onClick(View v) {
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        // The sound plays for any clicked view, but only the skip button finishes the activity.
        if(v == skip)
            finish();
    }

    class MyTimerTask extends TimerTask
    {

        @Override
        public void run() {
            // TimerTask runs on the timer's own thread, so the view work is handed to the UI
            // thread through the handler.
            mHandler.post(new Runnable()
            {
                // これが定期的に呼び出される
                public void run()
                {
                    scrollViewInfo.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            // Starts from the view's actual scroll position rather than the stored
                            // value, so each tick moves on from wherever the smooth scroll has
                            // reached. For example, scrollY 300 gives a target of 305. At the end,
                            // smoothScrollTo clamps the target, so the roll stays at the bottom.
                            scroll = scrollViewInfo.getScrollY() + scrollAdd;
                            scrollViewInfo.smoothScrollTo(0, scroll);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }
}
