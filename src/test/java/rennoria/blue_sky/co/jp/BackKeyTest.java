package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the top menu ends the process (System.exit with the key code), so it runs in its own JVM. */
public class BackKeyTest {

    @Test
    public void backLeavesTheGame() throws Exception {
        Process child = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"),
                "org.junit.runner.JUnitCore", PressBack.class.getName())
                .inheritIO().start();
        child.waitFor(120, TimeUnit.SECONDS);
        assertEquals(KeyEvent.KEYCODE_BACK, child.exitValue());
    }

    /** Run by the test above in the child JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class PressBack {
        @Test
        public void pressBack() {
            Screens.prepareDevice();
            Screens.launch(TopActivity.class)
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }
}
