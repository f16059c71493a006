package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.e3roid.drawable.Sprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Test support for the E3 game: opens a stage and plays it as a user does, with the stick and the buttons. */
final class E3Play {
    final GreatMission2E3Activity game;
    private final ActivityController<GreatMission2E3Activity> controller;

    private E3Play(ActivityController<GreatMission2E3Activity> controller) {
        this.controller = controller;
        this.game = controller.get();
    }

    /**
     * Stores the stage and the player's magic wands in his data, opens the game screen and waits
     * until the man is out of the start door.
     */
    static E3Play open(int stage, int tutorialMode, int wands) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PlayerData data = PlayerData.getInstance();
        data.playerDataInsert(context);
        data.setTutorialMode(tutorialMode);
        data.setStageNumber(stage);
        data.setPlayingStageNumber(stage);
        data.setSummonWand(wands);
        new PlayerDataDao(context).update(data);
        return enter(new Intent(context, GreatMission2E3Activity.class));
    }

    /** Opens the game screen as the intent that a screen started asks, on the stage his data keeps. */
    static E3Play enter(Intent intent) throws InterruptedException {
        assertEquals(GreatMission2E3Activity.class.getName(), intent.getComponent().getClassName());
        E3Play play = new E3Play(Robolectric.buildActivity(GreatMission2E3Activity.class, intent).setup());
        for (int i = 0; i < 100 && play.game.statusObject.isStageLoading(); i++) {
            Screens.idle(100);
            Thread.sleep(20);
        }
        Screens.idle(1000);
        return play;
    }

    /**
     * Shows the stage card as the intent asks, checks that it shows the stage (its mode letter and
     * its ones) and taps OK once it is there: gives the intent that OK starts.
     */
    static Intent throughCard(Intent card, int stage) {
        assertEquals(StageRetryActivity.class.getName(), card.getComponent().getClassName());
        Activity screen = Screens.launch(card);
        assertEquals(stage < 0 ? R.drawable.stage_t : R.drawable.stage_m, shown(screen, R.id.imageView2));
        assertEquals(screen.getResources().getIdentifier("stage_" + Math.abs(stage) % 10, "drawable",
                screen.getPackageName()), shown(screen, R.id.imageView0));
        Screens.idle(6000);
        Screens.click(screen, "OK");
        assertTrue(screen.isFinishing());
        return Screens.nextStarted();
    }

    private static int shown(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The game, finished, leaves the screen as Android takes it away. */
    void close() {
        controller.pause().stop().destroy();
        Screens.idle(1000);
    }

    /**
     * Plays on, at most 5 s, until the game finishes itself; the game runs on a moment until
     * Android takes the screen away.
     */
    void playToTheEnd() {
        for (int i = 0; i < 500 && !game.isFinishing(); i++) {
            Screens.idle(10);
        }
        Screens.idle(1000);
        close();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        Screens.idle(100);
    }

    /**
     * Plays on until the condition holds, at most the time given. Falling boxes are moved by
     * threads of their own, so the game's time passes in short steps that leave them room to run.
     */
    void until(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 70) {
            Screens.idle(70);
            Thread.sleep(5);
        }
    }

    /** The main layer's gid at a column and row. */
    int gid(int column, int row) {
        return game.mapObject.getMapLayers().get(0).getTileAt(column, row).getGID();
    }

    int column() {
        return GreatMission2E3Activity.playerCols;
    }

    int row() {
        return GreatMission2E3Activity.playerRows;
    }

    /** Puts a finger on the stick, pushed a way (1 right, -1 left, 2 up, -2 down); gives the stick's centre. */
    private int[] push(int way) {
        Sprite stick = game.controllerObject.getController();
        int x = stick.getRealX() + stick.getWidth() / 2;
        int y = stick.getRealY() + stick.getHeight() / 2;
        int reach = stick.getWidth() / 2 - 1;
        touch(MotionEvent.ACTION_DOWN, x + (way == 1 ? reach : way == -1 ? -reach : 0),
                y + (way == 2 ? -reach : way == -2 ? reach : 0));
        return new int[] {x, y};
    }

    private void release(int[] centre) {
        touch(MotionEvent.ACTION_UP, centre[0], centre[1]);
    }

    /** Holds the stick pushed a way for the time given, then lets it go. */
    void stick(int way, long millis) {
        int[] centre = push(way);
        Screens.idle(millis);
        release(centre);
        Screens.idle(700);
    }

    /**
     * Pushes the stick a way for a moment: one step or one turn. The stick tells the game every
     * 100 ms, so the push lasts longer than that.
     */
    void step(int way) {
        stick(way, 150);
    }

    /** The names of the actions the man goes through while the stick is pushed a way for a moment. */
    Set<String> stepWatching(int way) {
        Set<String> seen = new LinkedHashSet<String>();
        int[] centre = push(way);
        for (int i = 0; i < 100; i++) {
            if (i == 8) {
                release(centre);
            }
            Screens.idle(20);
            seen.add(game.playerObject.getActionClassName()[game.playerObject.getOperation()[0][0]]);
        }
        return seen;
    }

    /** Steps a way until the man is in the column, at most 30 steps. */
    void walkTo(int way, int column) {
        for (int i = 0; i < 30 && column() != column; i++) {
            step(way);
        }
    }

    /** Holds the stick up or down until the man's head is in the row, at most 10 s. */
    void climbTo(int way, int row) {
        int[] centre = push(way);
        for (int i = 0; i < 200 && row() != row; i++) {
            Screens.idle(50);
        }
        release(centre);
        Screens.idle(600);
    }

    /** Taps a button of the game screen. */
    void tap(Sprite button) {
        int x = button.getRealX() + button.getWidth() / 2;
        int y = button.getRealY() + button.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        Screens.idle(1500);
    }

    /** A touch at a point of the game's 480 x 320 canvas, given to the screen as the finger gives it. */
    private void touch(int action, int sceneX, int sceneY) {
        View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        float x = sceneX;
        float y = sceneY;
        if (surface.getWidth() > 0 && surface.getHeight() > 0) {
            x = sceneX * surface.getWidth() / (float) game.getWidth();
            y = sceneY * surface.getHeight() / (float) game.getHeight();
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        game.dispatchTouchEvent(event);
        event.recycle();
    }
}
