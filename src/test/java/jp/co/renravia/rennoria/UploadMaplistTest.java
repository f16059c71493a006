package jp.co.renravia.rennoria;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rennoria.blue_sky.co.jp.R;

/**
 * The map list opens and, with the window's focus, shows its five maps: a row of three and a row of
 * two, and no more when the focus goes and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadMaplistTest {

    @Test
    public void opensAndShowsItsGrid() {
        UploadMaplist list = Robolectric.buildActivity(UploadMaplist.class).setup().windowFocusChanged(true)
                .windowFocusChanged(false).windowFocusChanged(true).get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.linearLayout1);
        assertEquals(2, rows.getChildCount());
        assertEquals(3, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        assertEquals(2, ((ViewGroup) rows.getChildAt(1)).getChildCount());
        assertEquals(list.getResources().getDisplayMetrics().heightPixels - 4, rows.getChildAt(0).getLayoutParams().height);
    }
}
