/*
 * Activity that, on its first window focus change, fills linearLayout1 with rows of map cards.
 * Each row is a map3 layout as tall as the screen minus the status bar height and 4 pixels, and
 * holds up to three map1 cards.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.app.Service;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import rennoria.blue_sky.co.jp.R;

import jp.co.renravia.gm2lib.CommonLib;

public class UploadMaplist extends Activity {

	private LinearLayout mLinearLayout1;
	private View view;
	private boolean mRowsAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_maplist);
	}

	/**
	 * This runs on every focus change, gain or loss, but rows are appended to linearLayout1 only on the first run.
	 */
	@Override
	public void onWindowFocusChanged(boolean parmBoolean) {
		if (mRowsAdded) {
			return;
		}
		// Set before the work so every later focus change returns at once.
		mRowsAdded = true;

		WindowManager windowmanager =
				(WindowManager)this.getSystemService(Service.WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();
		Point size = new Point();
		disp.getSize(size);
		int height = (int)(size.y - CommonLib.getStatusBarHeight(this) - 4);


		mLinearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);




		LayoutInflater inflater = getLayoutInflater();
		// Rows start at i = 0 and i = 3, so the five cards form a row of three and a row of two;
		// the view field carries the current row between iterations.
		for (int i = 0; i < 5; i++) {
			//3件ごとに画面の高さの行を追加する
			if (i % 3 == 0) {
				view = inflater.inflate(R.layout.map3, mLinearLayout1, false);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						height);
				view.setLayoutParams(params);
				mLinearLayout1.addView(view);
			}
			LinearLayout mLinearLayoutMap3=(LinearLayout)view.findViewById(R.id.map3);
			View view2 = inflater.inflate(R.layout.map1, mLinearLayoutMap3, false);
			mLinearLayoutMap3.addView(view2);
		}



	}

}
