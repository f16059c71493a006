package rennoria.blue_sky.co.jp;

import android.support.v4.app.Fragment;

/** TEMPORARY placeholder so the build compiles; the stage branch replaces this file whole. */
public class SelectExtraStageFragment extends Fragment {
}
