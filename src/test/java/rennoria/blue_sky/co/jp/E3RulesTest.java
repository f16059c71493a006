/*
 * Checks the moves the E3 game rests on by opening stages through E3Play and watching the player.
 * stepWatching returns the names of the states seen during one step, so a test can tell a blocked
 * push, a one-tile step down and a longer fall apart. Stages 1 and 3 are reused, with E3PlayTest's
 * wand helper lifting him onto the wall of stage 3.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the E3 game's moves rest on: falling, ladders and falling boxes. */
@RunWith(RobolectricTestRunner.class)
public class E3RulesTest {

    @Before
    public void setUp() {
        Screens.prepareDevice();
    }

    @Test
    public void aOneTileDropIsAStepAHigherOneAFallThatEndsOnTheFloorAndAWallStopsHim() throws Exception {
        E3Play play = E3Play.open(3, 0, 1);
        E3Play.clickInDialog(R.id.closeImageButton);
        play.walkTo(1, 5);
        // Against the wall the push shows no RUNNING state, and the column stays 5.
        Set<String> wall = play.stepWatching(1);
        assertFalse(wall.toString(), wall.contains("RUNNING")); // the wall
        assertEquals(5, play.column());
        play.tap(E3PlayTest.wand(play, play.game.controllerObject.JUMP));
        assertEquals(9, play.row());
        // From row 9 on the wall down to row 12 is three tiles, so the step right becomes a fall
        // that shows both JUMPOFF2_FALLING and JUMPOFF2_FALL_END and ends at column 7.
        Set<String> fall = play.stepWatching(1); // three tiles down from the wall
        assertTrue(fall.toString(), fall.contains("JUMPOFF2_FALLING") && fall.contains("JUMPOFF2_FALL_END"));
        assertEquals(7, play.column());
        assertEquals(12, play.row());
        play.close();

        play = E3Play.open(1, 0, 0);
        play.walkTo(1, 8);
        play.step(1); // onto the box
        // A drop of only one tile, row 11 to 12, is a step: it shows JUMPOFF without the falling
        // state.
        Set<String> step = play.stepWatching(1); // one tile down
        assertTrue(step.toString(), step.contains("JUMPOFF") && !step.contains("JUMPOFF2_FALLING"));
        assertEquals(10, play.column());
        assertEquals(12, play.row());
    }

    @Test
    public void onALadderHeHangsWhenTheStickIsLetGoAndCarryingABoxHeDoesNotClimb() throws Exception {
        E3Play play = E3Play.open(1, 0, 0);
        E3Play.clickInDialog(R.id.closeImageButton);
        play.walkTo(1, 8);
        play.tap(play.game.controllerObject.getInhsles());
        play.walkTo(1, 20);
        // Holding the stick up for 1000 ms at the ladder while he carries the inhaled tile leaves
        // him at row 12; he spits the tile out at column 9 before he climbs.
        play.stick(2, 1000);
        assertEquals(12, play.row());
        play.walkTo(-1, 9);
        play.tap(play.game.controllerObject.getVomits());
        assertFalse(play.game.playerObject.isInhales());

        play.walkTo(1, 20);
        play.climbTo(2, 10);
        // Letting go partway leaves him hanging at a row strictly between 6 and 12, unchanged
        // after 2000 ms.
        int hanging = play.row();
        Screens.idle(2000);
        assertEquals(hanging, play.row()); // hangs
        assertTrue(hanging > 6 && hanging < 12);
        play.climbTo(2, 6); // off at the top
        assertEquals(6, play.row());
        play.climbTo(-2, 12); // down to the foot
        Screens.idle(1000);
        assertEquals(12, play.row());
        assertFalse(play.game.playerObject.isOperating());
    }

    @Test
    public void aBoxFallsWhenTheOneUnderItIsKickedAndABoxFallingOnHimRestartsTheStage() throws Exception {
        E3Play play = E3Play.open(3, 0, 1);
        E3Play.clickInDialog(R.id.closeImageButton);
        play.walkTo(1, 5);
        play.tap(E3PlayTest.wand(play, play.game.controllerObject.JUMP));
        play.walkTo(1, 13);
        play.tap(play.game.controllerObject.getKick()); // the lower box of the pile
        // pile is a second name for play, needed because the lambda may only capture effectively
        // final variables and play is reassigned below.
        E3Play pile = play;
        // until waits up to 3000 ms for the condition; once the lower box is kicked, (14,12)
        // empties and (14,13) holds gid 105.
        play.until(() -> pile.gid(14, 12) == 0, 3000);
        assertEquals(0, play.gid(14, 12));
        assertEquals(105, play.gid(14, 13));
        play.close();

        play = E3Play.open(1, 0, 0);
        play.walkTo(1, 4);
        // Setting gid 105 in layer 0 at (4,9), over him at column 4, drops a box on him; the game
        // finishes within 5000 ms, starts the retry screen once and leaves Count's retry count at
        // 1.
        play.game.mapObject.getMapLayers().get(0).getTileAt(4, 9).setGID(105); // a box above his head
        play.until(play.game::isFinishing, 5000);
        Screens.idle(1000);
        assertEquals(StageRetryActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(null, Screens.nextStarted()); // once
        assertEquals(1, Count.getInstance().getRetrycount());
    }
}
