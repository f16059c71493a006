/*
 * Shows the splash layout, then moves on to the top menu one second later. In onCreate, when the
 * stored BGM download dialog count is 0, a DownLoadController for "type0" may show a dialog. Each
 * of its three buttons leads to the same delayed post of waitLogo: one starts a download first,
 * one sets the deferred-download flag first, and one does nothing else. In all other cases the
 * post happens directly. nextImageButtonOnClick plays the button sound, starts TopActivity and
 * finishes this screen.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager.LayoutParams;

import rennoria.blue_sky.co.jp.sound.DownLoadController;
import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.rennoria.MyPreference;

/**
 *
 * スプラッシュ画面
 *
 */
public class BootSplashActivity extends Activity {
	private Intent intent;
	/**
	 * Created along with the activity on the main thread, so the Runnables it posts run there.
	 */
	private Handler handler = new Handler();
	private Globals mGlobals;
	/**
	 * Delay in milliseconds before waitLogo runs; every post of waitLogo uses it.
	 */
	private final int SLEEP_TIME = 1000;
	/**
	 * Set only when the dialog count is 0. The positive listener that uses it is handed out only
	 * in that same branch.
	 */
	private DownLoadController mDownLoadController;
	private MyPreference mMyPreference;
	
	/**
	 * Every path through the splash ends by posting this once. It runs on the main thread through
	 * handler and opens the top menu, unless the splash is already finishing.
	 */
	private final Runnable waitLogo = new Runnable() {
		@Override
		public void run() {
			if (!isFinishing()) {
				nextImageButtonOnClick();
			}
		}
	};

    private DialogInterface.OnClickListener mPositiveOnClickListener =
               new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	mDownLoadController.download("type0");
		            	handler.postDelayed(waitLogo, SLEEP_TIME);
		            }
     };
     
    private DialogInterface.OnClickListener mNeutralOnClickListener =
            new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	//遅延DL OKにセットする
		            	mMyPreference.setBgmDownload(true);
		            	handler.postDelayed(waitLogo, SLEEP_TIME);
		            }
     };
    
     private DialogInterface.OnClickListener mNegativeOnClickListener =
             new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	handler.postDelayed(waitLogo, SLEEP_TIME);
		            }
      };      
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobals = (Globals) getApplication();
		
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //音量キーで音楽の音量を調整する
		
		setContentView(R.layout.jp_co_renravia_commonlib_bootsplash);
		
		//BGMダウンロード促進ダイアログの表示回数
		mMyPreference = new MyPreference(this);
		int count =  mMyPreference.getBgmDownloadDialogCount();
		mMyPreference.setBgmDownloadDialogCount(count);
		// Only a count of 0 offers the dialog; any other count goes straight to the delayed post.
		if (count == 0) {
			//共通ライブラリのファイルダウンロードの停止・開始メソッドの利用
			mDownLoadController = new DownLoadController(getApplicationContext(), "type0");

			//true:ダウンロードができるなら bGM アップデート促進ダイアログを表示
			boolean result =  mDownLoadController.encourageBGMDownload(this, mPositiveOnClickListener, mNeutralOnClickListener, mNegativeOnClickListener);
			 //false:ダイアログを表示しない
			if (!result) {
				// encourageBGMDownload returned false, so no dialog button will post waitLogo, and
				// it is posted here instead.
				handler.postDelayed(waitLogo, SLEEP_TIME);
			}
		} else {
			handler.postDelayed(waitLogo, SLEEP_TIME);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
	};

	@Override
	public void onStop() {
		super.onStop();
	};

	/**
	 * next button クリックアクション
	 */
	public void nextImageButtonOnClick() {
		// トップメニューに遷移
		mGlobals.getmSe().se(Se.BUTTON_PUSH);
		intent = new Intent(BootSplashActivity.this, TopActivity.class);
		startActivity(intent);
		// Finishing here keeps the splash off the back stack, so Back from the top menu does not
		// return to it.
		this.finish();
	}	

}
