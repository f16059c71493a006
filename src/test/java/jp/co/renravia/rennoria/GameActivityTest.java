/*
 * Drives the AndEngine game activity under Robolectric through its scenes. The splash must still
 * show 1900 ms after launch and the menu by 2100 ms, and that menu must be the engine's scene.
 * Touching the item with ID 0 must start the game activity. The Back check runs PressBack in a
 * second JVM through JUnitCore and reads its captured output, because leaving the menu ends that
 * whole process.
 */
package jp.co.renravia.rennoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import jp.co.renravia.rennoria.base.BaseScene;
import jp.co.renravia.rennoria.manager.SceneManager;
import jp.co.renravia.rennoria.scene.MainMenuScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rennoria.blue_sky.co.jp.Screens;

/** The AndEngine menu: splash for two seconds, then the menu; Play opens the game; Back does what the scene says. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Reads the scene from the SceneManager singleton, so each check sees whichever scene the
     * launched activity last set.
     */
    private static BaseScene current() {
        return SceneManager.getInstance().getCurrentScene();
    }

    @Test
    public void splashThenMenuWhosePlayOpensTheGame() {
        GameActivity activity = (GameActivity) Screens.launch(GameActivity.class);
        assertEquals(SceneManager.SceneType.SCENE_SPLASH, current().getSceneType());
        // Idling 1900 ms and then 200 more brackets the switch: at 1900 ms the splash still shows,
        // and by 2100 ms the menu must.
        Screens.idle(1900);
        assertEquals(SceneManager.SceneType.SCENE_SPLASH, current().getSceneType());
        Screens.idle(200);
        BaseScene menu = current();
        assertEquals(SceneManager.SceneType.SCENE_MENU, menu.getSceneType());
        assertSame(menu, activity.getEngine().getScene());

        // Play, as the menu scene reports a touch on an item to its listener
        MenuScene items = (MenuScene) menu.getChildScene();
        // Every child is scanned and only an IMenuItem with ID 0 is clicked; if none exists,
        // nothing is clicked and the started-activity check below fails.
        for (int i = 0; i < items.getChildCount(); i++) {
            IEntity item = items.getChildByIndex(i);
            if (item instanceof IMenuItem && ((IMenuItem) item).getID() == 0) {
                // The listener method is called directly with touch point 0,0, as a touch on the
                // item would call it, and it must report the click handled.
                assertTrue(((MainMenuScene) menu).onMenuItemClicked(items, (IMenuItem) item, 0, 0));
            }
        }
        assertEquals(GreatMission2SimpleLayoutGameActivity.class.getName(),
                Screens.nextStarted().getComponent().getClassName());
    }

    /** Back on the menu ends the process (System.exit), so it runs in its own JVM. */
    @Test
    public void backIsIgnoredOnTheSplashAndLeavesFromTheMenu() throws Exception {
        // The child's standard output and error both go to this file under target, which the
        // parent reads once the child is done.
        File out = new File("target", "game-activity-back.txt");
        // The child uses this JVM's java binary and classpath, with Robolectric's preinstrumented
        // jars turned off, and JUnitCore as its main class running PressBack alone.
        Process child = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"),
                "org.junit.runner.JUnitCore", PressBack.class.getName())
                .redirectErrorStream(true).redirectOutput(out).start();
        // The boolean from waitFor is ignored; if the child is still running after 120 seconds,
        // exitValue below throws IllegalThreadStateException.
        child.waitFor(120, TimeUnit.SECONDS);
        String log = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // The whole log is the failure message, so a failed check shows the child's output; the
        // marker line proves the menu was reached before Back.
        assertTrue(log, log.contains("menu shown, pressing Back"));
        // JUnitCore exits with 1 when its test fails, so 0 here means Back on the menu ended the
        // process with status 0 before the AssertionError was thrown.
        assertEquals(log, 0, child.exitValue());
    }

    /** Run by the test above in the child JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class PressBack {
        @Test
        public void pressBack() {
            Activity activity = Screens.launch(GameActivity.class);
            // This Back comes during the splash, and the activity must not start finishing.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(activity.isFinishing());
            // After 2100 ms in all, the menu must show, the same point the test above checks.
            Screens.idle(2100);
            assertEquals(SceneManager.SceneType.SCENE_MENU, current().getSceneType());
            System.out.println("menu shown, pressing Back");
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second Back returned without ending the process; the error makes
            // JUnitCore exit with 1 and the parent's check fail.
            throw new AssertionError("Back on the menu did not leave");
        }
    }
}
