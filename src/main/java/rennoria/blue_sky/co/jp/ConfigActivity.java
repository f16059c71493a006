/*
 * Settings screen that shows the saved PlayerData choices on radio buttons and writes each click
 * back into the shared PlayerData instance. Sound on/off is saved through PlayerDataDao at once;
 * other clicks only change memory, and onPause saves them. Picking BGM type 0 or 1 first checks
 * external storage and may start a download through DownLoadBgmController. In that case the type
 * is stored only by DownLoadFinishRunnable, after a download without error. A banner ad controller
 * follows resume, pause and destroy, and analytics tracking follows start and stop.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.download.DownLoadBgmController;
import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.ad.AdController;

public class ConfigActivity extends Activity {
	/**
	 * BGM type waiting on a download; set just before the download dialog opens and read by
	 * DownLoadFinishRunnable.
	 */
	private int selectBgmType;
	PlayerDataDao playdatadao;
	private PlayerData playdata = PlayerData.getInstance();
	RadioButton soundONbtn;
	RadioButton vibratorbtn;
	RadioButton localeJAPANbtn;
	RadioButton voiceONbtn;
	RadioButton controllerbtnBig;
	RadioButton controllerbtnSmall;
	RadioGroup soundGroup;
	RadioGroup bgmTypeGroup;
	RadioGroup vibratorGroup;
	RadioGroup voiceGroup;
	RadioGroup controllerbtn;

	DownLoadBgmController downLoadBgmController;

	/**
	 * Handed to the download dialog and run when the download ends; it reads the controller's
	 * error flag to choose between saving the type and showing the failure message.
	 */
	private class DownLoadFinishRunnable implements Runnable {
		private Activity activity;

		public DownLoadFinishRunnable(Activity activity) {
			this.activity = activity;
		}

		/**
		 * ダウンロード終了時に呼び出される
		 */
		public void run() {
			if (!DownLoadBgmController.isDL_ERR_FLG()) {
				playdata.setBgmType(selectBgmType);
				playdatadao.update(playdata);
			} else {
				// エラー
				DownLoadBgmController.dialog(activity,
						activity.getString(R.string.bgmdownload_fail));
			}

		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// スリープにしない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.config);

		downLoadBgmController = new DownLoadBgmController(this);

		// バナー広告
		mAdController = new AdController(
				getString(R.string.ad_unit_id), findViewById(R.id.adMobView),
				getString(R.string.sid), findViewById(R.id.medibaAdView),
				getApplicationContext(), null, null);

		playdatadao = new PlayerDataDao(getApplicationContext());

		soundGroup = (RadioGroup) findViewById(R.id.soundRadioGroup);
		bgmTypeGroup = (RadioGroup) findViewById(R.id.bgmTypeRadioGroup);
		vibratorGroup = (RadioGroup) findViewById(R.id.vibratorRadioGroup);
		voiceGroup = (RadioGroup) findViewById(R.id.voiceRadioGroup);
		controllerbtn = (RadioGroup) findViewById(R.id.controllerRadioGroup);

		// Each group is checked from the stored values, where 1 means ON for sound, vibration and
		// voice.
		if (playdata.getMusic() == 1) {
			soundGroup.check(R.id.soundRadioON);
		} else {
			soundGroup.check(R.id.soundRadioOFF);
		}

		// BGM buttons 1 and 2 are made visible only when their bought flag is 1.
		if (playdata.getBuyBgmType1() == 1) {
			RadioButton button1 = (RadioButton) findViewById(R.id.bgmTypeRadio1);
			button1.setVisibility(View.VISIBLE);
		}
		if (playdata.getBuyBgmType2() == 1) {
			RadioButton button2 = (RadioButton) findViewById(R.id.bgmTypeRadio2);
			button2.setVisibility(View.VISIBLE);
		}
		// Stored BGM type -1 maps to the MIDI button, 0 and 1 to their own buttons, and any other
		// value to button 2.
		if (playdata.getBgmType() == -1) {
			bgmTypeGroup.check(R.id.bgmTypeRadioMidi);
		} else if (playdata.getBgmType() == 0) {
			bgmTypeGroup.check(R.id.bgmTypeRadio0);
		} else if (playdata.getBgmType() == 1) {
			bgmTypeGroup.check(R.id.bgmTypeRadio1);
		} else {
			bgmTypeGroup.check(R.id.bgmTypeRadio2);
		}
		if (playdata.getVibration() == 1) {
			vibratorGroup.check(R.id.vibratorRadioON);
		} else {
			vibratorGroup.check(R.id.vibratorRadioOFF);
		}
		if (playdata.getVoice() == 1) {
			voiceGroup.check(R.id.voiceRadioButtonON);
		} else {
			voiceGroup.check(R.id.voiceRadioButtonOFF);
		}
		// コントローラーのボタンサイズ
		if (playdata.getControllerSize() == 0) {
			// The mapping is inverted here: stored size 0 checks the ON button and anything else
			// checks the OFF button.
			controllerbtn.check(R.id.controllerRadioButtonON);
		} else {
			controllerbtn.check(R.id.controllerRadioButtonOFF);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	public void onResume() {
		super.onResume();
		mAdController.onResume();
	}

	public void onPause() {
		super.onPause();
		// Saving on pause persists the choices that the click handlers only set in memory.
		playdatadao.update(playdata);
		mAdController.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		// バナー広告
		mAdController.onDestroy();
	}

	// バナー広告
	public AdController mAdController;

	/**
	 * Sound changes are saved at once instead of waiting for onPause.
	 */
	public void soundRadioOnOnClick(View v) {
		playdata.setMusic(1);
		playdatadao.update(playdata);
	}

	public void soundRadioOffOnClick(View v) {
		playdata.setMusic(0);
		playdatadao.update(playdata);
	}

	public void bgmTypeRadioMidiOnClick(View v) {
		// MIDI needs no download, so the type is set directly.
		playdata.setBgmType(-1);
	}

	public void bgmTypeRadio0OnClick(View v) {

		Runnable downLoadFinishRunnable = new DownLoadFinishRunnable(this);

		if (DownLoadBgmController.checkExternalStorageState() == true) {
			// SDカード有り
			if (downLoadBgmController.isDownLoadFileCheck(0)) {
				// ダウンロードファイル無し
				selectBgmType = 0;
				downLoadBgmController.selectDLDialog(0, downLoadFinishRunnable,
						R.string.bgmDownLoadTypeZero);
				return;

			}
		} else {

			// Without usable external storage, no type change is made.
			downLoadErrorDialog(R.string.sd_read_message);
			return;
		}
		// Reached only when storage is available and the check returned false, so the type is set
		// without downloading.
		playdata.setBgmType(0);
	}

	public void bgmTypeRadio1OnClick(View v) {
		DownLoadFinishRunnable downLoadFinishRunnable
        = new DownLoadFinishRunnable(this);
		if (DownLoadBgmController.checkExternalStorageState() == true) {

			// Same flow as type 0, using download slot 1 and its own dialog message.
			if (downLoadBgmController.isDownLoadFileCheck(1)) {
				// 1番目
				selectBgmType = 1;
				downLoadBgmController.selectDLDialog(1, downLoadFinishRunnable,
						R.string.bgmDownLoadTypeOne);
				return;
			}
		} else {
			downLoadErrorDialog(R.string.sd_read_message);
			return;
		}
		playdata.setBgmType(1);

	}

	// リスナー

	/**
	 * バイブレーション出すかどうかフラグ判定(ON)
	 */
	public void VibrationRadioOnOnClick(View v) {
		playdata.setVibration(1);
	}

	/**
	 * バイブレーション出すかどうかフラグ判定(OFF)
	 */
	public void VibrationRadioOffOnClick(View v) {
		playdata.setVibration(0);
	}

	/**
	 * 音声
	 * ON
	 */
	public void voiceRadioButtonOnOnClick(View v) {
		playdata.setVoice(1);
	}

	/**
	 * 音声
	 * OFF
	 */
	public void voiceRadioButtonOffOnClick(View v) {
		playdata.setVoice(0);
	}

	/**
	 * コントローラ
	 * OFF
	 */
	public void controllerRadioButtonOffOnClick(View v) {
		// OFF stores 1 and ON stores 0, matching the inverted check in onCreate.
		playdata.setControllerSize(1);
	}

	/**
	 * コントローラ
	 * ON
	 */
	public void controllerRadioButtonOnOnClick(View v) {
		playdata.setControllerSize(0);
	}

	public void backImageButtonOnClick(View v) {

		Se se = Se.getInstance();
		se.se(Se.BUTTON_PUSH);
		// Closing the screen triggers onPause, which saves the settings.
		finish();
	}

	private void downLoadErrorDialog(int errMsg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(errMsg);
		dialog.setPositiveButton(String.format(getString(R.string.ok)),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int j) {
						dialog.dismiss();
					}

				});
		// Not cancelable, so the dialog closes only through its OK button.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}

}
