/*
 * Counts play time in ticks of 100 ms on a static Handler, which re-posts itself until the
 * activity finishes or the count passes TIME_MAX. On each whole second, it writes the hh:mm:ss
 * digits into the static timeNumberSprite array. Ticks are skipped while
 * GreatMission2E3Activity.timerPause() is true. startCount resets the count to zero and starts the
 * loop. The instance side computes the screen positions for the stage, time, BGM and point
 * read-outs in printPointSet. It also splits a score into seven digits for pointNumberSprite.
 */
package rennoria.blue_sky.co.jp;

import android.os.Handler;
import android.os.Message;

import rennoria.renravia.co.jp.ui.NumberSprite;
import rennoria.renravia.co.jp.ui.WordSprite;

import java.util.Timer;

public class PositionDisplay {
	/**
	 * SECOUND serves two purposes: it is the number of 100 ms ticks in a second, and it is the
	 * decimal base in timeCut.
	 */
	public static final int SECOUND = 10;
	public static final int MINUTE = 60;
	public static final int HOUR = 3600;
	public static final int TIME_MAX = 359999;
	Timer timer = null;
	/**
	 * printPoint writes one digit into each of these seven sprites.
	 */
	NumberSprite[] pointNumberSprite = new NumberSprite[7];
	/**
	 * Count of 100 ms ticks since startCount, shared by every instance and by the handler.
	 */
	private static int time;
	private static final int REPEAT_MESSAGE = 100;
	private static final int REPEAT_INTERVAL = 100;
	/**
	 * Each message does at most one tick and then posts the next one REPEAT_INTERVAL ms later. The
	 * loop ends when the activity reports it is finishing or isRepeat turns false. isRepeat is
	 * never set back to true.
	 */
	private static Handler timeHandler = new Handler() {
		private boolean isRepeat = true;
		@Override
		public void handleMessage(Message msg) {
			if(!GreatMission2E3Activity.isActivityFinish() && isRepeat)
			{
				// While paused, the count holds still but the message keeps re-posting, so
				// counting resumes as soon as the pause ends.
				if (!GreatMission2E3Activity.timerPause()) timer();
				timeHandler.sendMessageDelayed(obtainMessage(), REPEAT_INTERVAL);
			}
		}
		private void timer(){
			setTime(getTime() + 1);
			// Runs once every 10 ticks. The tick count divided by 10 gives whole seconds, which
			// are split into the six display digits.
			if(getTime() % SECOUND == 0){
				int[] timePoint = timeCut(getTime() / SECOUND);
				for(int i = 0; i < timeNumberSprite.length;i++){
					timeNumberSprite[i].printPoint(timePoint[i]);
				}
			}
			// Once the tick count exceeds TIME_MAX, the repeat flag is cleared and no further
			// messages are posted.
			if(getTime() > TIME_MAX){
				isRepeat = false;
			}
		}
		// Splits seconds into the digits of hh:mm:ss
		private int[] timeCut(int time){
			// Example: 3725 seconds gives hour 1, remainder 125, minute 2 and second 5, so the
			// result is [0,1,0,2,0,5], shown as 01:02:05.
			int[] timeCut = new int[6];
			int hour = time / HOUR;
			int remainder = time % HOUR;
			timeCut[0] = hour / SECOUND;
			timeCut[1] = hour % SECOUND;
			int minute = remainder / MINUTE;
			int second = remainder % MINUTE;
			timeCut[2] = minute / SECOUND;
			timeCut[3] = minute % SECOUND;
			timeCut[4] = second / SECOUND;
			timeCut[5] = second % SECOUND;
			return timeCut;
		}
	};
	
	public static void setTime(int time) {
		PositionDisplay.time = time;
	}
	public static int getTime() {
		return time;
	}
	/**
	 * Resets the tick count to zero and posts the first message. Repeated ticks follow only while
	 * the handler's isRepeat flag is still true.
	 */
	public static void startCount() {
		setTime(0);
		
		Message msg = new Message();
		msg.what = REPEAT_MESSAGE;
		timeHandler.sendMessageDelayed(msg, REPEAT_INTERVAL);
	
	}

	public int STAGE_WIDTH, STAGE_HEIGHT, STAGE_COLON_WIDTH, STAGE_COLON_HEIGHT, STAGE_MODE_WIDTH, STAGE_MODE_HEIGHT;
	public int[] STAGE_NUMBER_WIDTH = new int[2];
	public int STAGE_NUMBER_HEIGHT;
	public int TIME_WIDTH, TIME_HEIGHT, TIME_COLON1_WIDTH, TIME_COLON1_HEIGHT, TIME_COLON2_WIDTH, TIME_COLON2_HEIGHT, TIME_COLON3_WIDTH, TIME_COLON3_HEIGHT;
	public int[] TIME_NUMBER_WIDTH = new int[6];
	public int TIME_NUMBER_HEIGHT;
	public int BGM_WIDTH, BGM_HEIGHT, BGM_COLON_WIDTH, BGM_COLON_HEIGHT, BGM_STATUS_WIDTH, BGM_STATUS_HEIGHT, BGM_COLON_STATUS_WIDTH, BGM_COLON_STATUS_HEIGHT, BGM_TYPE_WIDTH, BGM_TYPE_HEIGHT;
	public int POINT_WIDTH, POINT_HEIGHT, POINT_COLON_WIDTH, POINT_COLON_HEIGHT;
	public int[] POINT_NUMBER_WIDTH = new int[7];
	public int POINT_NUMBER_HEIGHT;
	
