/*
 * Opens the top menu before each test and taps its buttons by their string-resource text, checking
 * the intent each tap starts. Buttons that leave the game must start a view intent, whose data is
 * matched in whole or by prefix or suffix. Menu buttons are followed into the screens they open.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import jp.co.renravia.rennoria.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The top menu: the buttons that leave the game, the version text, the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {
    private Activity top;

    @Before
    public void openTopMenu() {
        Screens.prepareDevice();
        top = Screens.launch(TopActivity.class);
    }

    @Test
    public void outsideButtonsSendTheirIntents() {
        // Prefix and suffix checks leave the rest of each address free; only the developer page is
        // matched whole.
        assertTrue(viewed(R.string.manual).startsWith("http://youtu.be/KVOBonUgQJQ"));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", viewed(R.string.developer));
        assertTrue(viewed(R.string.review).endsWith("id=rennoria.renravia.co.jp"));
        assertTrue(viewed(R.string.map_editor).endsWith("id=greatmission_mapeditor.renravia.co.jp"));
        // The social buttons are only checked to start some intent.
        for (int sns : new int[] {R.string.facebook, R.string.twitter, R.string.line, R.string.weibo}) {
            click(sns);
            assertNotNull(Screens.nextStarted());
        }
    }

    @Test
    public void sixthVersionTapShowsTest() {
        TextView version = top.findViewById(R.id.version);
        // Five taps leave the text without "test"; the sixth replaces it with exactly " test",
        // leading space included.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertFalse(version.getText().toString().contains("test"));
        version.performClick();
        assertEquals(" test", version.getText().toString());
    }

    /** Start or Continue, stage select, movies, settings and information open their screens. */
    @Test
    public void menuButtonsOpenTheirScreens() {
        click(R.string.start);
        assertEquals(PrologueActivity.class.getName(), openNext().getClass().getName());
        // The focus change is sent after the stage is raised to 2 and before Continue is tapped;
        // Continue must then start stage 2 in stage mode 1.
        new MyPreference(RuntimeEnvironment.getApplication()).setStageNo(2);
        top.onWindowFocusChanged(true);
        click(R.string.continue_game);
        Intent retry = Screens.nextStarted();
        assertEquals(2, retry.getIntExtra("stageNum", 0));
        assertEquals(1, retry.getIntExtra("stageMode", -1));
        Screens.launch(retry);
        // Each of these only has to open a screen that launches.
        for (int button : new int[] {R.string.select_stage, R.string.movies, R.string.settings,
                R.string.information}) {
            click(button);
            assertNotNull(openNext());
        }
    }

    private Activity openNext() {
        return Screens.launch(Screens.nextStarted());
    }

    /**
     * Fails unless the tap starts ACTION_VIEW, then returns the intent's data string.
     */
    private String viewed(int text) {
        click(text);
        Intent sent = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        return sent.getDataString();
    }

    private void click(int text) {
        // Resolving the text through the menu's own resources keeps the button lookup in the
        // device's language.
        Screens.click(top, top.getString(text));
    }
}
