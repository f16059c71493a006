package rennoria.blue_sky.co.jp;

import message_app.co.jp.CreateDialog;
import message_app.co.jp.GetInfomationThread;
import message_app.co.jp.GetVersionCode;
import android.app.Activity;
import android.os.Bundle;

/**
 * インフォメーション画面（バージョンチェックとお知らせ）
 */
public class InfomationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Activity activity = this;

		// 通信は数秒かかることがあるので、取得はスレッドで待ち、ダイアログは画面のスレッドで出す。
		// 取得の間に閉じられた画面には何も出さない。
		final GetVersionCode getVersionCode = new GetVersionCode();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getVersionCode.run();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// バージョンチェック（新しいバージョンがあれば更新ダイアログ）
						if (isFinishing() || getVersionCode.versionCodeCheck(activity)) {
							return;
						}

						// お知らせを取得してDBに保存し、ダイアログで表示する
						final GetInfomationThread getInfomationThread = new GetInfomationThread(getApplicationContext());
						new Thread(new Runnable() {
							@Override
							public void run() {
								getInfomationThread.run();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!isFinishing()) {
											new CreateDialog().InfomationDialog(activity);
										}
									}
								});
							}
						}).start();
					}
				});
			}
		}).start();
	}
}
