/*
 * Shows the settings screen from R.xml.myprefs and keeps the BGM type summary set to the label of
 * the selected value. On creation it asks DownLoadController to show a dialog encouraging a BGM
 * download. The positive button downloads into the type0 folder, the neutral button sets the
 * bgm_download flag, and the negative button does nothing. Each time the screen pauses,
 * checkAndDownLoad runs with the current preferences.
 */
package jp.co.renravia.rennoria;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.sound.DownLoadController;

import java.util.HashMap;

public class MyPrefsActivity extends PreferenceActivity {
	private static final String TAG = "MyPrefsActivity";
	ListPreference pBgmType;
	/**
	 * Maps each stored list value to its display label.
	 */
	HashMap<String, String> bgmTypeMap = new HashMap<String, String>();

	private DownLoadController mDownLoadController;
	private MyPreference mMyPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.myprefs);

		// リスナを登録する
		String[] keys = getResources().getStringArray(R.array.entries);
		String[] values = getResources().getStringArray(R.array.entryvalues);
		for(int i = 0; i < keys.length; i++) {
			// The two resource arrays are read as parallel arrays, so entries[i] labels
			// entryvalues[i]. The map is keyed by value because getValue returns the value, not
			// the label.
			bgmTypeMap.put(values[i], keys[i]);
		}
		pBgmType = (ListPreference) getPreferenceScreen().findPreference(MyPreference.BGM_TYPE);
		pBgmType.setOnPreferenceChangeListener(listPreferenceChangeListener);

		// The controller is bound to the same type0 folder that MyMusic reads for TYPE_0.
		mDownLoadController = new DownLoadController(getApplicationContext(), MyMusic.TYPE_0_DIR);
		mMyPreference = new MyPreference(this);

		// mp3データをダウンロードするのを促すダイアログを表示
		mDownLoadController.encourageBGMDownload(this, mPositiveOnClickListener, mNeutralOnClickListener, mNegativeOnClickListener);
	}

	@Override
	public void onResume(){
		super.onResume();
		// リストプリファレンスの表示を取得
		pBgmType.setSummary(bgmTypeMap.get(pBgmType.getValue()));
	}

	@Override
	public void onPause() {
		super.onPause();
		// チェック＆ダウンロードを行う
		mDownLoadController.checkAndDownLoad(mMyPreference);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	private Preference.OnPreferenceChangeListener listPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// 設定値変更時に概要の文字列を設定値に追従して変更する
			if( preference.getKey().equals(MyPreference.BGM_TYPE)){
				preference.setSummary(bgmTypeMap.get((String) newValue));
			}
			// Returning true lets the ListPreference save the new value.
			return true;
		}
	};
    /**
     * OKボタンのリスナ
     */
    private DialogInterface.OnClickListener mPositiveOnClickListener =
            new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Downloads into TYPE_0_DIR, the folder samplingInit reads for TYPE_0.
            mDownLoadController.download(MyMusic.TYPE_0_DIR);
        }
    };
    /**
     * 中立ボタンのリスナ
     */
    private DialogInterface.OnClickListener mNeutralOnClickListener =
            new DialogInterface.OnClickListener() {
    	@Override
    	public void onClick(DialogInterface dialog, int which) {
    		// Only records the flag; no download starts here.
    		mMyPreference.setBgmDownload(true);
    	}
    };
    /**
     * Cancelボタンのリスナ
     */
    private DialogInterface.OnClickListener mNegativeOnClickListener =
        new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };
}
