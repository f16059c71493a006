/*
 * Exercises the stage select screen reached from TopActivity, with each tab opened through its
 * FragmentTabHost. The helpers build one chain: openTab launches the screen, tabView takes the
 * current tab's fragment view, tapRow and tapPlay act on that view, and throughRetry checks the
 * StageRetryActivity intent, waits out its card timers, presses OK and returns the game intent.
 * Stage locks are read from default SharedPreferences keys, extra maps come from three database
 * rows plus a GameServerStandIn on port 80, and waitFor polls because server answers arrive on the
 * main looper.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.renravia.gm2lib.CE2MapData;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.rennoria.GreatMission2SimpleLayoutGameActivity;
import server.GameServerStandIn;

/**
 * The stage select's jobs, from the top menu's stage select button: tutorial, main and extra tabs
 * list their stages, a tap shows the map's thumbnail, Play opens StageRetryActivity, whose OK starts
 * the game with the same extras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SelectStageTest {

    private GameServerStandIn server;

    @Before
    public void prepare() {
        Screens.prepareDevice();
    }

    /**
     * Takes a server that is already built, so a test can add maps before it starts. The field
     * lets stopServer free port 80 afterwards.
     */
    private void startServer(GameServerStandIn standIn) throws Exception {
        server = standIn;
        Screens.onPort80(() -> {
            server.start(80);
            return null;
        });
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the stage select from the top menu and shows a tab through its FragmentTabHost. */
    private static FragmentActivity openTab(int tab) {
        TopActivity top = (TopActivity) Screens.launch(TopActivity.class);
        // Calls the button's handler directly with a null view, then launches the intent that the
        // handler started.
        top.selectStageImageButtonOnClick(null);
        FragmentActivity select = (FragmentActivity) Screens.launch(Screens.nextStarted());
        FragmentTabHost tabHost = (FragmentTabHost) select.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(tab);
        // The idle lets the tab switch's fragment transaction commit before its view is read.
        Screens.idle(100);
        assertEquals(tab, tabHost.getCurrentTab());
        return select;
    }

    private static View tabView(FragmentActivity select) {
        // Each tab's fragment lives in R.id.content, so this always returns the view of the
        // current tab.
        return select.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /** Taps a row of the tab's list. */
    private static void tapRow(View tab, int position) {
        ListView list = (ListView) tab.findViewById(R.id.listView1);
        // Builds a fresh row view for the position and passes the position as the id as well, as a
        // tap on the list would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle(100);
    }

    private static boolean hasThumbnail(View tab) {
        ImageView image = (ImageView) tab.findViewById(R.id.mapImageView);
        // A BitmapDrawable whose bitmap is null does not count as a thumbnail.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    /** Taps Play: the intent it starts, or null. */
    private static Intent tapPlay(View tab) {
        tab.findViewById(R.id.play_button).performClick();
        // Returns null when Play started nothing, for example when it is disabled or the map has
        // not yet arrived.
        return Screens.nextStarted();
    }

    /** Checks the StageRetryActivity Play starts and taps its OK: the game's intent. */
    private static Intent throughRetry(Intent retry, int stageMode, int stageNum) {
        assertEquals(StageRetryActivity.class.getName(), retry.getComponent().getClassName());
        // Play always asks for game mode 1, whatever the tab.
        assertEquals(1, retry.getIntExtra("gameMode", -1));
        assertEquals(stageMode, retry.getIntExtra("stageMode", -1));
        // The default here is 0, not -1, because the tutorial legitimately sends -1 and a missing
        // extra must not pass for it.
        assertEquals(stageNum, retry.getIntExtra("stageNum", 0));
        StageRetryActivity card = (StageRetryActivity) Screens.launch(retry);
        assertNotNull("the card's units digit", ((ImageView) card.findViewById(R.id.imageView0)).getDrawable());
        // Six seconds of looper time let the card's timers finish before OK is pressed;
        // theStageCardPausedAndResumedStillShowsItsOk shows OK is visible by then.
        Screens.idle(6000);
        card.okOnClick(null);
        Intent game = Screens.nextStarted();
        assertEquals(GreatMission2SimpleLayoutGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(stageNum, game.getIntExtra("stageNum", 0));
        return game;
    }

    /** Polls the main looper until the condition holds (loopj answers on it), 10 s at most. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is tested before each sleep. Each round adds 10 ms of looper time and 50
        // ms of real time, so 200 rounds give at most 10 s of real time and 2 s of looper time.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            Screens.idle(10);
        }
        // A timeout ends in a failed assertion and not a silent return.
        assertTrue(condition.call());
    }

    @Test
    public void tutorialTabShowsThumbnailAndConceptAndPlays() {
        View tab = tabView(openTab(0));
        tapRow(tab, 0);
        assertTrue(hasThumbnail(tab));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tutorial01),
                ((TextView) tab.findViewById(R.id.textViewConcept)).getText().toString());
        // The tutorial sends stage mode 0 and stage number -1.
        Intent game = throughRetry(tapPlay(tab), 0, -1);
        assertEquals(0, game.getIntExtra("stageMode", -1));
    }

    @Test
    public void mainTabListsEveryStageWithItsThumbnailAndPlaysAClearedOne() {
        // With story_mode_clear set, every main row is open, so any stage can be played.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("story_mode_clear", true).commit();
        View tab = tabView(openTab(1));
        assertEquals(jp.co.renravia.gm2lib.Common.STAGE_MAX,
                ((ListView) tab.findViewById(R.id.listView1)).getCount());
        for (int row = 0; row < jp.co.renravia.gm2lib.Common.STAGE_MAX; row++) {
            tapRow(tab, row);
            assertTrue("stage " + (row + 1), hasThumbnail(tab));
        }
        // Row 1 plays stage 2, because the stage number is the row index plus one.
        tapRow(tab, 1);
        throughRetry(tapPlay(tab), 1, 2);
    }

    @Test
    public void extraTabListsDatabaseAndServerMapsAndPlaysOneWithItsMapData() throws Exception {
        startServer(new GameServerStandIn());
        final View tab = tabView(openTab(2));
        final ListView list = (ListView) tab.findViewById(R.id.listView1);
        final int local = 3;
        // Three rows come from the database, followed by one row for each map on the server.
        final int all = local + server.getMapIds().size();
        waitFor(() -> list.getCount() == all);
        assertTrue(hasThumbnail(tab)); // the first seeded map, selected when the tab opens

        int id = server.getMapIds().get(0);
        // Row local is the first server row, so its id is the first id the server lists.
        tapRow(tab, local);
        waitFor(() -> hasThumbnail(tab));
        Intent game = throughRetry(tapPlay(tab), 2, id);
        assertTrue(game.getStringExtra("mapdata").contains("<map "));
        // The server counts exactly one play of the map once it has been played.
        waitFor(() -> server.getPlayCount(id) == 1);
        // A game that is given loadable map data stays open.
        assertFalse(Screens.launch(game).isFinishing()); // the map loaded and the game goes on
    }

    // --- rules the jobs rest on

    @Test
    public void mainTabLocksTheStagesNotYetCleared() {
        // stage_no 3: stages 1 and 2 are cleared.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("stage_no", 3).commit();
        View tab = tabView(openTab(1));
        ListView list = (ListView) tab.findViewById(R.id.listView1);
        Button play = (Button) tab.findViewById(R.id.play_button);
        // With stage_no set to 3, positions 0 and 1 are open and position 2 is locked. Each row is
        // checked three ways: the adapter's enabled state, the text color, and the Play button
        // after a tap.
        for (int position = 0; position < 3; position++) {
            boolean open = position < 2;
            assertEquals("row " + position, open, list.getAdapter().isEnabled(position));
            TextView name = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.flag_name);
            assertEquals("row " + position, open ? Color.WHITE : Color.GRAY, name.getCurrentTextColor());
            tapRow(tab, position);
            assertEquals("row " + position, open, play.isEnabled());
        }
    }

    @Test
    public void aStageClearedWhileTheListWaitsBehindCanBePlayedWhenItComesBack() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("stage_no", 3).commit();
        ActivityController<SelectStageFragmentActivity> select =
                Robolectric.buildActivity(SelectStageFragmentActivity.class).setup();
        ((FragmentTabHost) select.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Screens.idle(100);
        View tab = tabView(select.get());
        Button play = (Button) tab.findViewById(R.id.play_button);
        tapRow(tab, 2);
        assertFalse(play.isEnabled());
        // The cleared stage changes only while the screen is stopped, so the new value can only be
        // picked up when the screen returns.
        select.pause().stop();
        // stage 3 cleared in the game meanwhile
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("stage_no", 4).commit();
        select.restart().start().resume();
        // The tab view fetched before pause is reused, because the test expects the same fragment
        // view after the restart.
        tapRow(tab, 2);
        assertTrue(play.isEnabled());
    }

    @Test
    public void anExtraMapArrivingAfterAnotherRowIsTappedIsNeitherShownNorPlayed() throws Exception {
        startServer(new GameServerStandIn());
        final View tab = tabView(openTab(2));
        final ListView list = (ListView) tab.findViewById(R.id.listView1);
        final int local = 3;
        waitFor(() -> list.getCount() == local + server.getMapIds().size());
        tapRow(tab, 0);
        // Play for database row 0, kept to compare against after the server row has been tapped
        // and left.
        Intent first = tapPlay(tab);
        // the server map, then at once the database map again, before the server answers
        list.performItemClick(list.getAdapter().getView(local, null, list), local, local);
        tapRow(tab, 0);
        // Waits until the map content request has reached the server. The loop below then gives
        // its answer time to come back.
        waitFor(() -> server.getRequests().toString().contains("/gm2maps/content_data2/"));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Screens.idle(10);
        }
        Intent second = tapPlay(tab);
        // The late answer changes nothing: Play still sends row 0's stage number and map data.
        assertEquals(first.getIntExtra("stageNum", 0), second.getIntExtra("stageNum", -1));
        assertEquals(first.getStringExtra("mapdata"), second.getStringExtra("mapdata"));
    }

    /**
     * The time limit fails the test if the parser loops on the truncated input.
     */
    @Test(timeout = 10000)
    public void theExtraMapListReadsIndentedXmlAndStopsAtABrokenEnd() {
        // The whitespace between the tags must not stop each field from being read.
        List<CE2MapData> maps = new Ce2Convert(1).listXMLPar("<maps>\n <mapdata>\n  <map_id>7</map_id>\n"
                + "  <name>a</name>\n  <background>1</background>\n  <complete>0</complete>\n </mapdata>\n</maps>\n");
        assertEquals(1, maps.size());
        assertEquals(7, maps.get(0).getId());
        assertEquals("a", maps.get(0).getName());
        assertEquals(1, maps.get(0).getBackground());
        // a list cut off in its second map keeps the whole first one
        maps = new Ce2Convert(1).listXMLPar("<maps><mapdata><map_id>7</map_id></mapdata><mapdata><map_id>8");
        assertEquals(1, maps.size());
        assertEquals(7, maps.get(0).getId());
    }

    @Test
    public void theStageCardPausedAndResumedStillShowsItsOk() {
        Intent retry = new Intent(RuntimeEnvironment.getApplication(), StageRetryActivity.class)
                .putExtra("gameMode", 1).putExtra("stageMode", 1).putExtra("stageNum", 2);
        ActivityController<StageRetryActivity> card = Robolectric.buildActivity(StageRetryActivity.class, retry).setup();
        // a dialog over the card: paused, not stopped
        card.pause().resume();
        Screens.idle(6000);
        // A pause without a stop must not leave the OK area hidden once the timers have run.
        assertEquals(View.VISIBLE, card.get().findViewById(R.id.okRelativeLayout).getVisibility());
    }

    @Test
    public void unreadableMapShowsNoThumbnail() throws Exception {
        // A server map whose layer data is broken: listed, no thumbnail, Play passes it on.
        GameServerStandIn standIn = new GameServerStandIn(new java.io.File("target/no-maps"));
        String tmx = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/maps/1.tmx")), "UTF-8");
        // Replaces the text of the first data element so the layer cannot be read, while the rest
        // of the map is kept.
        standIn.addMap(tmx.replaceFirst("(<data[^>]*>)[^<]*", "$1AAAA"));
        startServer(standIn);
        final View tab = tabView(openTab(2));
        final ListView list = (ListView) tab.findViewById(R.id.listView1);
        waitFor(() -> list.getCount() == 4);
        tapRow(tab, 3);
        // Play starts once the map has arrived; the broken map goes to the game, which finishes.
        final Intent[] retry = new Intent[1];
        // The array lets the lambda hand out the intent Play started. The loop ends on the first
        // tap that starts anything.
        waitFor(() -> (retry[0] = tapPlay(tab)) != null);
        assertFalse(hasThumbnail(tab));
        // The added map has id 1, and it is still passed on to the game even though it has no
        // thumbnail.
        Intent game = throughRetry(retry[0], 2, 1);
        // The game closes itself when it gets the broken map.
        assertTrue(Screens.launch(game).isFinishing());
    }
}
