package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import jp.co.renravia.rennoria.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch: logo, splash with the BGM-pack offer and its three answers, then the top menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void device() {
        Screens.prepareDevice();
    }

    /** The logo waits a second, the splash offers the pack, "not now" leads to the top menu. */
    @Test
    public void logoSplashOfferThenTopMenu() {
        Screens.launch(LogoActivity.class);
        Screens.idle(1000);
        Activity splash = Screens.launch(Screens.nextStarted());
        assertEquals(BootSplashActivity.class, splash.getClass());
        AlertDialog offer = answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(offer.isShowing());
        assertNull(Screens.nextStarted());
        Screens.idle(1000);
        assertEquals(TopActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** "Download" queues the pack's download; "do not show again" remembers to download later. */
    @Test
    public void offerAnswersDownloadAndLater() {
        Screens.launch(BootSplashActivity.class);
        answer(DialogInterface.BUTTON_POSITIVE);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals("http://bgm-files.example/stage_bgm/type0/stage_01.zip",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        new MyPreference(RuntimeEnvironment.getApplication()).setBgmDownloadDialogCount(4);
        Screens.launch(BootSplashActivity.class);
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(new MyPreference(RuntimeEnvironment.getApplication()).isBgmDownload());
    }

    /** The offer comes on the first launch and every fifth after it; other launches go straight on. */
    @Test
    public void offerOnlyEveryFifthLaunch() {
        Screens.launch(BootSplashActivity.class);
        answer(DialogInterface.BUTTON_NEGATIVE);
        Screens.idle(1000);
        Screens.nextStarted();
        ShadowAlertDialog.reset();
        Screens.launch(BootSplashActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Screens.idle(1000);
        assertEquals(TopActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** Leaving the logo or the splash before its second is up opens nothing; a logo come back to goes on. */
    @Test
    public void leavingBeforeTheWaitEndsOpensNothing() {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        logo.pause().stop();
        Screens.idle(2000);
        assertNull(Screens.nextStarted());
        logo.restart().start().resume();
        Screens.idle(1000);
        assertEquals(BootSplashActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Activity splash = Screens.launch(BootSplashActivity.class);
        answer(DialogInterface.BUTTON_NEGATIVE);
        splash.onBackPressed();
        Screens.idle(1000);
        assertNull(Screens.nextStarted());
    }

    private static AlertDialog answer(int button) {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(button).performClick();
        Screens.idle(0);
        return offer;
    }
}
