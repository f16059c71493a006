/*
 * Runs the login dialog and its background login. setLogin shows a non-cancelable form with login,
 * lost-password, registration and close buttons, and OnClickBtn routes each button by view id. The
 * login button copies the entered id and password into the SnsStatus singleton and starts a
 * LoginThread that reports to the handler. The handler acts only on a message from the current
 * thread, and setSnsStatus then saves the login to the local tables and moves on, or shows an
 * error alert. Closing and a successful login both go through callNextDialog, which clears the
 * pause flag and resets the activity's shop item dialog.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.LoginThread;
import rennoria.blue_sky.co.jp.NotLoginDataDao;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.SnsStatus;
import rennoria.blue_sky.co.jp.SnsStatusDao;

public class DialogLogin {

	/**
	 * ユーザー名EditText
	 */
	private EditText E_TEXT_UserName;
	/**
	 * パスワードEditText
	 */
	private EditText E_TEXT_PassWord;
	/**
	 * ログイン用ダイアログ
	 */
	private AlertDialog loginDialog;
	/**
	 * ログインスレッド
	 */
	private LoginThread loginThread;

	private GreatMission2E3Activity activity = null;
	private LinearLayout.LayoutParams param;

	public DialogLogin(GreatMission2E3Activity activity) {
		this.activity = activity;
		// ビューのサイズ設定用に画面のサイズを取得
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ビューは画面サイズの90%サイズで表示
		this.param = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);
	}

	/**
	 * ログインダイアログを表示
	 */
	public void setLogin() {
		View LOGIN = LayoutInflater.from(this.activity).inflate(
				R.layout.login, null);
		LOGIN.setLayoutParams(this.param);
		/**
		 * ログインボタン
		 */
		ImageButton loginImageButton = (ImageButton) LOGIN
				.findViewById(R.id.loginImageButton);
		// A new OnClickBtn is attached to each button; onClick tells the buttons apart by view id,
		// so any listener instance behaves the same.
		loginImageButton.setOnClickListener(new OnClickBtn());
		/**
		 * パスワードわすれたボタン
		 */
		ImageButton lostPassImageButton = (ImageButton) LOGIN
				.findViewById(R.id.LostPassImageButton);
		lostPassImageButton.setOnClickListener(new OnClickBtn());
		/**
		 * 新規会員登録ボタン
		 */
		ImageButton registImageButton = (ImageButton) LOGIN
				.findViewById(R.id.RegistImageButton);
		registImageButton.setOnClickListener(new OnClickBtn());
		/**
		 * ログインタイトルダイアログ右上のX閉じるボタン
		 */
		ImageButton closeImageButton = (ImageButton) LOGIN
				.findViewById(R.id.CloseImageButton);
		closeImageButton.setOnClickListener(new OnClickBtn());

		// ユーザー名とパスワードの入力欄を参照
		this.E_TEXT_UserName = (EditText) LOGIN
				.findViewById(R.id.UseNameEditText);
		this.E_TEXT_PassWord = (EditText) LOGIN
				.findViewById(R.id.PassWordEditText);
		ScrollView sView = new ScrollView(this.activity);
		sView.addView(LOGIN);
		this.loginDialog = new AlertDialog.Builder(this.activity).create();
		this.loginDialog.setView(sView);
		this.loginDialog.setTitle(R.string.login);
		this.loginDialog.setCancelable(false);
		this.loginDialog.show();
		this.loginDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * ログイン情報をDBに格納
	 */
	private void setSnsStatus() {
		// The thread's flag records whether the login succeeded; it is read only after the handler
		// has received that thread's message.
		if (this.loginThread.isLoginThreadFlg() == true) {
			SnsStatusDao snsStatusDao = new SnsStatusDao(
					this.activity.getApplicationContext());

			// INSERT or UPDATE
			SnsStatus snsStatus = SnsStatus.getInstance();
			// 初回ログイン時
			if (snsStatusDao.selectById(1) == null) {
				snsStatusDao.insert(snsStatus);
			}
			// ２回目以降のログイン時
			else {
				// On later logins the fields are read again from the form before the update. If
				// they were edited after pressing login, the saved values can differ from the ones
				// the thread used.
				snsStatus.setLoginId(this.E_TEXT_UserName.getText().toString());
				snsStatus
						.setPassword(this.E_TEXT_PassWord.getText().toString());

				snsStatusDao.update(snsStatus);
			}
			NotLoginDataDao notLoginDataDao = new NotLoginDataDao(
					this.activity.getApplicationContext());
			// Stores the SnsStatus nickname against the serial number read from the same
			// NotLoginData table.
			notLoginDataDao.update(snsStatus.getNickname(),
					notLoginDataDao.getSerialNo());

			callNextDialog();
		}
		// ログインエラー
		else {
			errorDialog();
		}
	}

	/**
	 * ログインダイアログを閉じ、ショップアイテムダイアログを再設定する
	 */
	private void callNextDialog() {
		// Shared by the close button and a successful login, so closing without logging in also
		// resets the shop item dialog.
		this.loginDialog.dismiss();
		GreatMission2E3Activity.setDialogOpenPause(false);
		this.activity.isShopItemDialogReset();
	}

	/**
	 * エラーアラートダイアログ
	 */
	private void errorDialog() {

		// The error alert is not cancelable. Both buttons only cancel the alert and leave the
		// login dialog open for another try.
		new AlertDialog.Builder(this.activity).setTitle(
				SnsStatus.getInstance().getErrorDialogMsg()).setMessage(
				SnsStatus.getInstance().getMassege()).setPositiveButton(
				this.activity.getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				}).setNegativeButton(this.activity.getString(R.string.no),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				}).show().setCancelable(false);
	}

	/**
	 * クリックイベント
	 */
	private class OnClickBtn implements View.OnClickListener {

		public void onClick(View v) {
			if (v.getId() == R.id.CloseImageButton) {
				callNextDialog();
				// ログイン実行ボタン
			} else if (v.getId() == R.id.loginImageButton) {
				// ユーザ名,パスワード保存
				SnsStatus.getInstance().setLoginId(
						DialogLogin.this.E_TEXT_UserName.getText().toString());
				SnsStatus.getInstance().setPassword(
						DialogLogin.this.E_TEXT_PassWord.getText().toString());
				// 作成したスレッドを生成、 引数にはユーザ名とパスワードを渡す
				DialogLogin.this.loginThread = new LoginThread(SnsStatus
						.getInstance().getLoginId(), SnsStatus.getInstance()
						.getPassword(), DialogLogin.this.handler,
						DialogLogin.this.activity.getApplicationContext());

				// The login runs off the calling thread, and its result comes back only through
				// the handler. Each press starts a new thread and replaces loginThread, so an
				// older attempt's reply is ignored.
				new Thread(DialogLogin.this.loginThread).start();
				// パスワード忘れたボタン
			} else if (v.getId() == R.id.LostPassImageButton) {
				// The lost-password and registration dialogs open on top, while the login dialog
				// stays shown beneath them.
				DialogMoveLostPass dmlsClass = new DialogMoveLostPass(
						DialogLogin.this.activity);
				dmlsClass.show();
			} else if (v.getId() == R.id.RegistImageButton) {
				DialogMoveRegistration dmrClass = new DialogMoveRegistration(
						DialogLogin.this.activity);
				dmrClass.show();
			}
		}
	}

	/**
	 * ログインスレッドからの通知を受け取るHandler
	 */
	private Handler handler = new Handler() {
		// The Handler belongs to the looper of the thread that constructed DialogLogin, so
		// setSnsStatus and the dialog calls run there and not on the login thread.
		public void handleMessage(Message msg) {
			// ログイン情報をローカルDBに格納(最後に始めたログインの結果だけを使う)
			if (msg.obj == DialogLogin.this.loginThread) {
				DialogLogin.this.setSnsStatus();
			}
		};
	};
}
