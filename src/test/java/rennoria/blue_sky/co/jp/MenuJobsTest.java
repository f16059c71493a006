/*
 * Drives the top menu's jobs through the screens they open and checks where each one leaves its
 * result: settings through MyPreference, information messages through InfomationDataDao, Play
 * Games calls through the Games test store, the BGM pack through the shadow DownloadManager, and
 * ad views through published remote config values. A GameServerStandIn on port 80 plays the game's
 * server, or a bare ServerSocket plays one that closes connections or never answers. tearDown
 * stops both and resets the sign-in flag and the Games store, which are static and would otherwise
 * carry over into later tests. The information dialog appears on a random draw, so
 * openInformationUntilShown relaunches the screen until it shows.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;

import jp.co.renravia.rennoria.MyMusic;
import jp.co.renravia.rennoria.MyPreference;
import message_app.co.jp.DBHelper;
import message_app.co.jp.GetInfomationThread;
import message_app.co.jp.GetVersionCode;
import message_app.co.jp.InfomationData;
import message_app.co.jp.InfomationDataDao;
import message_app.co.jp.OriginalDialog;
import server.GameServerStandIn;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/** The top menu's settings, help, information, Play Games, BGM pack and ad jobs. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * The application, cast to Globals for its BGM manager and used to build the preferences and
     * databases that the code under test writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by startServer and null in tests that never start it, which tearDown checks for.
     */
    private GameServerStandIn server;
    /**
     * Bound to port 80 by silentHost or informationScreenOpensWhileTheServerIsSlow and closed in
     * tearDown, which frees the port for the next test.
     */
    private ServerSocket silent;

    @Before
    public void playableMedia() {
        // Lets MediaPlayer.create load the app's raw music, as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The application's BGM player, as the top menu leaves it (Globals releases it at the end).
        ((Globals) app).getmBgmManager().create(R.raw.bgm_02);
    }

    /**
     * Runs after every test, passed or failed, so the static sign-in flag and Games store start
     * clean and port 80 is free again.
     */
    @After
    public void tearDown() throws IOException {
        BaseGameActivity.signInForTest = false;
        Games.resetStore();
        if (server != null) {
            server.stop();
        }
        if (silent != null) {
            silent.close();
        }
    }

    private TopActivity top() {
        return (TopActivity) Screens.launch(TopActivity.class);
    }

    private void startServer() throws Exception {
        server = new GameServerStandIn();
        Screens.onPort80(() -> {
            server.start(80);
            return null;
        });
    }

    /** A host that takes connections on port 80 and closes them without an answer. */
    private void silentHost() throws Exception {
        Screens.onPort80(() -> {
            // Binds to the loopback address only, with a backlog of 50.
            silent = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
            return null;
        });
        // Accepts each connection and closes it at once; accept throws once silent is closed in
        // tearDown, which ends the loop.
        Thread host = new Thread(() -> {
            try {
                while (true) {
                    silent.accept().close();
                }
            } catch (IOException e) {
                // closed after the test
            }
        });
        // A daemon thread, so a blocked accept never keeps the JVM running.
        host.setDaemon(true);
        host.start();
    }

    @Test
    public void settingsAreStoredWhereTheGameReadsThem() {
        top().configImageButtonOnClick(null);
        PreferenceActivity prefs = (PreferenceActivity) Screens.launch(Screens.nextStarted());
        // The four check boxes are unchecked here and read back below through a new MyPreference,
        // which shows they land where the game reads them.
        for (String key : new String[] {MyPreference.SOUND, MyPreference.VIBRATION, MyPreference.VOICE,
                MyPreference.CONTROLLER}) {
            ((CheckBoxPreference) prefs.findPreference(key)).setChecked(false);
        }
        ListPreference bgm = (ListPreference) prefs.findPreference(MyPreference.BGM_TYPE);
        // setValue does not call the change listener, so the test calls it by hand; it must accept
        // "1", and afterwards the summary reads bgm_mp3.
        assertTrue(bgm.getOnPreferenceChangeListener().onPreferenceChange(bgm, "1"));
        bgm.setValue("1");
        assertEquals(app.getString(R.string.bgm_mp3), bgm.getSummary());

        MyPreference stored = new MyPreference(app);
        // If any one of the four is still set, this single check fails.
        assertFalse(stored.getSound() || stored.getVibration() || stored.getVoice() || stored.getController());
        assertEquals(1, stored.getBgmType());
    }

    @Test
    public void helpWandButtonShowsItsExplanation() {
        top().helpImageButtonOnClick(null);
        Dialog help = ShadowDialog.getLatestDialog();
        // The wand's explanation starts hidden, and its button shows it.
        View text = help.findViewById(R.id.jumpwand_explanatorytextView);
        assertEquals(View.GONE, text.getVisibility());
        help.findViewById(R.id.jumpwand_explanatoryButton).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    /** Opens the information screen until its 1-in-3 draw shows the dialog. */
    private Dialog openInformationUntilShown() throws InterruptedException {
        top().infoImageButtonOnClick(null);
        Intent info = Screens.nextStarted();
        assertEquals(InfomationActivity.class.getName(), info.getComponent().getClassName());
        // Up to 60 launches: at a 1-in-3 chance per launch, all 60 miss with odds of about
        // (2/3)^60 ≈ 3e-11; on null the callers' instanceof assertion fails.
        for (int i = 0; i < 60; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            fetched(Screens.launch(info), before);
            Dialog shown = ShadowDialog.getLatestDialog();
            // Only a showing OriginalDialog counts; fetched has already waited for a dialog other
            // than the one from before this launch.
            if (shown instanceof OriginalDialog && shown.isShowing()) {
                return shown;
            }
        }
        return null;
    }

    /** Lets the information screen's fetches end: it then shows a dialog other than before, or closes. */
    private static void fetched(Activity info, Dialog before) throws InterruptedException {
        // Waits at most 400 × 50 ms = 20 s; the sleeps give the fetch threads time, and
        // Screens.idle(0) between them lets the screen act on what they deliver.
        for (int i = 0; i < 400 && !info.isFinishing() && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50);
            Screens.idle(0);
        }
    }

    /**
     * Stores one message, with id 1 and percent 100, before the screen opens, so tests without a
     * server answer have something to show.
     */
    private void storeEarlierMessage() {
        DBHelper helper = new DBHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        InfomationData earlier = new InfomationData();
        earlier.setId(1);
        earlier.setHtml("<p>earlier</p>");
        earlier.setPercent(100);
        new InfomationDataDao(db).insert(earlier);
        helper.close();
    }

    /**
     * Reads every stored message; the finally block closes the helper even if the select throws.
     */
    private List<InfomationData> storedMessages() {
        DBHelper helper = new DBHelper(app);
        try {
            return new InfomationDataDao(helper.getReadableDatabase()).selectAll();
        } finally {
            helper.close();
        }
    }

    @Test
    public void informationStoresAndShowsTheServerMessages() throws Exception {
        // The server answers versionCode=1 and a single "en" message at percent 100; the screen
        // stores that row and shows its dialog.
        startServer();
        server.setVersionText("versionCode=1");
        server.clearMessages("en");
        server.addMessage("en", "<p>news</p>", 100);

        assertTrue(openInformationUntilShown() instanceof OriginalDialog);
        List<InfomationData> rows = storedMessages();
        assertEquals(1, rows.size());
        assertEquals("<p>news</p>", rows.get(0).getHtml());
        assertEquals(100, rows.get(0).getPercent());
    }

    @Test
    public void newerVersionBringsTheUpdateDialog() throws Exception {
        startServer();
        // At versionCode=99 the screen offers an update titled R.string.hope, and its positive
        // button starts a view intent whose data contains rennoria.renravia.co.jp and finishes the
        // information screen.
        server.setVersionText("versionCode=99");
        top().infoImageButtonOnClick(null);
        Activity info = Screens.launch(Screens.nextStarted());
        // With before as null, the wait ends once any dialog is the latest or the screen finishes.
        fetched(info, null);

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.hope), shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(10);
        Intent market = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getData().toString().contains("rennoria.renravia.co.jp"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void withoutServerAnswerTheStoredMessagesAreShown() throws Exception {
        // The host takes the connection and closes it without an answer, yet the dialog still
        // shows and the earlier stored message is kept.
        silentHost();
        storeEarlierMessage();

        assertTrue(openInformationUntilShown() instanceof OriginalDialog);
        assertEquals("<p>earlier</p>", storedMessages().get(0).getHtml());
    }

    @Test
    public void informationScreenOpensWhileTheServerIsSlow() throws Exception {
        // a host that has taken the connection and not answered yet
        Screens.onPort80(() -> {
            // Unlike silentHost, nothing accepts here, so the connection waits in the socket's
            // backlog without an answer.
            silent = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
            return null;
        });
        storeEarlierMessage();
        top().infoImageButtonOnClick(null);
        Intent open = Screens.nextStarted();
        // The launch must return in under 4000 ms, so the unanswered fetch does not hold up the
        // screen's start.
        long start = System.currentTimeMillis();
        Activity info = Screens.launch(open);
        assertTrue(System.currentTimeMillis() - start < 4000);
        // Closing the socket ends the wait on the server, after which the screen either finishes
        // or shows the stored message's dialog.
        silent.close();
        fetched(info, null);
        assertTrue(info.isFinishing() || ShadowDialog.getLatestDialog() instanceof OriginalDialog);
    }

    @Test
    public void rankingAndAchievementsNeedSignIn() {
        // Without sign-in, ranking shows the ranking_error alert; once signInForTest is set, a
        // fresh top menu starts the leaderboards view from ranking and the achievements view from
        // the back button.
        top().rankingImageButtonOnClick(null);
        assertEquals(app.getString(R.string.ranking_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        BaseGameActivity.signInForTest = true;
        TopActivity top = top();
        top.rankingImageButtonOnClick(null);
        assertEquals(Games.ACTION_VIEW_LEADERBOARDS, Screens.nextStarted().getAction());
        top.backImageButtonOnClick(null);
        assertEquals(Games.ACTION_VIEW_ACHIEVEMENTS, Screens.nextStarted().getAction());
    }

    @Test
    public void stageClearSubmitsScoreAndUnlocksWhenSignedIn() {
        // Signed in, a stage-3 clear with clearTime 100 and timeLeft 50 submits one score, the
        // total leaderboard gets the same list, and one achievement unlocks.
        BaseGameActivity.signInForTest = true;
        Intent clear = new Intent(app, StageClearActivity.class)
                .putExtra("gameMode", 1).putExtra("stageMode", 1).putExtra("stageNum", 3)
                .putExtra("clearTime", 100).putExtra("timeLeft", 50);
        Screens.launch(clear);
        Screens.idle(500);

        List<Long> stage = Games.Leaderboards.getSubmittedScores(app.getString(R.string.leaderboard_stage_3));
        assertEquals(1, stage.size());
        assertEquals(stage, Games.Leaderboards.getSubmittedScores(app.getString(R.string.leaderboard_total_stage)));
        assertEquals(1, Games.Achievements.getUnlocked().size());
    }

    @Test
    public void acceptedBgmOfferDownloadsUnpacksAndGameMusicUsesThePack() throws Exception {
        startServer();
        // A mounted card with room on it, as the offer requires.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        Activity splash = Screens.launch(BootSplashActivity.class);
        // Accepting the offer queues exactly one download request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(10);

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        long id = -1;
        // The test does not see the id that enqueue returned, so it takes the first id from 0 to 9
        // that has a request; id stays -1 if there is none.
        for (long i = 0; i < 10 && id < 0; i++) {
            if (shadowDm.getRequest(i) != null) {
                id = i;
            }
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDm.getRequest(id));
        assertEquals("http://bgm-files.example/stage_bgm/type0/stage_01.zip", request.getUri().toString());

        // The host downloads: fetch the pack into the named destination and report it complete.
        File zip = new File(request.getDestination().getPath());
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream();
             OutputStream out = new FileOutputStream(zip)) {
            in.transferTo(out);
        }
        // The status is set before ACTION_DOWNLOAD_COMPLETE is broadcast with the request's id, so
        // a query made on the broadcast finds a finished download.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Screens.idle(100);

        // Once the completion has been handled, the stored BGM type is 1.
        assertEquals(1, new MyPreference(app).getBgmType());
        // The game's music loads every track from the pack: a missing file would reset the type to MIDI.
        EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(800, 480), new Camera(0, 0, 800, 480));
        // The engine is built with music enabled so MyMusic can create its tracks through it.
        options.getAudioOptions().setNeedsMusic(true);
        Engine engine = new Engine(options);
        new MyMusic(splash).onCreateResources(engine, splash);
        Screens.idle(100);
        assertEquals(1, new MyPreference(app).getBgmType());
    }

    @Test
    public void remoteConfigAdsPicksTheAdView() {
        // The published "ads" value chooses which of the two ad views StaffRollActivity shows; the
        // second value published below swaps them.
        FirebaseRemoteConfig.publish("ads", "admob");
        Activity screen = Screens.launch(new Intent(app, StaffRollActivity.class));
        Screens.idle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.amazonMobileAdsView).getVisibility());
        FirebaseRemoteConfig.publish("ads", "amazon");
        screen = Screens.launch(new Intent(app, StaffRollActivity.class));
        Screens.idle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amazonMobileAdsView).getVisibility());
    }

    // Rules the jobs rest on.

    @Test
    public void malformedMessageAnswersStoreNothing() throws Exception {
        startServer();
        // Odd field count ("a|ten|5|end"), a non-numeric percent ("a|ten|b|5|end") and an empty
        // one ("a||b|5|end").
        for (String html : new String[] {"<p>a</p>|ten", "<p>a</p>|ten|<p>b</p>", "<p>a</p>||<p>b</p>"}) {
            server.clearMessages("en");
            server.addMessage("en", html, 5);
            // run() is called on this thread instead of start(), so the fetch has ended before the
            // checks.
            GetInfomationThread thread = new GetInfomationThread(app);
            thread.run();
            // Each malformed answer leaves isGetFlg false and the database empty.
            assertFalse(html, thread.isGetFlg());
            assertTrue(html, storedMessages().isEmpty());
        }
        // The messages stored from a good answer stay when a later answer is malformed.
        server.clearMessages("en");
        server.addMessage("en", "<p>a</p>", 5);
        new GetInfomationThread(app).run();
        server.clearMessages("en");
        server.addMessage("en", "<p>a</p>|ten", 5);
        new GetInfomationThread(app).run();
        assertEquals(1, storedMessages().size());
    }

    @Test
    public void sameOrUnreadableVersionShowsNoUpdate() throws Exception {
        startServer();
        // A matching, a non-numeric and a missing version code each make versionCodeCheck return
        // false, read after run() has fetched the text on this thread.
        for (String text : new String[] {"versionCode=1", "versionCode=x", "nothing"}) {
            server.setVersionText(text);
            Activity top = top();
            GetVersionCode check = new GetVersionCode();
            check.run();
            assertFalse(text, check.versionCodeCheck(top));
        }
    }
}
