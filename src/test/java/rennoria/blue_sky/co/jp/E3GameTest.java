/*
 * Drives the E3 game screen and the screens that lead to it under Robolectric. These are the
 * main-or-movie selection, the talk movie, the stage card and the game activity, including its
 * loading, HUD, menu dialogs, shop, manual, tutorial skip and map rules. setUp stores a player
 * record for stage 1 with tutorial mode 0 before each test, and tearDown closes whatever screen
 * and server a test left open and resets the AsyncTask executor. The tests that open the game poll
 * statusObject.isStageLoading while idling the looper, because the map loads off the main thread.
 * The private helpers touch, shownDigits, texture and message drive and read what the scene and
 * dialogs show.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.sprite.TextSprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.drawable.tmx.TMXTile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.renravia.ad_util.IabHelper;
import server.GameServerStandIn;

/** The older version's E3 game: the screen that leads to it and the game screen itself. */
@RunWith(RobolectricTestRunner.class)
public class E3GameTest {
    /**
     * The application context, used by setUp and by the database and asset checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by the story test; tearDown stops the server only when it is set.
     */
    private GameServerStandIn server;
    /**
     * Kept so tearDown can pause, stop and destroy the game activity a test built; it stays null
     * when a test builds none.
     */
    private ActivityController<GreatMission2E3Activity> screen;
    private GreatMission2E3Activity game;

    @Before
    public void setUp() {
        Screens.prepareDevice();
        // The PlayerData singleton gets a new record, set to stage 1 with tutorial mode 0, and is
        // written through the DAO so the screens read stage 1 from storage.
        PlayerData data = PlayerData.getInstance();
        data.playerDataInsert(context);
        data.setTutorialMode(0);
        data.setStageNumber(1);
        data.setPlayingStageNumber(1);
        new PlayerDataDao(context).update(data);
    }

