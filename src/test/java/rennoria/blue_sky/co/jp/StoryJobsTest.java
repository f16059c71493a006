/*
 * Drives the story screens under Robolectric and follows each started intent into the next screen.
 * It covers the top menu's new game through prologue, tutorial info and tutorial; the tutorial end
 * into its first movie; the movie list; and the ending into the staff roll. Tests share the stage
 * number and story-clear flag in MyPreference, the movie files on external storage, and the media
 * info set before each test. Helpers read PrologueActivity's private voice thread and player by
 * reflection, so the voice checks depend on those field names.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import jp.co.renravia.rennoria.MyPreference;
import server.GameServerStandIn;

/** The story jobs of the top menu: new game, tutorial end, movies, ending and staff roll. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {
    @Before
    public void setUp() throws Exception {
        // Mounted storage lets the prologue create the movie folder that the first test checks
        // for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports a 5000 ms length with no preparation delay; the network-error
        // test replaces this with a provider that throws.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void newGameRunsPrologueTutorialInfoAndTutorialToFirstTutorialStage() throws Exception {
        Activity top = Screens.launch(TopActivity.class);
        Screens.click(top, "Start");
        Intent toPrologue = Screens.nextStarted();
        // The prologue is told which screen follows it; when played from the movie list, it gets
        // no such extra.
        assertEquals("TutorialInfoActivity", toPrologue.getStringExtra("nextActivity"));

        FragmentActivity prologue = (FragmentActivity) Screens.launch(toPrologue);
        assertTrue(text(prologue).contains("Long ago, a quiet kingdom"));
        MediaPlayer voicePlayer = voiceLoaded(prologue);
        TextView wait = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please wait while the movie loads.", wait.getText().toString());
        assertTrue(movieFile(1).getParentFile().isDirectory());
        assertTrue(voicePlayer.isPlaying());
        // After 2 s of playback, Replay voice must keep the same player playing, rewound to
        // position 0.
        Screens.idle(2000);
        Screens.click(prologue, "Replay voice");
        assertTrue(voicePlayer.isPlaying());
        assertEquals(0, voicePlayer.getCurrentPosition());

        Screens.click(prologue, "Skip");
        assertTrue(prologue.isFinishing());
        Activity info = Screens.launch(Screens.nextStarted());
        // 7 s of looper time outlasts the tutorial info's countdown, so it finishes and starts the
        // tutorial by itself.
        Screens.idle(7000);
        assertTrue(info.isFinishing());
        Activity tutorial = Screens.launch(Screens.nextStarted());
        Intent toStage = Screens.nextStarted();
        assertEquals(StageRetryActivity.class.getName(), toStage.getComponent().getClassName());
        // The -9 defaults tell a missing extra apart from the expected 0; the tutorial starts
        // stage -1 with both modes at 0 as soon as it opens.
        assertEquals(0, toStage.getIntExtra("gameMode", -9));
        assertEquals(0, toStage.getIntExtra("stageMode", -9));
        assertEquals(-1, toStage.getIntExtra("stageNum", -9));
        assertTrue(tutorial.isFinishing());
        assertEquals("file:///android_asset/tutorial_manual_sousa_en.html",
                shadowOf((WebView) tutorial.findViewById(R.id.webkitWebView1)).getLastLoadedUrl());
    }

    @Test
    public void prologueLeftWhileItsVoiceLoadsPlaysItOnTheWayBack() throws Exception {
        CountDownLatch voice = Screens.slowMedia();
        ActivityController<PrologueActivity> left = Robolectric.buildActivity(PrologueActivity.class).setup();
        // The first trip away and back happens while the voice is still held back.
        left.pause().stop().restart().resume(); // back before the voice arrived
        left.pause().stop();
        // The voice is released while the screen is stopped; it must load without playing until
        // the screen resumes.
        voice.countDown();
        MediaPlayer player = voiceLoaded(left.get());
        assertFalse(player.isPlaying());
        left.restart().resume();
        assertNull(left.get().getSupportFragmentManager().findFragmentByTag("progress"));
        assertTrue(player.isPlaying());
    }

    @Test
    public void prologueVoiceThatCannotLoadShowsTheNetworkError() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every media source now fails to prepare, and that failure must end in the alert
            // fragment.
            throw new IllegalStateException("no network");
        });
        FragmentActivity prologue = (FragmentActivity) Screens.launch(PrologueActivity.class);
        voiceLoaded(prologue);
        assertTrue(prologue.getSupportFragmentManager().findFragmentByTag("alert") != null);
    }

    @Test
    public void backOnTheTutorialInfoBeforeItsCountdownEndsOpensNoTutorial() {
        Activity info = Screens.launch(TutorialInfoActivity.class);
        info.onBackPressed();
        // 8 s is past the 7 s that finishes the info screen in the new-game test, so a tutorial
        // start would have shown up by now.
        Screens.idle(8000);
        assertNull(Screens.nextStarted());
    }

    @Test
    public void tutorialEndPlaysFirstMovieThenSkipGoesToStageOne() throws Exception {
        File saved = movieFile(1);
        Activity movie;
        saved.getParentFile().mkdirs(); // as the prologue left it
        // The server listens on port 80 and is stopped in the finally block even when an assertion
        // fails, which frees the port.
        GameServerStandIn server = startServer();
        try {
            Activity end = Screens.launch(TutorialEndActivity.class);
            assertEquals(1, new MyPreference(end).getStageNo());
            Screens.click(end, "Watch the story");
            movie = Screens.launch(Screens.nextStarted());
            assertTrue(text(movie).contains("Stage M01"));
            // Polls up to 100 times at 50 ms, about 5 s, until the background download gives the
            // file some bytes.
            for (int i = 0; i < 100 && saved.length() == 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
        assertTrue("downloaded in the background: " + saved, saved.length() > 0);
        // Skip on the movie reached from the tutorial end goes on to story stage 1, unlike Skip on
        // the movie list, which only closes the screen.
        Screens.click(movie, "Skip");
        Intent next = Screens.nextStarted();
        assertEquals(StageRetryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("stageNum", 0));
        assertEquals(1, next.getIntExtra("stageMode", 0));
    }

    @Test
    public void movieListPicksAMovieAndPlaysTheDownloadedFileWithReplay() throws Exception {
        // Stage 3 is unlocked, and two Next taps bring the label to 2.
        new MyPreference(RuntimeEnvironment.getApplication()).setStageNo(3);
        Activity top = Screens.launch(TopActivity.class);
        Screens.click(top, "Movies");
        Activity select = Screens.launch(Screens.nextStarted());
        TextView label = select.findViewById(R.id.txv_stageno);
        Screens.click(select, "Next");
        Screens.click(select, "Next");
        assertEquals("2", label.getText().toString());
        Screens.click(select, "Play");
        Intent play = Screens.nextStarted();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("stageNum", 0));

        File saved = movieFile(2);
        // An empty file at the movie path is enough for the player to use the local path, as the
        // assertion on the video path shows.
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        FragmentActivity movie = (FragmentActivity) Screens.launch(play);
        VideoView video = movie.findViewById(R.id.viv_talk);
        assertEquals(saved.getPath(), shadowOf(video).getVideoPath());
        // Preparing removes the progress fragment; after Replay, a second prepare is needed before
        // the video plays.
        prepared(video);
        assertNull(movie.getSupportFragmentManager().findFragmentByTag("progress"));
        Screens.click(movie, "Replay");
        prepared(video);
        assertTrue(video.isPlaying());
        Screens.click(movie, "Skip");
        assertNull(Screens.nextStarted());
        assertTrue(movie.isFinishing());
    }

    @Test
    public void endingSkipLeadsToStaffRollWhichScrollsAndSkips() throws Exception {
        // The story-clear flag makes 31 selectable as the ending, the same number the result sheet
        // passes on after the last stage.
        new MyPreference(RuntimeEnvironment.getApplication()).setStoryClear(true);
        Activity select = Screens.launch(MovieSelectActivity.class);
        ((android.widget.SeekBar) select.findViewById(R.id.skb_stageno)).setProgress(31);
        assertTrue(text(select).contains("Ending"));
        Screens.click(select, "Play");
        Activity movie = Screens.launch(Screens.nextStarted());
        // The ending hides the header row.
        assertEquals(View.INVISIBLE, movie.findViewById(R.id.lin_header).getVisibility());
        Screens.click(movie, "Skip");
        Intent roll = Screens.nextStarted();
        assertEquals(StaffRollActivity.class.getName(), roll.getComponent().getClassName());

        ActivityController<StaffRollActivity> controller = Robolectric.buildActivity(StaffRollActivity.class, roll)
                .setup().windowFocusChanged(true);
        ScrollView scroll = controller.get().findViewById(R.id.scrollView1);
        // Up to 20 rounds of 100 ms real sleep plus 100 ms of looper time, about 4 s in all, wait
        // for the roll to move off the top.
        for (int i = 0; i < 20 && scroll.getScrollY() == 0; i++) {
            Thread.sleep(100);
            Screens.idle(100);
        }
        assertTrue(scroll.getScrollY() > 0);
        controller.get().findViewById(R.id.SkipImageButton).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void movieNumbersStayWithinTheUnlockedRange() {
        // With only stage 1 unlocked, the label stops at Prologue going down and at 1 going up, so
        // two Next taps from Prologue read 1.
        new MyPreference(RuntimeEnvironment.getApplication()).setStageNo(1);
        Activity select = Screens.launch(MovieSelectActivity.class);
        TextView label = select.findViewById(R.id.txv_stageno);
        Screens.click(select, "Previous");
        assertEquals("Prologue", label.getText().toString());
        Screens.click(select, "Next");
        Screens.click(select, "Next");
        assertEquals("1", label.getText().toString());
        Screens.click(select, "Previous");
        Screens.click(select, "Play");
        Intent prologue = Screens.nextStarted();
        assertEquals(PrologueActivity.class.getName(), prologue.getComponent().getClassName());
        // Played from the list, the prologue is given no next screen.
        assertNull(prologue.getStringExtra("nextActivity"));
    }

    private static GameServerStandIn startServer() throws Exception {
        GameServerStandIn server = new GameServerStandIn();
        // The start runs through Screens.onPort80; the caller owns the returned server and must
        // stop it.
        Screens.onPort80(() -> {
            server.start(80);
            return null;
        });
        return server;
    }

    private static File movieFile(int stage) {
        // Stage 1 maps to voice_01.ce2mp4 in the English movie folder.
        return new File(Environment.getExternalStorageDirectory(),
                "rennoria.renravia.co.jp/CE2_MOVIE/en/voice_0" + stage + ".ce2mp4");
    }

    /** The player reports the video ready, as VideoView does once it has opened the source. */
    private static void prepared(VideoView video) {
        // Calls the listener held by the view directly, with no player, then runs whatever it
        // posted.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        Screens.idle(0);
    }

    /** Waits for the prologue's voice worker, runs what it posted, and returns its player. */
    private static MediaPlayer voiceLoaded(Activity prologue) throws Exception {
        java.lang.reflect.Field thread = PrologueActivity.class.getDeclaredField("thread");
        thread.setAccessible(true);
        ((Thread) thread.get(prologue)).join(5000);
        Screens.idle(0);
        java.lang.reflect.Field field = PrologueActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(prologue);
    }

    private static String text(Activity screen) {
        // Flattens the whole window into one string for the contains checks.
        return Screens.describe(screen.getWindow().getDecorView());
    }
}
