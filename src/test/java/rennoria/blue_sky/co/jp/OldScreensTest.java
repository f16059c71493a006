/*
 * Drives the older version's screens, other than its game, through Robolectric as the system would
 * start them, using the shared helpers in Screens. Tests that talk to a server first call
 * startServer, which binds a GameServerStandIn on port 80; tearDown stops it so the next test can
 * bind the port again. The tests then read the result back from the server's request and post
 * logs, from the SnsStatusDao and PlayerDataDao rows, and from shared singletons such as
 * SnsStatus, PlayerData and BgmManager. Network replies come back on worker threads, so waitFor
 * alternates between running the main looper and sleeping until the expected state appears.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.Map;
import java.util.concurrent.Callable;

import dorterix.bule_sky.co.jp.CheckSubmitRunnable;
import rennoria.blue_sky.co.jp.sound.BgmManager;
import server.GameServerStandIn;

/** The older version's screens outside its E3 game, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless the test calls startServer, and tearDown stops it only when it was set.
     */
    private GameServerStandIn server;

    @Before
    public void setUp() {
        // Mounts external storage and gives every media source 100 ms; the next line then raises
        // that to 5000 ms.
        Screens.prepareDevice();
        // With 5000 ms, a video, voice or BGM player prepared here is still playing after the
        // test's 100 to 1000 ms idles, so the isPlaying checks are not made after the track has
        // already ended.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // a fresh process: nobody signed in yet
        SnsStatus.getInstance().setUid(0);
        // rightLoginStoresTheAccountAndGoesOn reads the uid and nickname back from this same
        // instance, so both must start empty for that check to mean anything.
        SnsStatus.getInstance().setNickname(null);
    }

    @After
    public void tearDown() {
        // extraMenuButtonsOpenWhatTheCodeSays turns this static flag on, so it is turned off here
        // so that later tests take the signed-out path.
        BaseGameActivity.signInForTest = false;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void extraMenuButtonsOpenWhatTheCodeSays() {
        // Each "ads" value is published before a fresh launch of ExtraActivity, so each pair of
        // banner checks sees the value that was set when that screen started.
        FirebaseRemoteConfig.publish("ads", "admob");
        Activity extra = Screens.launch(ExtraActivity.class);
        Screens.idle(100);
        assertEquals(View.VISIBLE, extra.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, extra.findViewById(R.id.medibaAdView).getVisibility());
        Screens.click(extra, "Settings");
        assertEquals(ConfigActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.click(extra, "Movies");
        assertEquals(MovieSelectActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.click(extra, "Info");
        assertEquals(InfomationActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.click(extra, "Stages");
        assertEquals(SelectStageFragmentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.click(extra, "Manual");
        Intent manual = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        // Only the ending is compared, because the robolectric default locale is English, so the
        // page must be asked for with the en language code.
        assertTrue(manual.getDataString().endsWith("/?ml_lang=en"));

        Screens.click(extra, "Ranking");
        // Before sign-in, Ranking opens no leaderboard and shows the ranking_error dialog instead.
        // The same button is tried again below once signInForTest is on.
        assertEquals(app.getString(R.string.ranking_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        BaseGameActivity.signInForTest = true;
        FirebaseRemoteConfig.publish("ads", "mediba");
        extra = Screens.launch(ExtraActivity.class);
        Screens.idle(100);
        assertEquals(View.GONE, extra.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.VISIBLE, extra.findViewById(R.id.medibaAdView).getVisibility());
        // Neither banner view is shown for this value.
        FirebaseRemoteConfig.publish("ads", "amazon"); // no Amazon slot on the older screens: no banner
        extra = Screens.launch(ExtraActivity.class);
        Screens.idle(100);
        assertEquals(View.GONE, extra.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, extra.findViewById(R.id.medibaAdView).getVisibility());
        Screens.click(extra, "Ranking");
        assertEquals(Games.ACTION_VIEW_LEADERBOARDS, Screens.nextStarted().getAction());
        Screens.click(extra, "Achievements");
        assertEquals(Games.ACTION_VIEW_ACHIEVEMENTS, Screens.nextStarted().getAction());
    }

    @Test
    public void rightLoginStoresTheAccountAndGoesOn() throws Exception {
        startServer();
        // The login request runs off the main thread, so the result is only checked once waitFor
        // sees the screen finishing.
        Activity login = login(GameServerStandIn.ACCOUNT_LOGIN, GameServerStandIn.ACCOUNT_PASSWORD);
        waitFor(login::isFinishing);
        // After a successful login, row 1 holds the login id and password exactly as they were
        // typed.
        SnsStatus stored = new SnsStatusDao(app).selectById(1);
        assertEquals(GameServerStandIn.ACCOUNT_LOGIN, stored.getLoginId());
        assertEquals(GameServerStandIn.ACCOUNT_PASSWORD, stored.getPassword());
        assertEquals(GameServerStandIn.ACCOUNT_UID, SnsStatus.getInstance().getUid());
        assertEquals(GameServerStandIn.ACCOUNT_NICKNAME, SnsStatus.getInstance().getNickname());
    }

    @Test
    public void wrongPasswordShowsItsErrorAndThePagesOpen() throws Exception {
        startServer();
        Activity login = login(GameServerStandIn.ACCOUNT_LOGIN, "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login failed", shadowOf(error).getTitle().toString());
        assertEquals(app.getString(R.string.login_again), shadowOf(error).getMessage().toString());
        assertFalse(login.isFinishing());
        // After a failed login, no account row is written, and the screen stays open so the user
        // can try again.
        assertEquals(null, new SnsStatusDao(app).selectById(1));

        // The two page buttons still open their pages while the error state is showing.
        Screens.click(login, "Lost password");
        assertEquals("http://sns.example/lostpassword", Screens.nextStarted().getDataString());
        Screens.click(login, "Register");
        assertEquals("http://sns.example/", Screens.nextStarted().getDataString());
    }

    @Test
    public void settingsAreStoredAndABgmTypeIsDownloadedOnlyWhenBought() throws Exception {
        startServer();
        storeAccount();
        String uid = Integer.toString(GameServerStandIn.ACCOUNT_UID);
        // Calling run() directly executes the check on the test thread, so the row can be read
        // straight afterwards. Without a recorded purchase, the bought flag stays 0.
        new CheckSubmitRunnable(app, uid).run(); // unpaid: refused
        assertEquals(0, new PlayerDataDao(app).selectById(1).getBuyBgmType1());
        // The second check runs after the purchase is recorded on the server. The download offer
        // later in this test depends on that state.
        server.recordBgmPurchase(GameServerStandIn.ACCOUNT_UID);
        new CheckSubmitRunnable(app, uid).run();
        File sd = Environment.getExternalStorageDirectory();
        // Registers 100000 blocks, all of them free and available, for the storage directory, so
        // any free-space check on it finds room for the download.
        ShadowStatFs.registerStats(sd, 100000, 100000, 100000);

        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        Activity config = controller.get();
        config.findViewById(R.id.soundRadioOFF).performClick();
        // The sound setting reaches the database as soon as it is clicked, before any lifecycle
        // change.
        assertEquals(0, new PlayerDataDao(app).selectById(1).getMusic());
        config.findViewById(R.id.vibratorRadioOFF).performClick();
        config.findViewById(R.id.voiceRadioButtonOFF).performClick();

        Screens.click(config, "Type 1");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.bgmDownLoadTypeOne), shadowOf(ask).getMessage().toString());
        // Accepting the offer starts the download of type 1. The wait ends once PlayerData reports
        // that type, and stage_24 must then exist as a file under CE2_BGM/type1.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> PlayerData.getInstance().getBgmType() == 1);
        assertTrue(new File(sd, "CE2_BGM/type1/stage_24").isFile());
        // Vibration, voice and BGM type are only read after pause, once the screen has gone
        // through its pause step.
        controller.pause();
        PlayerData stored = new PlayerDataDao(app).selectById(1);
        assertEquals(1, stored.getBgmType());
        assertEquals(0, stored.getVibration());
        assertEquals(0, stored.getVoice());
    }

    @Test
    public void rankingPageOfTheStoredAccountAndScoresPosted() throws Exception {
        startServer();
        // The ranking page URL carries this uid; the literal 1001 in the expected URL is this same
        // account uid.
        SnsStatus.getInstance().setUid(GameServerStandIn.ACCOUNT_UID);
        Activity ranking = Screens.launch(WebRankingActivity.class);
        assertEquals("http://sns.example/ranking/?stageNum=1&uid=1001&langcode=en",
                shadowOf((WebView) ranking.findViewById(R.id.webview)).getLastLoadedUrl());

        Handler handler = new Handler(Looper.getMainLooper());
        // All three senders are called through run() on the test thread, so their posts reach the
        // server one after another and land in the log in the order 0, 1, 2.
        new StageRankingSubmitThread(1001, "Player One", 3, 125, 400, "-1", app, handler).run();
        new TotalRankingSubmitThread(1001, "Player One", 3725, 900L, "12", app).run();
        new RankingThread("Player One", 3, "good", 400, "-1").run();
        List<Map<String, String>> posts = server.getRankingPosts();
        assertEquals(3, posts.size());
        assertEquals("/ranking/stage_add", posts.get(0).get("path"));
        assertEquals("Player One", posts.get(0).get("name"));
        // The 125 seconds passed in are expected as 00:02:05.0, that is, 2 minutes and 5 seconds.
        assertEquals("00:02:05.0", posts.get(0).get("time"));
        assertEquals("400", posts.get(0).get("point"));
        assertEquals("/ranking/total_add", posts.get(1).get("path"));
        // Likewise, 3725 seconds is 3600 + 120 + 5, which is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05.0", posts.get(1).get("total_time"));
        assertEquals("12", posts.get(1).get("ser_id"));
        assertEquals("good", posts.get(2).get("comment"));
    }

    @Test
    public void endingMoviesPlayAndGoOnToTheStaffRollWhichScrolls() {
        Activity epilog = Screens.launch(EpilogActivity.class);
        VideoView video = epilog.findViewById(R.id.viv_talk);
        assertEquals("http://data.example/voice/en/voice_31.mp4", shadowOf(video).getVideoURIString());
        // The shadow VideoView does not prepare by itself, so playback starts only once prepared
        // fires its listener.
        prepared(video);
        assertTrue(video.isPlaying());
        Screens.click(epilog, "Skip");
        assertEquals(StaffRollActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Skip both starts the staff roll and closes the ending screen.
        assertTrue(epilog.isFinishing());

        Activity select = Screens.launch(EpilogSelectViewActivity.class);
        prepared((VideoView) select.findViewById(R.id.viv_talk));
        Screens.click(select, "Skip");
        Intent roll = Screens.nextStarted();
        assertEquals(StaffRollSelectViewActivity.class.getName(), roll.getComponent().getClassName());

        // Launches the exact intent the select-view ending sent, so any extras it carried reach
        // the staff roll.
        Activity staff = Screens.launch(roll);
        WebView credits = staff.findViewById(R.id.autoScrollwebkitWebView);
        assertEquals("file:///android_asset/staffroll.html", shadowOf(credits).getLastLoadedUrl());
        assertTrue(BgmManager.getInstance().getPlayer().isPlaying());
        // a web view has no height here: a view as tall as the page on a device stands in for it
        AutoScrollView scroll = staff.findViewById(R.id.AutoScrollTest2);
        scroll.removeAllViews();
        View page = new View(staff);
        page.setMinimumHeight(5000);
        scroll.addView(page);
        // One second of looper time lets the auto scroll run its posted steps against the
        // 5000-pixel page.
        Screens.idle(1000);
        assertTrue(scroll.getScrollY() > 0);
        Screens.click(staff, "Skip");
        assertTrue(staff.isFinishing());
    }

    @Test
    public void talkMoviePlays() throws Exception {
        // Stage number 3 selects both the title "Stage M03" and the talk voice_03.
        Intent intent = new Intent(app, MovieSelectViewActivity.class).putExtra(MovieSelectViewActivity.STAGE_NO_TAG, 3);
        Activity movie = Screens.launch(intent);
        assertEquals("Stage M03", ((TextView) movie.findViewById(R.id.txv_stage)).getText().toString());
        assertEquals("http://data.example/voice/en/voice_03.mp4",
                shadowOf((VideoView) movie.findViewById(R.id.viv_talk)).getVideoURIString());

        File saved = new File(Environment.getExternalStorageDirectory(), "CE2_MOVIE/en/voice_03.mp4");
        saved.getParentFile().mkdirs();
        // With a local copy in place, Replay plays the file path instead of the URL it was first
        // given.
        saved.createNewFile(); // as the talk screen saves it
        Screens.click(movie, "Replay");
        VideoView video = movie.findViewById(R.id.viv_talk);
        assertEquals(saved.getPath(), shadowOf(video).getVideoPath());
        prepared(video);
        assertTrue(video.isPlaying());
        Screens.click(movie, "Skip");
        assertTrue(movie.isFinishing());
    }

    @Test
    public void prologueShowsTheStoryAndPlaysItsVoiceFromTheServer() throws Exception {
        startServer();
        Activity prologue = Screens.launch(PrologueSelectViewActivity.class);
        assertTrue(((TextView) prologue.findViewById(R.id.TalkTextView)).getText().toString()
                .startsWith("Long ago, a quiet kingdom"));
        // The voice request goes to the server on a worker thread, so the list is empty at first
        // and fills later.
        List<?> voices = BgmManager.getInstance().getVoiceList();
        waitFor(() -> !voices.isEmpty());
        MediaPlayer voice = BgmManager.getInstance().getVoiceList().get(0).getVoice();
        assertNotNull(voice);
        assertTrue(voice.isPlaying());
        // Checks the server's request log, not only the local list, to show that the voice came
        // from the server.
        assertTrue(requested("data.example/voice/en/voice_00.mp3"));
        Screens.click(prologue, "Skip");
        assertTrue(prologue.isFinishing());
    }

    @Test
    public void prologueLeftAndComeBackToBeforeItsVoiceArrives() throws Exception {
        // a voice server that has taken the request and not answered yet
        final ServerSocket slow = new ServerSocket();
        // Retries binding while another run on this machine holds port 80.
        Screens.onPort80(() -> {
            slow.bind(new InetSocketAddress(80));
            return null;
        });
        try {
            // Voice on, so the prologue asks for its voice and then waits on the silent socket.
            PlayerData.getInstance().setVoice(1);
            BgmManager.getInstance().getVoiceList().clear(); // a fresh process: no voice yet
            ActivityController<PrologueSelectViewActivity> prologue =
                    Robolectric.buildActivity(PrologueSelectViewActivity.class).setup();
            assertTrue(BgmManager.getInstance().getVoiceList().isEmpty());
            // Leaves and returns, then destroys the screen, all while the request is still open.
            // The test passes if none of these lifecycle calls throws.
            prologue.pause().stop().restart().start().resume();
            prologue.pause().stop().destroy();
        } finally {
            // Closing in finally frees port 80 even when a lifecycle call throws.
            slow.close();
        }
    }

    @Test
    public void prologueVoiceArrivingWhileTheScreenIsAwayWaitsForItsReturn() throws Exception {
        startServer();
        // The latch holds every media preparation until countDown, so the voice can be made to
        // arrive while the screen is stopped.
        CountDownLatch answer = Screens.slowMedia();
        PlayerData.getInstance().setVoice(1);
        BgmManager.getInstance().getVoiceList().clear();
        ActivityController<PrologueSelectViewActivity> prologue =
                Robolectric.buildActivity(PrologueSelectViewActivity.class).setup();
        prologue.pause().stop();
        answer.countDown();
        List<?> voices = BgmManager.getInstance().getVoiceList();
        waitFor(() -> !voices.isEmpty());
        MediaPlayer voice = BgmManager.getInstance().getVoiceList().get(0).getVoice();
        // A voice that arrives while the screen is stopped is not started then; resuming the
        // screen is what starts it.
        assertFalse(voice.isPlaying());
        prologue.restart().resume();
        assertTrue(voice.isPlaying());
    }

    @Test
    public void rankingPageRedirectedLeavesNoLoadingDialog() {
        Activity ranking = Screens.launch(WebRankingActivity.class);
        WebView page = ranking.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // a redirect: two starts, then two finishes
        client.onPageStarted(page, "http://sns.example/ranking/", null);
        // The dialog from the first start is kept, because the second start may show another one,
        // and both must be gone after the two finishes.
        Dialog first = ShadowDialog.getLatestDialog();
        client.onPageStarted(page, "http://sns.example/ranking/?page=1", null);
        client.onPageFinished(page, "http://sns.example/ranking/");
        client.onPageFinished(page, "http://sns.example/ranking/?page=1");
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wandWebButtonOpensItsPage() {
        Activity wand = Screens.launch(WandActivity.class);
        Screens.click(wand, "On the web");
        Intent page = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.one-droid.com/", page.getDataString());
    }

    private Activity login(String name, String password) {
        // Fills both fields and clicks Login but does not wait. Each caller waits for the outcome
        // it expects: the screen finishing, or an error dialog.
        Activity login = Screens.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.UseNameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.PassWordEditText)).setText(password);
        Screens.click(login, "Login");
        return login;
    }

    /** The account row as a login leaves it. */
    private void storeAccount() {
        SnsStatus status = SnsStatus.getInstance();
        status.setUid(GameServerStandIn.ACCOUNT_UID);
        status.setLoginId(GameServerStandIn.ACCOUNT_LOGIN);
        status.setPassword(GameServerStandIn.ACCOUNT_PASSWORD);
        // Writes the row directly, so the purchase check and the settings screen have an account
        // without going through the login screen.
        new SnsStatusDao(app).insert(status);
    }

    private boolean requested(String part) {
        // A match on any substring of any recorded request counts. The server must already have
        // been started, or server is null here.
        for (String request : server.getRequests()) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private void startServer() throws Exception {
        // A new server for each test, kept in the field so that tearDown stops it.
        server = new GameServerStandIn();
        Screens.onPort80(() -> {
            server.start(80);
            return null;
        });
    }

    /** Lets the main looper and the worker threads run until the condition holds (at most 10 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round first advances the looper clock by 100 ms so posted replies run, then sleeps
        // 50 ms of real time so the worker threads can progress. 200 rounds give 10 s of sleeping
        // and 20 s of looper time.
        for (int i = 0; i < 200; i++) {
            Screens.idle(100);
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The player reports the video ready, as VideoView does once it has opened the source. */
    private static void prepared(VideoView video) {
        // null stands for the MediaPlayer argument. idle(0) then runs whatever the listener
        // posted, such as the start of playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        Screens.idle(0);
    }
}
