/*
 * Shows the logo screen for SLEEP_TIME seconds, then starts BootSplashActivity and closes itself.
 * onCreate also asks the backup service to restore app data; the observer only logs progress. The
 * delayed runnable is removed in onStop and posted again in onStart, so leaving the screen cancels
 * the move and coming back restarts the full wait.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;

public class LogoActivity extends Activity {

    private Handler handler = new Handler();
    private Runnable waitLogo;
	private BackupManager backupManager;

    /**
     * Measured in seconds; it is multiplied by 1000 for postDelayed, giving 1000 ms.
     */
    private final int SLEEP_TIME = 1;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	try {
            backupManager = new BackupManager(this);
            backupManager.requestRestore(new RestoreObserver() {
                @Override
                public void onUpdate(int nowBeingRestored, String currentPackage) {
                    Log.d("onUpdate", nowBeingRestored + " " + currentPackage);
                }
                @Override
                public void restoreFinished(int error) {
                    Log.d("restoreFinished", "" + error);
                }
                @Override
                public void restoreStarting(int numPackages) {
                    Log.d("restoreStarting", "" + numPackages);
                }
            });
        } catch (SecurityException e) {
            Log.d("Android2.2 Bug",
                    "http://code.google.com/p/android/issues/detail?id=10094");
        }

    	// Makes the volume keys adjust the music stream while this screen is shown.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.logo);
           waitLogo = new Runnable() {
                 public void run() {
                     finishActivity();
                }
           };
          this.handler.postDelayed(waitLogo, SLEEP_TIME * 1000);
    }

    @Override
    public void onStart() {
      super.onStart();
      EasyTracker.getInstance(this).activityStart(this);
      // Removing any pending runnable before posting keeps exactly one timer queued. Without it,
      // the posts from onCreate and onStart would both be pending.
      this.handler.removeCallbacks(waitLogo);
      this.handler.postDelayed(waitLogo, SLEEP_TIME * 1000);
    }

    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
      this.handler.removeCallbacks(waitLogo);
    }

	private void finishActivity() {
		Intent i = new Intent(getApplication(), BootSplashActivity.class);
		startActivity(i);
		finish();
	}

    @SuppressWarnings("unused")
	private int getVersionCode(Context context) {
		int ver = 0;
		try {
			ver = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES)
					.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return ver;
		} catch (Exception e1) {
			return ver;
		}
		return ver;
	}

	@SuppressWarnings("unused")
	private String getVersionName(Context context) {
		String versionName = " ";
		try {
			versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return versionName;
		} catch (Exception e1) {
			return versionName;
		}
		return versionName;
	}
}
