/*
 * Counts play time in tenths of a second and shows it on an on-screen text label. The handler
 * re-posts itself every 100 ms, and each delivery calls timer() to add one tick unless the
 * activity reports a pause or an open dialog. The label text is rewritten once per ten ticks. The
 * count lives in a static field, so every instance shares it. Call onLoadResources before either
 * onLoadScene, and post one first message to getHandler() to start the loop.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.e3roid.E3Scene;
import com.e3roid.drawable.sprite.TextSprite;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.R;

public class TimeCount {

	/**
	 * Ticks per unit: a second is 10 ticks, so a minute is 600 and an hour 36000.
	 */
	private static final int SECOUND	= 10;
	private static final int MINUTE	= SECOUND * 60;
	private static final int HOUR	= MINUTE  * 60;

	private static int time = 0; // 経過時間（0.1秒単位）
	private String					Time  = "Time:";
	private final int				REPEAT_INTERVAL = 100;
	private final int				MESSAGE_WHAT = 100;
	private boolean					isRepeat= true;
	private TextSprite				timelabel;
	private Context	context;
	private Resources res;
	private int[] Timemili = new int[3];
	private String hour,minute,secound;
	/**
	 * Each delivery schedules the next one, so the loop ends for good once the activity finishes
	 * or isRepeat turns false; while paused it keeps polling without counting.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(!GreatMission2E3Activity.isActivityFinish()){
				if (isRepeat ){
					if (!GreatMission2E3Activity.isPause() && !GreatMission2E3Activity.isDialogOpenPause() ) {
						timer();
					}
					getHandler().sendMessageDelayed(obtainMessage(), getREPEAT_INTERVAL());
				}
			}
		}
	};
	private Message message;

	public TimeCount(Context context) {
		hour = "00";
		minute = "00";
		secound = "00";
		this.context = context;
		res = context.getResources();
	}

	public void onLoadResources() {
		// Built from the hour, minute and secound strings, so MissionTime must run first for the
		// label to start at anything but 00:00:00.
		timelabel  = new TextSprite(" "+String.format(context.getString(R.string.time))+":"+hour+":"+minute+":"+secound,20,context);
	}

	public void onLoadScene (E3Scene scene,GreatMission2E3Activity greatMission2E3Activity) {
		if (timelabel  != null && !timelabel.isVisible()) timelabel .show();
		// Integer division runs first: a width of 800 gives 80*7-30 = 530.
		timelabel .move(greatMission2E3Activity.getWidth()/10*7-30,2);
		timelabel .setColor(Color.WHITE);
		timelabel .setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD_ITALIC));
		scene.getTopLayer().add(timelabel);
	}

	public void onLoadScene (E3Scene scene,int MainCanvasWidth,int MainCanvasHeight) {
		if (timelabel  != null && !timelabel.isVisible()) timelabel .show();
		timelabel .move(MainCanvasWidth/10*7-30,2);
		timelabel .setColor(Color.WHITE);
		timelabel .setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD_ITALIC));
		scene.getTopLayer().add(timelabel );

	}
	public void initialize () {
		setTime(0);
	}

	/**
	 * The label changes only on whole seconds. Counting stops once the tick reaches 360000, which
	 * the label shows as 10:00:00.
	 */
	private void timer() {
		setTime(getTime() + 1);
		if ((getTime()%10) == 0) {
			timelabel.setText(String.format(" "+context.getString(R.string.time))+":"+timeFormat(getTime(), false));
		}
		if (getTime() > 359999) {
			isRepeat = false;
		}
	}

	/**
	 * Splits a tick count into zero-padded hours, minutes and seconds, and appends the leftover
	 * tenth only when mili is true. For example, 12345 gives 00:20:34, or 00:20:34.5 with mili.
	 * Hours have no cap, so 100 or more print three digits.
	 */
	public static String timeFormat(int timeCount, boolean mili) {
		int[] timeMili = new int[4];
		StringBuffer time = new StringBuffer();

		timeMili[0] = timeCount / HOUR;
		if (timeMili[0] < 10) time.append(0);
		time.append(String.valueOf(timeMili[0]));
		time.append(":");

		timeMili[1] = (timeCount%HOUR) / MINUTE;
		if (timeMili[1] < 10) time.append(0);
		time.append(String.valueOf(timeMili[1]));
		time.append(":");


		timeMili[2] = ((timeCount%HOUR)%MINUTE) / SECOUND;
		if (timeMili[2] < 10) time.append(0);
		time.append(String.valueOf(timeMili[2]));

		timeMili[3] = ((timeCount%HOUR)%MINUTE)%SECOUND;
		if(mili) {
			time.append(".");
			time.append(timeMili[3]);
		}

		return time.toString();
	}


	/**
	 * Drops the tenth to get whole seconds, then stores zero-padded strings for onLoadResources;
	 * e.g. 37250 ticks is 3725 s, giving 01, 02 and 05.
	 */
	public void MissionTime(int timecount){

		int now_time = timecount / 10;

		Timemili[0] = now_time / 3600;
		if(Timemili[0] < 10 ){
			hour = "0"+String.valueOf(Timemili[0]);
		}else{
			hour =String.valueOf(Timemili[0]);
		}
		now_time = now_time - (3600* Timemili[0]);

	    Timemili[1] = now_time / 60;
	    if(Timemili[1] < 10){
	    	minute ="0"+String.valueOf(Timemili[1]);
	    }else {
	    	minute = String.valueOf(Timemili[1]);
	    }
	    now_time = now_time - ( 60 * Timemili[1]);

	    Timemili[2] = now_time;
	    if(Timemili[2] < 10){
	    	secound = "0"+String.valueOf(Timemili[2]);
	    }else{
	    	secound = String.valueOf(Timemili[2]);
	    }
	}

	public void setMessage (Message message) {
		this.message = message;
	}

	public Message getMessage () {
		return this.message;
	}

	public int getMESSAGE_WHAT () {
		return this.MESSAGE_WHAT;
	}

	public int getREPEAT_INTERVAL () {
		return this.REPEAT_INTERVAL;
	}

	/**
	 * Static, so a reset here also resets the count every instance's timer advances.
	 */
	public static void setTime (int time) {
		TimeCount.time = time;
	}

	public static int getTime () {
		return TimeCount.time;
	}

	public void setHandler (Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler () {
		return this.handler;
	}
}
