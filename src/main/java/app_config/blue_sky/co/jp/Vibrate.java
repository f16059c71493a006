/*
 * Stores one shared Vibrator through the constructor, then the static method vibrates it for the
 * given time only when passed Mode.ON.
 */
package app_config.blue_sky.co.jp;

import android.os.Vibrator;

/**
 * 振動の制御
 *
 */
public class Vibrate {
	private static Vibrator vibrator;

	
	public Vibrate(Vibrator vibrate){
		// Each new instance replaces the static Vibrator for all callers.
		this.vibrator=vibrate;
	}

	/**
	 * 振動
	 * @param vibratrion
	 * @param time
	 */
	static public void vibrator(int vibratrion,int time) {
		// Any value other than Mode.ON does nothing.
		if(vibratrion == Mode.ON) {
			try {
				vibrator.vibrate(time);
			} catch (SecurityException e) {
				// 権限がない場合は振動させない
			}
		}
	}
}
