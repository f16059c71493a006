/*
 * Chains four runnables that pass control back and forth between background threads and the UI
 * thread. The chain fetches the version code, checks it on the UI thread, fetches the messages on
 * a new thread and then shows the message dialog. Each step starts the next, so the messages are
 * fetched only after the version check has finished.
 */
package rennoria.blue_sky.co.jp;

import message_app.co.jp.CreateDialog;
import message_app.co.jp.GetInfomationThread;
import message_app.co.jp.GetVersionCode;
import android.app.Activity;
import android.os.Bundle;

/**
 * インフォメーション画面（バージョンチェックとお知らせ）
 *
 * 通信は数秒かかることがあるので、取得はスレッドで待ち、ダイアログは画面のスレッドで出す。
 * 取得の間に閉じられた画面には何も出さない。
 */
public class InfomationActivity extends Activity {

	private final GetVersionCode getVersionCode = new GetVersionCode();
	private GetInfomationThread getInfomationThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getInfomationThread = new GetInfomationThread(getApplicationContext());
		new Thread(fetchVersion).start();
	}

	private final Runnable fetchVersion = new Runnable() {
		@Override
		public void run() {
			getVersionCode.run();
			runOnUiThread(checkVersion);
		}
	};

	private final Runnable checkVersion = new Runnable() {
		@Override
		public void run() {
			// バージョンチェック（新しいバージョンがあれば更新ダイアログ）
			if (isFinishing() || getVersionCode.versionCodeCheck(InfomationActivity.this)) {
				return;
			}
			new Thread(fetchInfomation).start();
		}
	};

	// お知らせを取得してDBに保存し、ダイアログで表示する
	private final Runnable fetchInfomation = new Runnable() {
		@Override
		public void run() {
			getInfomationThread.run();
			runOnUiThread(showInfomation);
		}
	};

	private final Runnable showInfomation = new Runnable() {
		@Override
		public void run() {
			if (!isFinishing()) {
				new CreateDialog().InfomationDialog(InfomationActivity.this);
			}
		}
	};
}
