/*
 * Typed getters and setters over the app's default SharedPreferences for sound, BGM, controller,
 * progress and download settings. Each setter commits synchronously and then calls dataChanged so
 * that BackupManager is told the data changed. Each getter supplies a default when its key is
 * absent. All reads and writes go through the Context passed to the constructor.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.renravia.gm2lib.Common;

public class MyPreference extends Activity {
	private static final String TAG = "MyPreference";

    Context context;
    private BackupManager backupManager;

	/**
	 * Keys in the default shared preferences; MyPrefsActivity looks up BGM_TYPE as a preference on
	 * its settings screen.
	 */
	public static final String	SOUND				= "sound";
	public static final String	BGM_TYPE			= "bgm_type";
	public static final String	VIBRATION			= "vibration";
	public static final String	VOICE				= "voice";
	public static final String	CONTROLLER			= "controller";
    public static final String	STAGE_NO			= "stage_no";
    public static final String  MAGICWAND   		= "magic_wand";
	public static final String	STORYMODECLEAR   	= "story_mode_clear";

	public static final String	CONTROLLER_POSITION	= "controller_position";
	public static final String	EXTRASTAGE_HISTORY	= "extrastage_history";
	public static final String	BGM_DOWNLOAD		= "bgm_download";
	public static final String	BGM_DOWNLOAD_DIALOG_COUNT = "bgm_download_dialog_count";

    public MyPreference(Context context) {
        this.context = context;
        backupManager = new BackupManager(context);
    }

    public void setStageNo(int stageNo) {
		// Values above Common.STAGE_MAX are dropped without a write. There is no lower bound, so
		// negative tutorial stage numbers are accepted.
		if(stageNo <= Common.STAGE_MAX) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			Editor editor = sp.edit();
			editor.putInt(STAGE_NO, stageNo);
			editor.commit();
			dataChanged();
		}
    }

    public int getStageNo() {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With no saved value this returns TUTORIAL_STARTSTAGE, which is -1 with one tutorial
		// stage.
		return sp.getInt(STAGE_NO, MyConstants.TUTORIAL_STARTSTAGE);
    }

	public void setSound(boolean stat) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putBoolean(SOUND, stat);
		editor.commit();
		dataChanged();
	}
	public boolean getSound() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Sound, vibration, voice and controller all default to true.
		return sp.getBoolean(SOUND, true);
	}

	public void setBgmType(int stat) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		// Stored as a string because the settings screen's ListPreference reads and writes string
		// values under the same key.
		editor.putString(BGM_TYPE, String.valueOf(stat));
		editor.commit();
		dataChanged();
	}
	public int getBgmType() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored string that is not numeric makes parseInt throw NumberFormatException.
		return Integer.parseInt(sp.getString(BGM_TYPE, "0"));
	}

	public boolean getVibration() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(VIBRATION, true);
	}

	public boolean getVoice() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(VOICE, true);
	}

	public boolean getController() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(CONTROLLER, true);
	}

	public void setMagicWand(int magicWandCount) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putInt(MAGICWAND,magicWandCount);
		editor.commit();
		dataChanged();
	}
	
	public int getMagicWand() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt(MAGICWAND, 0);
	}

	public void setStoryClear(boolean isStoryClear) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putBoolean(STORYMODECLEAR,isStoryClear);
		editor.commit();
		dataChanged();
	}

	public boolean isStroyClear() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(STORYMODECLEAR, false);
	}

	public void setControllerPosition(int pos) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putInt(CONTROLLER_POSITION, pos);
		editor.commit();
		dataChanged();
	}
	public int getControllerPosition() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt(CONTROLLER_POSITION, 0);
	}

	/**
	 * History is a comma-separated list of stage numbers with the newest last, capped at ten
	 * entries. For example, "1,2,3" with stage 2 becomes "1,3,2".
	 */
	public void setExtraStagePlayHistory(int stageNo) {
		String param = String.valueOf(stageNo);
		String str = getExtraStagePlayHistory();

		// An empty history simply becomes the single new entry.
		if(str.equals("")) {
			str = param;
		} else {
			// 末尾と入力値が同じなら特に履歴を付けない
			String[] splitStr = str.split(",", 0);
			String last = splitStr[splitStr.length - 1];
			// Repeating the newest entry returns early, with no write and no backup notice.
			if(last.equals(param)) {
				return;
			}
			// 履歴を付ける
			List<String> list = new ArrayList<String>();
			list.addAll(Arrays.asList(splitStr));

			boolean deleteCheck = false;
			for(int i = 0; i < list.size(); i++) {
				String tmp = list.get(i);
				if(tmp.equals(param)) {
					list.remove(i);
					deleteCheck = true;
				}
			}

			// Trims only when the new stage was not already in the list. With ten entries and a
			// new stage, the oldest is dropped, so the list stays at ten after the add.
			if(list.size() > 9) {
				if(!deleteCheck) {
					list.remove(0);
				}
			}
			list.add(param);

			// 再度リストの中身を , で区切り、文字列に直す
			String separator = ",";
		    // Joins the entries back together with commas and no trailing separator.
		    StringBuilder sb = new StringBuilder();
		    for (String s : list) {
		        if (sb.length() > 0) {
		            sb.append(separator);
		        }
		        sb.append(s);
		    }
		    str = sb.toString();
		}
		Log.d(TAG, "履歴 " + str);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString(EXTRASTAGE_HISTORY, str);
		editor.commit();
		dataChanged();
	}
	public String getExtraStagePlayHistory() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(EXTRASTAGE_HISTORY, "");
	}

	public void setBgmDownload(boolean b) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putBoolean(BGM_DOWNLOAD, b);
		editor.commit();
		dataChanged();
	}
	public boolean isBgmDownload() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean(BGM_DOWNLOAD, false);
	}

	public void setBgmDownloadDialogCount(int count) {
		// Stores the value after the one passed in, wrapping to 0..4. For example, passing 4
		// stores 0.
		count = (++count) % 5;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putInt(BGM_DOWNLOAD_DIALOG_COUNT, count);
		editor.commit();
		dataChanged();
	}
	public int getBgmDownloadDialogCount() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt(BGM_DOWNLOAD_DIALOG_COUNT, 0);
	}

	public void dataChanged() {
		// Asks the Android backup service to schedule a backup of this app's data.
		this.backupManager.dataChanged();
	}
}
