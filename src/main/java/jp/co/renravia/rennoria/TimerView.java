/*
 * Counts down from a target number of seconds and shows the remainder as four digit images on the
 * activity. The constructor posts a runnable that reposts itself every second until onDestroy
 * removes it. Nothing is drawn until setStartTime gives a nonzero start in milliseconds. While the
 * window lacks focus, each tick moves the start forward a second, which pauses the count.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

import rennoria.blue_sky.co.jp.R;

import java.util.Formatter;
import java.util.Locale;

public class TimerView {

	private String TAG = "TimerView";

	StringBuilder mFormatBuilder = new StringBuilder();
	Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	private Activity mActivity;

	private long startTime;
	private Handler handler;
	private long erapsedTime,endTime;

	private int mTargetTime;//残り60秒など
	private int mTimeLeft;//残り時間。処理に使ってる本体

	//ゲーム上部に表示される時間表示用
	private ImageView[] timeImageView = new ImageView[4];

	public TimerView(Activity mActivity) {

		this.mActivity = mActivity;

		//タイマーイメージビュー
		timeImageView[3]=(ImageView)mActivity.findViewById(R.id.timeImageView3);

		timeImageView[2]=(ImageView)mActivity.findViewById(R.id.timeImageView2);
		timeImageView[1]=(ImageView)mActivity.findViewById(R.id.timeImageView1);
		timeImageView[0]=(ImageView)mActivity.findViewById(R.id.timeImageView0);

		handler = new Handler();
		// The runnable field is initialised before the constructor body runs, so it is not null
		// here.
		handler.post(runnable);

	}

	public void onDestroy(){
        handler.removeCallbacks(runnable);
	}

	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {

			//フォーカスがない間はスタートタイムを進めて時間を止める
			if (startTime != 0 && ! mActivity.hasWindowFocus()) {
				// One second per tick matches the 1000 ms repost period, so elapsed time holds
				// still while unfocused.
				startTime = startTime + 1000;
			}
			if (startTime !=0) {
				endTime = System.currentTimeMillis();
				erapsedTime = endTime - startTime;

				// For example, a target of 60 with 12345 ms elapsed gives 60 - 12 = 48 seconds
				// left.
				mTimeLeft = mTargetTime - (int) (erapsedTime / 1000);

				if (mTimeLeft < 0) {
					mTimeLeft = 0;
					startTime = startTime + 1000;//表示上でマイナスになる場合、スタートタイムが１秒進んでいてもマイナスにはならないようにする。
				}

				// The digits read as minutes and seconds: 754 seconds gives 754/600%10 = 1,
				// 754/60%10 = 2, 754%60/10 = 3 and 754%60%10 = 4, shown as 12:34 with drawables
				// named game_no_0 to game_no_9.
				timeImageView[3].setImageResource(mActivity.getResources().
						getIdentifier("game_no_" + (mTimeLeft / 600 % 10),"drawable",mActivity.getPackageName()) );
				timeImageView[2].setImageResource(mActivity.getResources().
						getIdentifier("game_no_" + (mTimeLeft / 60 % 10),"drawable",mActivity.getPackageName()) );
				timeImageView[1].setImageResource(mActivity.getResources().
						getIdentifier("game_no_" + (mTimeLeft % 60 / 10),"drawable",mActivity.getPackageName()) );
				timeImageView[0].setImageResource(mActivity.getResources().
						getIdentifier("game_no_" + (mTimeLeft % 60 % 10),"drawable",mActivity.getPackageName()) );
			}
			// Reposted on every tick, started or not, on whatever handler the field holds at that
			// moment.
			handler.postDelayed(runnable, 1000);
		}
	};

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the handler
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * @param handler the handler to set
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * @return the erapsedTime
	 */
	public long getErapsedTime() {
		return erapsedTime;
	}

	/**
	 * @param erapsedTime the erapsedTime to set
	 */
	public void setErapsedTime(long erapsedTime) {
		this.erapsedTime = erapsedTime;
	}

	/**
	 * @return the mTargetTime
	 */
	public int getmTargetTime() {
		return mTargetTime;
	}

	/**
	 * @param mTargetTime the mTargetTime to set
	 */
	public void setmTargetTime(int mTargetTime) {
		this.mTargetTime = mTargetTime;
	}

	/**
	 * @return the mTimeLeft
	 */
	public int getmTimeLeft() {
		return mTimeLeft;
	}


}//class
