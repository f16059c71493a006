/*
 * Vibrates the device for t milliseconds through the system vibrator, but only while the stored
 * vibration preference is on, checked on every call.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class MyVibrator {

	static MyPreference mMyPreference;
	Vibrator vibrator;

	public MyVibrator(Activity mActivity) {

		//バイブレーター
		this.vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		mMyPreference = new MyPreference(
				mActivity.getApplicationContext()
		);
	}

	public void vibrate(int t) {

		if(mMyPreference.getVibration()){
			this.vibrator.vibrate(t);
		}
	}

}
