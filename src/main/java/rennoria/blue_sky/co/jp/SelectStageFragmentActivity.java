/*
 * Hosts the stage-selection screen as a FragmentTabHost with tutorial, main and extra tabs, in
 * that order. The "stageMode" extra of the starting intent picks the opening tab: 0, 1 or 2 select
 * the tab with that index, and any other value, including the -1 default when the extra is
 * missing, keeps the tab host's default tab. A static helper left-pads stage numbers for display.
 */
package rennoria.blue_sky.co.jp;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.widget.TabHost;

/*******************
 * ステージ選択画面
 */
public class SelectStageFragmentActivity extends FragmentActivity {
	/** デバッグ用TAG */
	private static final String TAG = "SelectStageFragmentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 音量設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
		// Xmlで画面レイアウトを指定
		setContentView(R.layout.selectstagetab);
	
		FragmentTabHost tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before addTab; it ties the tabs to the support fragment manager and the
		// R.id.content container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.content);
	
		TabHost.TabSpec tabSpec;
		tabSpec = tabHost.newTabSpec("turorialStage");
		tabSpec.setIndicator(String.format(getString(R.string.tutorialStage)));
		tabHost.addTab(tabSpec, SelectTutorialStageFragment.class, null);
		tabSpec = tabHost.newTabSpec("mainStage");
		tabSpec.setIndicator(String.format(getString(R.string.mainStage)));
		tabHost.addTab(tabSpec, SelectMainStageFragment.class, null);
		tabSpec = tabHost.newTabSpec("extraStage");
		tabSpec.setIndicator(String.format(getString(R.string.extraStage)));
		tabHost.addTab(tabSpec, SelectExtraStageFragment.class, null);
	
		Intent intent = getIntent();
		if (intent != null) {
			// ステージモード取得
			// ステージモードを元にタブを切り替える
	        int tabNo = intent.getIntExtra("stageMode", -1);
	        // The cases match the order in which the tabs are added above.
	        switch (tabNo) {
	        case 0:
	        	tabHost.setCurrentTab(0);
	            break;
	        case 1:
	        	tabHost.setCurrentTab(1);
	            break;
	        case 2:
	        	tabHost.setCurrentTab(2);
	            break;
	        }
		}
		
	}
	
	@Override
    public void onStart() {
        super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}


	@Override	
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG,"onSaveInstanceState");
	}
	
	
	/**
	 * Numbers below 10 get two leading spaces, so 7 becomes "  7" and 12 stays "12". A negative
	 * number is also below 10 and is padded too, so -3 becomes "  -3".
	 */
	public static String getStageNumber(int creatStageNumber) {
		String creatStageNumberStr = "";
		
		// ２桁未満の場合、空白文字を左に連結する
		if (creatStageNumber < 10) {
			creatStageNumberStr = creatStageNumberStr + "  ";
		}
		
		creatStageNumberStr = creatStageNumberStr + Integer.toString(creatStageNumber);
		
		return creatStageNumberStr;
	}
	

}
