/*
 * Wraps one Android ProgressDialog: progressDialogCreat builds, configures and shows a spinner
 * dialog from string resource ids, and progressDialogDismiss closes whichever dialog the last
 * create call stored.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class Dialog {

	private ProgressDialog progressDialog;

	public void progressDialogCreat(Activity act, int progressDialogTitle,
			int progressDialogMessage) {
		// Each call replaces the stored dialog, so only the most recent one can later be dismissed
		// through this object.
		this.progressDialog = new ProgressDialog(act);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the user cannot close it with back or an outside tap; only
		// progressDialogDismiss closes it.
		this.progressDialog.setCancelable(false);
		this.progressDialog.setIndeterminate(false);
		// 起動中であることをユーザに知らせるメッセージ
		this.progressDialog.setMessage(String.format(act
				.getString(progressDialogMessage)));
		this.progressDialog.setTitle(String.format(act
				.getString(progressDialogTitle)));
		// 処理中を意味するメッセージを表示
		this.progressDialog.show();
	}

	public void progressDialogDismiss() {
		// Requires progressDialogCreat to have run first, since progressDialog is null until then.
		this.progressDialog.dismiss();
		// 不要なプログレスダイアログを削除
	}
}
