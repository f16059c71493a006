/*
 * Seeds a stage-clear row for stage 30 with a high point and some retries, then opens the result
 * sheet with fixed item counts passed as intent extras. It checks the shown total, what the stored
 * row keeps, the preference updates, and where the movie button leads.
 */
package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import jp.co.renravia.rennoria.MyPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result sheet's points and its last-stage branch. */
@RunWith(RobolectricTestRunner.class)
public class StageClearTest {

    @Test
    public void lastStoryStageKeepsTheBestPointAndGoesToTheEnding() {
        Screens.prepareDevice();
        StageClearDataDao dao = new StageClearDataDao(RuntimeEnvironment.getApplication());
        // The row starts at 5000 points and 3 retries, so the checks below can tell a kept best
        // from a lower total and can see the retry count reset.
        dao.insert(30);
        StageClearData row = dao.selectById(30);
        row.setPoint(5000);
        row.setStageRetryCount(3);
        dao.update(row);

        Intent clear = new Intent(RuntimeEnvironment.getApplication(), StageClearActivity.class);
        clear.putExtra("gameMode", 0);
        clear.putExtra("stageMode", 1);
        clear.putExtra("stageNum", 30);
        clear.putExtra("timeLeft", 0);
        // With the weights noted below, 3 retries cost 90, 4 coins give 40 and 2 wands give 40,
        // while 1 beer, 2 drugs, 1 poison and 3 clocks give 35, so 115 - 90 = 25; with timeLeft at
        // 0, the counts alone make up the total.
        int[] counts = {3, 4, 1, 2, 1, 2, 3};
        String[] names = {"retry", "coin", "beer", "drug", "poison", "wand", "clock"};
        // Extras are keyed by position, so names and counts must stay the same length and in the
        // same order.
        for (int k = 0; k < names.length; k++) {
            clear.putExtra(names[k], counts[k]);
        }
        Activity sheet = Screens.launch(clear);
        // -30 a retry, 10 a coin, 5 a beer, drug, poison or clock, 20 a wand
        assertEquals("25", ((TextView) sheet.findViewById(R.id.totalPointTextView)).getText().toString());
        // 25 is below the stored 5000, so the best point stays while the retry count goes back to
        // 0.
        row = dao.selectById(30);
        assertEquals(5000, row.getPoint());
        assertEquals(0, row.getStageRetryCount());
        assertEquals(1, new MyPreference(sheet).getStageNo());
        assertTrue(new MyPreference(sheet).isStroyClear());

        sheet.findViewById(R.id.SeeMoviesImageButton).performClick();
        Intent ending = Screens.nextStarted();
        // The ending movie gets stage 31, one past the cleared stage 30.
        assertEquals(MoviePlayActivity.class.getName(), ending.getComponent().getClassName());
        assertEquals(2, ending.getIntExtra("nextActivityNo", 0));
        assertEquals(31, ending.getIntExtra("stageNum", 0));
    }
}
