/*
 * Plays whole stages of the game activity under Robolectric. Each test opens a StageRetryActivity
 * card for a game mode, stage mode and stage number, taps OK, builds the game from the Intent the
 * card started and reads private fields by reflection. The pad is driven through
 * DigitalController's listener one step at a time. The tests check the Intent the finished game
 * starts, the result sheet, saved preferences and database rows, the timer, the play log posted to
 * a local server, an extra stage given as map data, and wand purchases.
 */
package jp.co.renravia.rennoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import jp.co.renravia.ad_util.IabHelper;
import jp.co.renravia.gm2lib.Ce2Convert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import rennoria.blue_sky.co.jp.MoviePlayActivity;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.Screens;
import rennoria.blue_sky.co.jp.StageClearActivity;
import rennoria.blue_sky.co.jp.StageClearDataDao;
import rennoria.blue_sky.co.jp.StageRetryActivity;
import rennoria.blue_sky.co.jp.TutorialEndActivity;

import server.GameServerStandIn;

/** The game's jobs, started as StageRetryActivity.okOnClick starts them, played with the pad and buttons. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * The game built by the last play call; get and walkRight read it, so play must run before
     * either.
     */
    private GreatMission2SimpleLayoutGameActivity game;

    /**
     * Runs before each test, giving every MediaPlayer source empty media info.
     */
    @Before
    public void media() {
        // BgmManager's MediaPlayer.create needs media info under Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Opens a stage card and plays it; a null mapdata leaves the card's Intent unchanged.
     */
    private StickMan start(int gameMode, int stageMode, int stageNum, String mapdata) {
        return play(retryScreen(gameMode, stageMode, stageNum), mapdata);
    }

    /** Taps OK on the stage card and lets the game it starts run. */
    private StickMan play(StageRetryActivity card, String mapdata) {
        // OK is tapped with a null view. The Intent it starts is taken and, for an extra stage,
        // given the map XML as mapdata before the game is built from it.
        card.okOnClick(null);
        Intent play = Screens.nextStarted();
        if (mapdata != null) {
            play.putExtra("mapdata", mapdata);
        }
        // setup takes the activity through create, start and resume, and window focus is then
        // given; 1500 ms of idle time follow before the man is read.
        game = Robolectric.buildActivity(GreatMission2SimpleLayoutGameActivity.class, play).setup().windowFocusChanged(true).get();
        Screens.idle(1500);
        // The man is read from the private mStickMan field, so renaming that field breaks every
        // test here.
        return (StickMan) get("mStickMan");
    }

    /**
     * Each test passes its own three values; the tutorial test uses stage number -1.
     */
    private static StageRetryActivity retryScreen(int gameMode, int stageMode, int stageNum) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StageRetryActivity.class);
        i.putExtra("gameMode", gameMode);
        i.putExtra("stageMode", stageMode);
        i.putExtra("stageNum", stageNum);
        return (StageRetryActivity) Screens.launch(i);
    }

    /**
     * Any reflection failure becomes an AssertionError, so a missing field fails the test instead
     * of returning null.
     */
    private Object get(String name) {
        try {
            Field f = GreatMission2SimpleLayoutGameActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Holds the pad right for one step at a time until the game ends or the steps run out. */
    private Intent walkRight(int steps) {
        // The loop stops early once the game is finishing, so extra steps are not sent; each step
        // reports x 1, y 0 to the pad listener and idles 600 ms.
        for (int k = 0; k < steps && !game.isFinishing(); k++) {
            ((DigitalController) get("mDigitalController")).mIOnScreenControlListener.onControlChange(null, 1, 0);
            Screens.idle(600);
        }
        // A further 1500 ms lets the ending run, then the last started Intent is returned.
        Screens.idle(1500);
        return Screens.nextStarted();
    }

    @Test
    public void mainStageKickClimbFallToGoalOpensStageClear() {
        // Stage 1 with game mode 0 and stage mode 1; the kick flag is cleared, then two steps, the
        // kick button, and up to 14 more steps to the goal.
        StickMan man = start(0, 1, 1, null);
        man.setKick(false);
        walkRight(2);
        game.findViewById(R.id.kickImageButton).performClick();
        Intent clear = walkRight(14);
        assertEquals(StageClearActivity.class.getName(), clear.getComponent().getClassName());
        assertEquals(1, clear.getIntExtra("stageNum", -1));
        // Layer 2's tile at column 5, row 4 must hold TMap.SPACE_ID once the stage is cleared.
        assertEquals(TMap.SPACE_ID, ((TMap) get("mTMap")).getmTMXTiledMap().getTMXLayers().get(2).getTMXTile(5, 4).getGlobalTileID()); // box kicked away
        assertEquals(1, clear.getIntExtra("coin", -1));
        assertEquals(0, clear.getIntExtra("retry", -1));
        assertTrue(clear.getIntExtra("clearTime", -1) >= 0);
        assertTrue(clear.getIntExtra("timeLeft", -1) > 0);
        // Clearing stage 1 must move the saved stage number to 2.
        assertEquals(2, new MyPreference(game).getStageNo());

        // the result sheet: 10 points a coin, 10 a second left (the time shown is the time left)
        Activity sheet = Screens.launch(clear);
        int left = clear.getIntExtra("timeLeft", -1);
        // The time shows the minutes and seconds of timeLeft: 75 seconds left gives 00:01:15.
        assertEquals(String.format("00:%02d:%02d", left / 60, left % 60), text(sheet, R.id.clearTimeTextView));
        assertEquals("10", text(sheet, R.id.coinPointTextView));
        assertEquals("0", text(sheet, R.id.retryCountResultTextView));
        // With one coin and 75 seconds left this is 10 + 750 = 760, both the total shown and the
        // point stored for stage 1.
        assertEquals(String.valueOf(10 + left * 10), text(sheet, R.id.totalPointTextView));
        assertEquals(10 + left * 10, new StageClearDataDao(sheet).selectById(1).getPoint()); // best point saved
        // See movies must start MoviePlayActivity for stage 2 with nextActivityNo 1, and must
        // close the sheet.
        sheet.findViewById(R.id.SeeMoviesImageButton).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(MoviePlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("nextActivityNo", 0));
        assertEquals(2, next.getIntExtra("stageNum", 0));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void storyGoesOnFromStageTwoThroughTheMovieToStageThree() throws Exception {
        Screens.prepareDevice();
        File movie = new File(Environment.getExternalStorageDirectory(),
                "rennoria.renravia.co.jp/CE2_MOVIE/en/voice_03.ce2mp4");
        movie.getParentFile().mkdirs();
        movie.createNewFile(); // already downloaded
        start(0, 1, 2, null);
        Activity sheet = Screens.launch(walkRight(12));
        sheet.findViewById(R.id.SeeMoviesImageButton).performClick();
        // Skip on the movie screen starts the card for stage 3, which is then played with play
        // like the first.
        Screens.click(Screens.launch(Screens.nextStarted()), "Skip");
        Intent card = Screens.nextStarted();
        assertEquals(3, card.getIntExtra("stageNum", 0));
        play((StageRetryActivity) Screens.launch(card), null);
        Intent clear = walkRight(12);
        assertEquals(StageClearActivity.class.getName(), clear.getComponent().getClassName());
        assertEquals(3, clear.getIntExtra("stageNum", 0));
        assertEquals(1, clear.getIntExtra("coin", -1));
        // Clearing stage 3 must move the saved stage number to 4.
        assertEquals(4, new MyPreference(game).getStageNo());
    }

    /**
     * The id must name a TextView on that activity, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstTutorialStageWithTimeRunOutEndsTheTutorial() {
        // Game mode 0 and stage mode 0 with stage number -1.
        start(0, 0, -1, null);
        TimerView timer = game.getmGameButton().mTimerView; // TargetTime 30; the timer reads the wall clock
        // Moving the start 31000 ms back puts 31 seconds on a 30-second clock, so the next second
        // of idling must bring the time left to 0 and no lower.
        timer.setStartTime(timer.getStartTime() - 31000);
        Screens.idle(1000);
        assertEquals(0, timer.getmTimeLeft()); // the clock stops at 0 and the stage goes on
        // Walking on must still reach the tutorial end, carrying 0 seconds left and one coin.
        Intent end = walkRight(8);
        assertEquals(TutorialEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(0, end.getIntExtra("timeLeft", -1));
        assertEquals(1, end.getIntExtra("coin", -1));
    }

    @Test
    public void retryComesBackToStageRetryAndTheCountReachesTheClearAndThePlayLog() throws Exception {
        // The server runs on its HTTP port through Screens.onPort80 and is stopped in finally,
        // even when a check fails.
        GameServerStandIn server = new GameServerStandIn();
        Screens.onPort80(() -> {
            server.start(GameServerStandIn.HTTP_PORT);
            return null;
        });
        try {
            // setFinish(2) ends the stage in a retry without any walking; 500 ms later the card
            // for stage 2 must have been started.
            start(0, 1, 2, null).setFinish(2); // crushed: the stage ends in a retry
            Screens.idle(500);
            Intent retry = Screens.nextStarted();
            assertEquals(StageRetryActivity.class.getName(), retry.getComponent().getClassName());
            assertEquals(2, retry.getIntExtra("stageNum", 0));
            start(0, 1, 2, null);
            Intent clear = walkRight(12);
            // The one retry must be carried into the clear Intent.
            assertEquals(1, clear.getIntExtra("retry", -1));
            List<Map<String, String>> log = server.getPlayLog(); // TMap posts one at each stage start
            // Two stage starts, the crushed one and the cleared one, make two entries, with retry
            // fields 0 and 1.
            assertEquals(2, log.size());
            assertEquals("0", log.get(0).get("data[Play][retry]"));
            Map<String, String> second = log.get(1);
            assertEquals("1", second.get("data[Play][retry]"));
            // The second entry must also name game mode 0, stage mode 1, stage 2, map version 1
            // and app version code 1.
            assertEquals("0", second.get("data[Play][game_mode]"));
            assertEquals("1", second.get("data[Play][stage_mode]"));
            assertEquals("2", second.get("data[Play][stage_no]"));
            assertEquals("1", second.get("data[Play][map_version]"));
            assertEquals("1", second.get("data[Play][app_version_code]"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void extraStageFromMapdataLoadsAndPlays() {
        // The map XML is built from assets for game mode 1, stage mode 2, stage 7, and must give a
        // map image before it is passed as mapdata.
        Ce2Convert convert = new Ce2Convert(0);
        String map = convert.getAssetsTMX2XML(retryScreen(1, 2, 7), 2);
        assertNotNull(convert.getMapImageBitmap(RuntimeEnvironment.getApplication(), map));
        start(1, 2, 7, map);
        walkRight(12);
        // Only finishing is checked here, not which screen follows; stage 7 must then appear in
        // the extra stage play history.
        assertTrue(game.isFinishing());
        assertTrue(new MyPreference(game).getExtraStagePlayHistory().contains("7"));
    }

    @Test
    public void buyingAMagicWandAddsItOnlyWhenPaidAndTheGameGoesOn() {
        // The first buy runs with no purchase recorded and must leave the total at 0; after
        // recordPurchase, the same taps add one wand, and the stage must still clear.
        StickMan man = start(0, 1, 2, null);
        buyAWand();
        assertEquals(0, man.getmMagicWand().getTotalWand()); // unpaid: refused
        IabHelper.recordPurchase("creerwand_001");
        buyAWand();
        assertEquals(1, man.getmMagicWand().getTotalWand());
        assertEquals(StageClearActivity.class.getName(), walkRight(12).getComponent().getClassName());
    }

    /** Taps the jump wand with none left and the shop's buy button. */
    private void buyAWand() {
        // Each tap is followed by 500 ms of idling; the dialog used is the latest AlertDialog
        // shown, taken to be the shop.
        game.findViewById(R.id.JumpWandFrameLayout).performClick();
        Screens.idle(500);
        AlertDialog shop = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shop.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
    }
}
