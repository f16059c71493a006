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

		// バージョンチェック（新しいバージョンがあれば更新ダイアログ）
		GetVersionCode getVersionCode = new GetVersionCode();
		new Thread(getVersionCode).start();
		if (getVersionCode.versionCodeCheck(this)) {
			return;
		}

		// お知らせを取得してDBに保存し、ダイアログで表示する
		GetInfomationThread getInfomationThread = new GetInfomationThread(getApplicationContext());
		new Thread(getInfomationThread).start();
		getInfomationThread.threadWait();
		new CreateDialog().InfomationDialog(this);
	}
}