    @After
    public void tearDown() {
        // The activity is taken down so that it does not outlive the test.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        // Clears the executor the shop test overrides, so later tests run their AsyncTasks
        // normally.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void storyButtonLeadsThroughTheTalkMovieToTheGameAndMainButtonToStageRetry() throws Exception {
        // With stage 1 stored, Main finishes the selection screen and starts the stage card.
        // throughCard checks that the card shows stage 1 and taps OK, and the game then opens on
        // stage 1.
        Activity select = Screens.launch(SelectMainOrMovieActivity.class);
        Screens.click(select, "Main");
        assertTrue(select.isFinishing());
        E3Play play = E3Play.enter(E3Play.throughCard(Screens.nextStarted(), 1)); // the card of the stored stage
        assertEquals(1, play.game.statusObject.getStageNum());
        play.close();

        // The talk screen loads its movies over HTTP, so a local server is started on port 80
        // through Screens.onPort80 before the story button is pressed.
        server = new GameServerStandIn();
        Screens.onPort80(() -> {
            server.start(80);
            return null;
        });
        select = Screens.launch(SelectMainOrMovieActivity.class);
        Screens.click(select, "Watch the story");
        Intent toTalk = Screens.nextStarted();
        assertEquals(TalkingActivity.class.getName(), toTalk.getComponent().getClassName());

        // The movie file the talk screen fetches next. The loop below waits up to 100 rounds of
        // 100 ms idling plus a 50 ms sleep for it, because the download runs off the main thread.
        File next = new File(Environment.getExternalStorageDirectory(), "CE2_MOVIE/en/voice_02.mp4");
        Activity talk = Screens.launch(toTalk);
        // The talk screen shows the first movie, streamed from the server, while it fetches the
        // next one to storage.
        assertEquals("Stage M01", ((TextView) talk.findViewById(R.id.txv_stage)).getText().toString());
        assertEquals("http://data.example/voice/en/voice_01.mp4",
                shadowOf((VideoView) talk.findViewById(R.id.viv_talk)).getVideoURIString());
        for (int i = 0; i < 100 && !next.isFile(); i++) {
            Screens.idle(100);
            Thread.sleep(50);
        }
        assertTrue(next.isFile());

        // Skip leaves the talk screen for the game screen and finishes the talk screen.
        Screens.click(talk, "Skip");
        assertEquals(GreatMission2E3Activity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(talk.isFinishing());
    }

    @Test
    public void gameOpensTheStoredStageWithItsMenuBooksAndItsShop() throws Exception {
        // AsyncTasks are queued in loading instead of run, so the loading text and background can
        // be checked before any map exists.
        List<Runnable> loading = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loading::add); // the loading waits until it is looked at
        screen = Robolectric.buildActivity(GreatMission2E3Activity.class).setup();
        game = screen.get();
        List<Drawable> top = game.getEngine().getScene().getTopLayer().getDrawables();
        assertEquals("Loading map…", ((TextSprite) top.get(0)).getText());
        assertEquals("loading.png", texture(game.getEngine().getScene().getTopLayer().getBackground()));
        // The queued load runs on a thread of its own. The loop idles the looper up to 300 times,
        // each 100 ms plus a 20 ms sleep, until statusObject reports that the stage is loaded.
        new Thread(loading.get(0)).start();
        for (int i = 0; i < 300 && game.statusObject.isStageLoading(); i++) {
            Screens.idle(100);
            Thread.sleep(20);
        }
        // Once loading ends, the top layer's first drawable is no longer the loading text.
        assertFalse(top.get(0) instanceof TextSprite);
        assertFalse(game.statusObject.isStageLoading());
        Screens.idle(200);

        // the map, the man in the start door's cell, the controller and the HUD: stage 01, time 0, points 0
        TMXLayer main = game.mapObject.getMapLayers().get(0);
        assertTrue(top.contains(main));
        assertEquals(80, main.getTileAt(GreatMission2E3Activity.playerCols, GreatMission2E3Activity.playerRows).getGID());
        assertTrue(top.contains(game.playerObject.getSprite()));
        assertFalse(game.playerObject.getSprite().isVisible()); // in the door: its sprites are shown
        assertTrue(game.playerObject.getDoorSprite(game.playerObject.ENTRANCEDOOR, 0).isVisible()
                || game.playerObject.getDoorSprite(game.playerObject.EXITDOOR, 0).isVisible());
        assertTrue(top.contains(game.controllerObject.getController()));
        // The HUD lines are told apart by y. At y 2, the stage number sits left of x 250 and six
        // digits run from x 250 to 480; at y 30, seven digits run in that same span.
        assertEquals("01", shownDigits(top, 2, 0, 250));
        assertEquals("000000", shownDigits(top, 2, 250, 480));
        assertEquals("0000000", shownDigits(top, 30, 250, 480));

        // the stage hint, once the menu is on, and the map and guide books, not bought
        GreatMission2E3Activity.FLG_CLICK_MENU = true;
        // The game opens the hint dialog once the static FLG_CLICK_MENU is set and the looper
        // runs.
        Screens.idle(200);
        assertEquals("Walk right past the boxes and climb the ladder to the goal door.\n",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hintTextView)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.closeImageButton).performClick();
        // The touch at (435, 60) gives the no-map message and the one at (435, 105) the
        // no-guide-book message. Each dialog is closed with its negative button before the next
        // touch.
        touch(435, 50 + 10);
        assertEquals("You have no map of this stage.", message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        touch(435, 95 + 10);
        assertEquals("You have no guide book for this stage.", message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // no stop wand left: the stop wand button offers the shop
        // a purchase that the test itself records is kept with its order, and its wands are given
        IabHelper.recordPurchase("creerwand_002");
        // After the touch on the stop wand button, the loop idles up to 20 times until the latest
        // dialog is showing and has a shop button, since that dialog can appear after the touch's
        // own idling.
        touch(435, 230 + 10);
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog().findViewById(R.id.shopButton) != null
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Screens.idle(100);
        }
        Dialog shop = ShadowDialog.getLatestDialog();
        assertEquals("You have no stop wand left. Buy magic wands in the shop?",
                ((TextView) shop.findViewById(R.id.textView1)).getText().toString());
        // The shop button handles the purchase recorded above: one row goes into Purchase_table,
        // player 1's data gets 20 summon wands, and the in-app billing flag is cleared afterwards.
        shop.findViewById(R.id.shopButton).performClick();
        Screens.idle(100);
        SQLiteDatabase db = new DatebaseHelper(context).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "Purchase_table"));
        db.close();
        assertEquals(20, new PlayerDataDao(context).selectById(1).getSummonWand());
        assertFalse(InAppBilling.flg_open_inapp);

        // the options menu's manual: its last page, the hint page, opens
        shadowOf(game).clickMenuItem(7);
        ListView pages = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("Magic wands", pages.getAdapter().getItem(1));
        shadowOf(pages).performItemClick(3);
        String page = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webkitWebView1)).getLastLoadedUrl();
        assertEquals("file:///android_asset/tutorial_manual_hint_en.html", page);
        // Opening the page's path under the assets shows that the file exists; a missing asset
        // throws and fails the test.
        context.getAssets().open(page.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void tutorialStageOpensAndItsMenuSkipsTheTutorial() throws Exception {
        PlayerData data = PlayerData.getInstance();
        data.playerDataInsert(context); // a new game: the first tutorial stage
        // The same wait as in the other tests. The tutorial stage also puts the start door at the
        // player's cell and shows stage 01.
        screen = Robolectric.buildActivity(GreatMission2E3Activity.class).setup();
        game = screen.get();
        for (int i = 0; i < 300 && game.statusObject.isStageLoading(); i++) {
            Screens.idle(100);
            Thread.sleep(20);
        }
        TMXLayer main = game.mapObject.getMapLayers().get(0);
        assertEquals(80, main.getTileAt(GreatMission2E3Activity.playerCols, GreatMission2E3Activity.playerRows).getGID());
        assertEquals("01", shownDigits(game.getEngine().getScene().getTopLayer().getDrawables(), 2, 0, 250));

        // Menu item 9 starts TutorialEndActivity and finishes the game. The singleton then holds
        // tutorial mode 0 and playing stage 1.
        shadowOf(game).clickMenuItem(9);
        assertEquals(TutorialEndActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertEquals(0, data.getTutorialMode());
        assertEquals(1, data.getPlayingStageNumber());
    }

    @Test
    public void mapRulesTheMovesRestOn() throws Exception {
        screen = Robolectric.buildActivity(GreatMission2E3Activity.class).setup();
        game = screen.get();
        for (int i = 0; i < 300 && game.statusObject.isStageLoading(); i++) {
            Screens.idle(100);
            Thread.sleep(20);
        }
        Map map = game.mapObject;
        TMXLayer main = map.getMapLayers().get(0);

        // the man (screen x 250) in column 2; between two columns he is in the one he comes from
        int x = map.getMapX();
        assertEquals(x, map.mapPointX(2, 250));
        assertEquals(2, map.mapIndexX(250, x + 10, 1));
        assertEquals(3, map.mapIndexX(250, x + 10, -1));
        assertEquals(0, map.signCheck(map.mapIndexX(250, x - 100, 1)));

        // empty cells take the caller's default, tiles their own properties
        TMXTile[] cells = {main.getTileAt(5, 12), main.getTileAt(5, 14), main.getTileAt(20, 10)};
        // Each cell gives its tile's property, or the default when it has none. Cells (5, 12) and
        // (20, 10) read true for move and (5, 14) reads false; only (20, 10) is a ladder.
        assertArrayEquals(new boolean[] {true, false, true}, map.xmlTagValue(cells, "move", true));
        assertArrayEquals(new boolean[] {false, false, true}, map.xmlTagValue(cells, "ladder", false));

        // only the cells joined to the checked one count: the ledge cuts the row under it off
        TMXTile[] window = new TMXTile[15];
        // The window is 5 columns by 3 rows from column 15, row 7, filled row by row. Index i is
        // column 15 + i % 5, row 7 + i / 5, so index 7 is (17, 8).
        for (int i = 0; i < window.length; i++) {
            window[i] = main.getTileAt(15 + i % 5, 7 + i / 5);
        }
        // Index 2 is the checked cell, (17, 7). Only the first row's five cells come back true;
        // the rows below are not joined to it.
        boolean[] joined = map.onAdjacentObjectCheck(window, 2, "move", true, new boolean[15]);
        assertArrayEquals(new boolean[] {true, true, true, true, true, false, false, false, false, false,
                false, false, false, false, false}, joined);

        // points: items and wands add, retries take away, and the HUD shows no less than 0
        Count count = Count.getInstance();
        count.setBeerCount(1);
        count.setWandCount(2);
        // Count is a singleton: 1 beer and 2 wands make 45 points, and 2 retries then bring the
        // total down to 0.
        assertEquals(45, new AddUp().getStagePoint());
        count.setRetrycount(2);
        assertEquals(0, new AddUp().getStagePoint());
        // Retries are set back and Initialize is called because the singleton outlives this test.
        count.setRetrycount(0);
        count.Initialize();
    }

    /** A touch where the scene's (x, y) is shown, as the finger goes down and up. */
    private void touch(int sceneX, int sceneY) {
        // The game's view is the first child of the content frame. Points on the 480 by 320 scene
        // are scaled to its size, so on a 960-wide surface x 435 becomes 870.
        View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        float x = sceneX * surface.getWidth() / 480f;
        float y = sceneY * surface.getHeight() / 320f;
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same time stamp; the 300 ms of idling after them lets the game act
        // on the tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            game.dispatchTouchEvent(event);
            event.recycle();
        }
        Screens.idle(300);
    }

    /** The digits that visible number sprites show on a line of the HUD, left to right. */
    private static String shownDigits(List<Drawable> drawables, int y, int fromX, int toX) {
        // Keeps the visible sprites whose asset name is no_, one digit and .png, lying on line y
        // with x in [fromX, toX). It orders them by x and appends the character at index 3 of each
        // name, which is the digit.
        StringBuilder digits = new StringBuilder();
        drawables.stream().filter(d -> d instanceof Sprite && ((Sprite) d).isVisible() && texture(d).matches("no_\\d\\.png")
                && ((Sprite) d).getRealY() == y && ((Sprite) d).getRealX() >= fromX && ((Sprite) d).getRealX() < toX)
                .map(d -> (Sprite) d).sorted((a, b) -> a.getRealX() - b.getRealX())
                .forEach(s -> digits.append(texture(s).charAt(3)));
        return digits.toString();
    }

    /**
     * Gives the asset name of a sprite with an AssetTexture and an empty string for anything else,
     * so other drawables never pass the digit filter.
     */
    private static String texture(Object drawable) {
        return drawable instanceof Sprite && ((Sprite) drawable).getTexture() instanceof AssetTexture
                ? ((AssetTexture) ((Sprite) drawable).getTexture()).getName() : "";
    }

    /**
     * Reads an AlertDialog's message from android.R.id.message, the view where the platform's
     * alert layout puts it.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
