/*
 * Starts the game activity under Robolectric with a chosen game mode, stage mode, stage number and
 * optional map data, then checks rules the game rests on: the tile windows and obstacle bit masks
 * of the map, how coins are counted, how magic wands are paid for, and how an edit-mode finish
 * returns to its caller. start builds the activity from an intent, runs the looper and keeps the
 * activity in game. field then reads that activity's private members by reflection, so each test
 * calls start before field.
 */
package jp.co.renravia.rennoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import jp.co.renravia.gm2lib.Ce2Convert;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXTile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import rennoria.blue_sky.co.jp.MagicWand;
import rennoria.blue_sky.co.jp.Screens;

/** The rules the game's jobs rest on, on a stage as the game builds it. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * Set by start; field reads from it, so it must be set before any field call.
     */
    private GreatMission2SimpleLayoutGameActivity game;

    @Before
    public void media() {
        // Gives every media source empty media info, so setting a data source on a media player
        // the game creates does not fail for want of info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The four extras become the activity's intent. setup runs it through create and resume, and
     * the focus change is delivered so that code waiting for window focus runs. Screens.idle(1500)
     * then lets queued work pass before mStickMan is read.
     */
    private StickMan start(int gameMode, int stageMode, int stageNum, String mapdata) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GreatMission2SimpleLayoutGameActivity.class);
        i.putExtra("gameMode", gameMode);
        i.putExtra("stageMode", stageMode);
        i.putExtra("stageNum", stageNum);
        i.putExtra("mapdata", mapdata);
        game = Robolectric.buildActivity(GreatMission2SimpleLayoutGameActivity.class, i).setup().windowFocusChanged(true).get();
        Screens.idle(1500);
        return (StickMan) field("mStickMan");
    }

    /**
     * Only fields declared on the activity class itself are found, not inherited ones. A missing
     * name or a failed access becomes an AssertionError, so the test fails.
     */
    private Object field(String name) {
        try {
            java.lang.reflect.Field f = GreatMission2SimpleLayoutGameActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tileWindowsReplaceOutsideCellsAndSkipHighLadderTopsForCollision() {
        // Passes no map data, so the stage's map comes from the game itself.
        start(0, 1, 1, null);
        TMap map = (TMap) field("mTMap");
        TMXLayer block = map.getmTMXTiledMap().getTMXLayers().get(2);
        map.changeTile(2, block.getTMXTile(4, 3), 2); // a ladder top (collision, ladder_up) in row 3
        ArrayList<TMXTile[][]> window = map.getTileAround(-1, 4, 6, 1); // rows -1..4 of column 4
        assertEquals(4, window.size()); // one window a layer
        assertSame(block.getTMXTile(0, 0), window.get(2)[0][0]); // outside the map: the corner tile
        assertTrue(map.checkValue(window.get(2)[4][0], TMap.LADDER_UP));
        // bits: the corner and row 0 walls, the ladder top in window row 4
        assertEquals(1 + 2 + 16, map.numericalObstacle(window, TMap.COLLISION)[0]);
        // one row lower the ladder top is in window row 3, above the counted rows; row 5's floor counts
        assertEquals(1 + 32, map.numericalObstacle(map.getTileAround(0, 4, 6, 1), TMap.COLLISION)[0]);
        assertEquals(2, map.numericalObstacle(map.getTileAround(3, 5, 2, 1), TMap.FALL)[0]); // the box at (5, 4)
    }

    @Test
    public void coinsCountOnePerTenPointsOnlyWhileTheManShows() {
        StickMan man = start(0, 1, 1, null);
        TMXTile tile = ((TMap) field("mTMap")).getmTMXTiledMap().getTMXLayers().get(1).getTMXTile(6, 4);
        man.getCoin(new Sprite(0, 0, null, null), 100, tile);
        man.getCoin(new Sprite(0, 0, null, null), 10, tile);
        // 100 points give 10 coins and 10 points give 1, so 10 + 1 = 11.
        assertEquals(11, man.getCoinCount());
        // With the man's first sprite hidden, the next pickup adds nothing and the count stays at
        // 11.
        man.getStickman()[0].setVisible(false);
        man.getCoin(new Sprite(0, 0, null, null), 10, tile);
        assertEquals(11, man.getCoinCount());
    }

    @Test
    public void wandsArePaidFromPickupsFirstThenBoughtAndNeverSplit() {
        MagicWand wand = start(0, 1, 1, null).getmMagicWand();
        MyPreference preference = new MyPreference(game);
        // Three wands are picked up in the stage, and four are stored in the preferences as
        // bought.
        wand.setPickUpMagicWand(3);
        preference.setMagicWand(4);
        assertFalse(wand.DecreaseWand(MagicWand.THROUGHWAND)); // 7 in all, but no pool holds 5
        // A cost of 2 fits in the 3 picked up, so only that pool pays: 3 - 2 = 1 is left, and the
        // stored 4 are untouched.
        assertTrue(wand.DecreaseWand(2));
        assertEquals(1, wand.getPickUpMagicWand());
        assertEquals(4, preference.getMagicWand());
        assertTrue(wand.DecreaseWand(2)); // 1 picked up is too few: the bought ones pay
        assertEquals(1, wand.getPickUpMagicWand());
        // 4 - 2 = 2 bought wands remain, while the 1 picked up stays, because one cost is never
        // split between the two pools.
        assertEquals(2, preference.getMagicWand());
    }

    @Test
    public void editModeFinishReturnsToItsCaller() {
        // Builds map data from the game's assets with Ce2Convert, in the form the mapdata extra
        // carries, using a plain activity as context.
        String map = new Ce2Convert(0).getAssetsTMX2XML(Robolectric.buildActivity(Activity.class).get(), 2);
        StickMan man = start(1, 3, 9, map); // the map editor's test play
        // Ending a test play in edit mode finishes with RESULT_OK and does not record stage 9 in
        // the extra stage play history.
        man.setFinish(1);
        Screens.idle(500);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertFalse(new MyPreference(game).getExtraStagePlayHistory().contains("9"));
    }
}
