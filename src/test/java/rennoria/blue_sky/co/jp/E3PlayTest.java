/*
 * Plays the E3 game through the E3Play helper, which opens a stage by number (negative numbers are
 * the tutorial stages here), moves the player with the stick and taps the controller's sprites,
 * while each test checks his column and row and the map's gids after every move. Screens follows
 * the chain of screens: nextStarted hands back the next started intent, or null once there is
 * none, and launch or E3Play.enter starts it. Results are read from shared stores, namely the
 * PlayerData and Count singletons, PositionDisplay's time, AddUp and the DAOs, so each assertion
 * comes after the move that fills them. The wand helper is also used by E3RulesTest.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.e3roid.drawable.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The E3 game's jobs, played through its action classes with the stick and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class E3PlayTest {

    /**
     * Runs before each test, so every stage is opened on the device state that
     * Screens.prepareDevice sets up.
     */
    @Before
    public void setUp() {
        Screens.prepareDevice();
    }

    @Test
    public void mainStagePlayedToTheGoalOpensStageClear() throws Exception {
        E3Play play = E3Play.open(1, 0, 0);
        assertEquals(2, play.column()); // out of the start door
        E3Play.clickInDialog(R.id.closeImageButton); // the stage hint of a first try
        play.walkTo(1, 8);
        assertEquals(8, play.column());
        // Inhaling from column 8 empties the tile at (9,13) and leaves him holding it, and
        // vomiting puts gid 105 back there; the next two steps go over that tile.
        play.tap(play.game.controllerObject.getInhsles());
        assertEquals(0, play.gid(9, 13));
        assertTrue(play.game.playerObject.isInhales());
        play.tap(play.game.controllerObject.getVomits());
        assertEquals(105, play.gid(9, 13));
        // From column 8 the first step lifts him to row 11, and the second ends at column 10, row
        // 12, one tile lower.
        play.step(1); // onto the box
        assertEquals(11, play.row());
        play.step(1); // and down from it
        assertEquals(10, play.column());
        assertEquals(12, play.row());
        // He faces right, so a push to the left only turns him and the column stays 10; the kick
        // then hits the tile at (9,13) behind him and empties it.
        play.step(-1); // turns round
        assertEquals(10, play.column());
        play.tap(play.game.controllerObject.getKick());
        assertEquals(0, play.gid(9, 13));
        // Walking over column 13 sets itemObject.key and clears the tile at (13,13).
        play.walkTo(1, 13);
        assertTrue(play.game.itemObject.key); // picked up
        assertEquals(0, play.gid(13, 13));
        play.walkTo(1, 20);
        // climbTo takes a stick direction (2 up, -2 down) and the row to reach; row 6 is the
        // platform and row 12 the floor.
        play.climbTo(2, 6); // up the ladder onto the platform
        play.climbTo(-2, 12); // down again
        assertEquals(12, play.row());
        play.climbTo(2, 6);
        // Stepping right off the platform at column 20 lands him at column 21, row 12; the 1500 ms
        // idle lets the fall end before the check.
        play.step(1); // off the platform's edge: falls to the floor
        Screens.idle(1500);
        assertEquals(21, play.column());
        assertEquals(12, play.row());
        play.walkTo(-1, 20);
        play.climbTo(2, 6);
        play.walkTo(-1, 17); // the goal door
        play.playToTheEnd();

        // The clear screen gets stage 1 and a retry count of 0 on this first try, and the time the
        // game kept is the clear time Count stores; with no wand used the stage point is 0,
        // against 20 after the jump wand in jumpWandAndShopDoor.
        Intent clear = Screens.nextStarted();
        assertEquals(StageClearActivity.class.getName(), clear.getComponent().getClassName());
        assertEquals(1, clear.getIntExtra("stageNum", 0));
        assertEquals(0, clear.getIntExtra("retry", -1));
        assertTrue(PositionDisplay.getTime() > 0);
        assertEquals(PositionDisplay.getTime(), Count.getInstance().getCleatTime());
        assertEquals(0, new AddUp().getStagePoint());
    }

    @Test
    public void aTutorialStageEndedAtItsGoalLeadsThroughItsCardToTheNextOne() throws Exception {
        // The goal of tutorial stage -15 stores -14, one above, as the playing stage, and
        // throughCard follows the card screen to that stage, which enter then plays.
        E3Play play = E3Play.open(-15, 1, 0);
        E3Play.clickInDialog(R.id.closeImageButton);
        play.walkTo(1, 21);
        play.playToTheEnd();
        assertEquals(-14, new PlayerDataDao(play.game).selectById(1).getPlayingStageNumber());
        play = E3Play.enter(E3Play.throughCard(Screens.nextStarted(), -14));
        assertEquals(-14, play.game.statusObject.getStageNum());
        assertEquals(80, play.gid(play.column(), play.row())); // out of the start door of -14's map
    }

    @Test
    public void theTutorialsLastStageEndsTheTutorialOnce() throws Exception {
        E3Play play = E3Play.open(-1, 1, 0);
        // A first try of stage -1 shows the min2_hint string in the hint dialog; the text is
        // compared after trimming.
        assertEquals(play.game.getString(R.string.min2_hint), // its own hint, on its first try
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hintTextView)).getText().toString().trim());
        E3Play.clickInDialog(R.id.closeImageButton);
        play.walkTo(1, 21); // over the step to the goal door
        play.playToTheEnd();
        // The end screen is started just once, so a second nextStarted gives null; leaving the
        // tutorial stores tutorialMode 0 and playing stage 1.
        assertEquals(TutorialEndActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertNull(Screens.nextStarted()); // once
        PlayerData stored = new PlayerDataDao(play.game).selectById(1);
        assertEquals(0, stored.getTutorialMode());
        assertEquals(1, stored.getPlayingStageNumber());
    }

    @Test
    public void retryFromTheMenuComesBackThroughTheCardAndEveryThirdTimeThroughTheAnimation() throws Exception {
        // Each of the three rounds retries through menu item 5 and its dialog, and the stored
        // retry count rises 1, 2, 3; on the third round the animation screen comes first, finishes
        // within 6000 ms and then starts the card.
        E3Play play = E3Play.open(1, 0, 0);
        E3Play.clickInDialog(R.id.closeImageButton);
        for (int i = 1; i <= 3; i++) {
            assertTrue(play.game.onPrepareOptionsMenu(new RoboMenu(play.game))); // the menu opens once he is out
            shadowOf(play.game).clickMenuItem(5);
            E3Play.clickInDialog(R.id.retryButton);
            assertTrue(play.game.isFinishing());
            assertEquals(i, new StageDao(play.game).selectById(1).getStageRetryCount());
            play.close();
            Intent next = Screens.nextStarted();
            if (i == 3) {
                assertEquals(RetryAnimationActivity.class.getName(), next.getComponent().getClassName());
                Activity animation = Screens.launch(next);
                Screens.idle(6000);
                assertTrue(animation.isFinishing());
                next = Screens.nextStarted();
            }
            play = E3Play.enter(E3Play.throughCard(next, 1));
            assertEquals(1, play.game.statusObject.getStageNum());
            // Count's retry count matches the round number in the game entered after each retry,
            // so the new game keeps it rather than starting from 0.
            assertEquals(i, Count.getInstance().getRetrycount());
        }
    }

    @Test
    public void jumpWandAndShopDoor() throws Exception {
        // At column 5 the wall stops the step; the jump wand lifts him onto it at column 6, row 9,
        // after which the wand count reads 2 and the stage point 20.
        E3Play play = E3Play.open(3, 0, 3);
        E3Play.clickInDialog(R.id.closeImageButton);
        play.walkTo(1, 5); // at the wall
        play.step(1);
        assertEquals(5, play.column());
        play.tap(wand(play, play.game.controllerObject.JUMP));
        assertEquals(6, play.column()); // on the wall, where Player found room
        assertEquals(9, play.row());
        assertEquals(2, PlayerData.getInstance().getSummonWand());
        assertEquals(20, new AddUp().getStagePoint());

        // Walking right brings him down to row 12 at the shop door at column 10, and holding the
        // stick up there for 150 ms opens the shop dialog with description0's text.
        play.walkTo(1, 10); // down from the wall to the shop door
        assertEquals(12, play.row());
        play.stick(2, 150);
        Screens.idle(1000);
        assertEquals(play.game.getString(R.string.description0),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
        E3Play.clickInDialog(R.id.shopButton); // buy: the store answers unpaid
        Screens.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, PlayerData.getInstance().getSummonWand());
        play.step(1); // the first push after the shop only centres the stick again
        play.step(1); // the game goes on
        assertEquals(11, play.column());
    }

    /**
     * Reads Controller's private wandSprite array by reflection and returns the sprite at index
     * which, such as controllerObject.JUMP, so a test can tap that wand like any other button.
     */
    static Sprite wand(E3Play play, int which) throws ReflectiveOperationException {
        Field f = Controller.class.getDeclaredField("wandSprite");
        f.setAccessible(true);
        return ((Sprite[]) f.get(play.game.controllerObject))[which];
    }
}