	/**
	 * Fills in the horizontal (*_WIDTH) and vertical (*_HEIGHT) positions for the labels and
	 * digits. Each position is the previous one plus the width of the sprite before it. Digit
	 * spacing comes from timeNumberSprite[0].getPointWidth(), so that entry must exist. For
	 * example, with getWidth 800, the stage and BGM labels start at 800/10-30 = 50, and the time
	 * and point labels start at 480-30 = 450.
	 */
	public void printPointSet(int getWidth, WordSprite wordSprite, NumberSprite[] timeNumberSprite){
		STAGE_WIDTH = (getWidth / 10) - 30;
		STAGE_HEIGHT = 2;
		STAGE_COLON_WIDTH = STAGE_WIDTH + wordSprite.getStageWidth();
		STAGE_COLON_HEIGHT = STAGE_HEIGHT;
		STAGE_MODE_WIDTH = STAGE_COLON_WIDTH + wordSprite.getStageModeWidth();
		STAGE_MODE_HEIGHT = STAGE_HEIGHT;
		for(int i = 0; i < STAGE_NUMBER_WIDTH.length; i++){
			STAGE_NUMBER_WIDTH[i] = STAGE_MODE_WIDTH + (timeNumberSprite[0].getPointWidth() * (i + 1));
		}
		STAGE_NUMBER_HEIGHT = STAGE_HEIGHT;
		TIME_WIDTH = ((getWidth / 10) * 6) - 30;
		TIME_HEIGHT = STAGE_HEIGHT;
		TIME_COLON1_WIDTH = TIME_WIDTH + wordSprite.getTimeWidth();
		TIME_COLON1_HEIGHT = TIME_HEIGHT;
		TIME_COLON2_WIDTH = TIME_COLON1_WIDTH + wordSprite.getColonWidth() + (timeNumberSprite[0].getPointWidth() * 2);
		TIME_COLON2_HEIGHT = TIME_HEIGHT;
		TIME_COLON3_WIDTH = TIME_COLON2_WIDTH + wordSprite.getColonWidth() + (timeNumberSprite[0].getPointWidth() * 2);
		TIME_COLON3_HEIGHT = TIME_HEIGHT;
		// Time digits come in pairs. Within a pair, the second digit is one digit width after the
		// first. Between pairs there is an extra colon width, matching the TIME_COLON positions.
		TIME_NUMBER_WIDTH[0] = TIME_COLON1_WIDTH + wordSprite.getColonWidth();
		TIME_NUMBER_WIDTH[1] = TIME_NUMBER_WIDTH[0] + timeNumberSprite[0].getPointWidth();
		TIME_NUMBER_WIDTH[2] = TIME_NUMBER_WIDTH[1] + wordSprite.getColonWidth() + timeNumberSprite[0].getPointWidth();
		TIME_NUMBER_WIDTH[3] = TIME_NUMBER_WIDTH[2] + timeNumberSprite[0].getPointWidth();
		TIME_NUMBER_WIDTH[4] = TIME_NUMBER_WIDTH[3] + wordSprite.getColonWidth() + timeNumberSprite[0].getPointWidth();
		TIME_NUMBER_WIDTH[5] = TIME_NUMBER_WIDTH[4] + timeNumberSprite[0].getPointWidth();
		TIME_NUMBER_HEIGHT = TIME_HEIGHT;

		BGM_WIDTH = (getWidth / 10) - 30;
		BGM_HEIGHT = 30;
		BGM_COLON_WIDTH = BGM_WIDTH + wordSprite.getBgmTexture().getWidth();
		BGM_COLON_HEIGHT = BGM_HEIGHT;
		BGM_STATUS_WIDTH = BGM_COLON_WIDTH + wordSprite.getColonWidth();
		BGM_STATUS_HEIGHT = BGM_HEIGHT;
		BGM_COLON_STATUS_WIDTH = BGM_STATUS_WIDTH + wordSprite.getBgmStatusTexture().getWidth();
		BGM_COLON_STATUS_HEIGHT = BGM_HEIGHT;
		BGM_TYPE_WIDTH = BGM_COLON_STATUS_WIDTH + wordSprite.getColonWidth();
		BGM_TYPE_HEIGHT = BGM_HEIGHT;

		POINT_WIDTH = ((getWidth / 10) * 6) - 30;
		POINT_HEIGHT = BGM_HEIGHT;
		POINT_COLON_WIDTH = POINT_WIDTH + wordSprite.getPointWidth();
		POINT_COLON_HEIGHT = POINT_HEIGHT;
		for(int i = 0; i < POINT_NUMBER_WIDTH.length; i++){
			POINT_NUMBER_WIDTH[i] = POINT_COLON_WIDTH + (timeNumberSprite[0].getPointWidth() * (i + 1));
		}
		POINT_NUMBER_HEIGHT = POINT_HEIGHT;


	}

	/**
	 * The sprites must already be assigned, because each of the seven digits from pointCut is
	 * printed into the sprite at the same index.
	 */
	void printPoint(int point) {
		int[] pointCut;
		pointCut = pointCut(point);
		for (int i = 0; i < pointNumberSprite.length; i++) {
			pointNumberSprite[i].printPoint(pointCut[i]);
		}
	}

	// Splits the value into its 7 decimal digits, most significant first
	public int[] pointCut(int time) {
		// Example: 1234567 gives [1,2,3,4,5,6,7], and 42 gives [0,0,0,0,0,4,2]. A value of
		// 10,000,000 or more leaves more than one digit in the first element, so 12345678 gives 12
		// first.
		int[] result = new int[7];
		int cutPoint = 1000000;
		for (int i = 0; i < result.length; i++) {
			result[i] = time / cutPoint;
			time %= cutPoint;
			cutPoint /= 10;
		}
		return result;
	}
	/**
	 * These six sprites show the hh:mm:ss digits. All six must be set before the first whole
	 * second passes, because timer() prints into every entry.
	 */
	static NumberSprite[] timeNumberSprite = new NumberSprite[6];

}
