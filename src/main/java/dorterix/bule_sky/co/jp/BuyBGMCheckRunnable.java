/*
 * Decides, on a background run, which server purchase check to start for the "type1" BGM folder.
 * run reads the status row and the player row with id 1. It acts only when external storage is
 * mounted and the player's type-1 purchase state is not CHECK. If every expected file is already
 * under CE2_BGM/type1, it starts a CheckGetRunnable thread. Otherwise a NOT_SUBMIT state starts a
 * CheckSubmitRunnable thread, and any other state starts a CheckGetRunnable thread. The file check
 * also creates the CE2_BGM and type folders when they are missing, so it writes to storage.
 */
package dorterix.bule_sky.co.jp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.PlayerDataDao;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.SnsStatus;
import rennoria.blue_sky.co.jp.SnsStatusDao;

import java.io.File;
import java.util.ArrayList;

/**
 * BGMが購入されているのかサーバーに確認します
 */
public class BuyBGMCheckRunnable implements Runnable {

	/** 状態：未購入 */
	public static final int NOT_BUY = 0;

	/** 状態：ゲット処理 */
	public static final int NOT_GET_CHECK = 1;

	/** 状態：提出処理 */
	public static final int NOT_SUBMIT = 2;

	/** 状態：購入確認済み */
	public static final int CHECK=3;

	/** リスポンス（response）：成功 */
	public static final String SUCCESS = "1";

	/** リスポンス（response）：失敗 */
	public static final String MISSTAKE = "0";

	/** インタネット接続が不可能な場合の再接続制限回数 */
	public static final int NETWORK_CONNECT_LIMIT = 10;

	/** BGMのタイプ別フォルダ名リスト */
	public final String[] TYPE_LIST = {"type0","type1","type2"};

	private boolean isDialog;

	private Activity activity;
	/**
	 * External storage root taken at construction; every BGM path below is built from it as
	 * sd_file/CE2_BGM/<type folder>.
	 */
	public  File sd_file;

	public BuyBGMCheckRunnable(Activity activity,boolean isDialog) {
		this.activity = activity;
		this.isDialog = isDialog;
		sd_file = Environment.getExternalStorageDirectory();
	}

	@Override
	public void run() {

		// The application context, not the activity, is handed to the DAOs and to the worker
		// runnables, which keep it after this run returns.
		Context context = activity.getApplicationContext();
		SnsStatusDao stdao = new SnsStatusDao(context);
		// The SNS status and the player data are both read from the row with id 1; the status
		// supplies the uid that the worker sends to the server.
		SnsStatus status = stdao.selectById(1);
		PlayerDataDao dao = new PlayerDataDao(context);
		PlayerData data = dao.selectById(1);

		// Nothing runs unless storage is mounted and type 1 is not yet confirmed; a state of CHECK
		// (3) ends the run at once.
		if(this.checkExternalStorageState()&&data.getBuyBgmType1()!=CHECK){


			// Index 1 selects TYPE_LIST[1], "type1"; true means every name in Url.FILE_LIST is
			// present in that folder.
			if(isDownLoadFileCheck(1)){

				if(data.getBuyBgmType1()!=CHECK){

					try {
						// Files present: ask the server whether the purchase is recorded; on
						// success CheckGetRunnable stores CHECK. The thread is started but not
						// joined, so run returns before the answer arrives.
						CheckGetRunnable get = new CheckGetRunnable(context,Integer.toString(status.getUid()));
						Thread getTread = new Thread(get);
						getTread.start();
					} catch (NullPointerException e) {
						Log.d("BuyBGMCheckRunnable", e.toString());
					}
				}

			}else{

				// Files missing: NOT_SUBMIT (2) goes to the submit check, which on success moves
				// the state only to NOT_GET_CHECK (1). NOT_BUY (0) and NOT_GET_CHECK (1) fall
				// through to the get check.
				if(data.getBuyBgmType1()==NOT_SUBMIT){

					CheckSubmitRunnable submit = new CheckSubmitRunnable(context,Integer.toString(status.getUid()));
					Thread submitTread = new Thread(submit);
					submitTread.start();

				}else{

					try {
						CheckGetRunnable get = new CheckGetRunnable(context,Integer.toString(status.getUid()));
						Thread getTread = new Thread(get);
						getTread.start();
					} catch (NullPointerException e) {
						Log.d("BuyBGMCheckRunnable", e.toString());
					}

				}

			}

		}

	}

	/**
	 * Builds a one-button alert on the activity; pressing the button only cancels the dialog.
	 */
	private void dialog() {
		new AlertDialog.Builder(activity)
		.setMessage("【べた書き】BGM_TYPE_1は使用できません")
		.setPositiveButton(activity.getString(R.string.yes),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				return ;
			}

		}).show();
	}

	/**
	 * SDカードのファイル判定
	 * 各タイプ別リソースのチェック
	 * @return  有料版のBGM存在状態
	 */
	public boolean isDownLoadFileCheck(int type) {
		boolean download = false;

		// mkdirs also builds missing parents, so after this block CE2_BGM/<type> exists unless
		// creation failed; the return values are ignored.
		if (!searchBgmDirectryType(type)) {
			File f2 = new File(sd_file, "CE2_BGM");
			// フォルダの作成
			f2.mkdirs();

			File f3 = new File(sd_file + "/CE2_BGM", TYPE_LIST[type]);
			// フォルダの作成
			f3.mkdirs();
		}

		// A folder that was just created is empty, so the first run on a device returns false
		// here.
		if (searchBgmFileType(type)) {
			download = true;
		}

		return download;
	}

	/**
	 * フォルダ存在確認
	 * @return  　フォルダ存在確認　　true 存在　　false 存在しない
	 */
	private boolean searchBgmDirectryType(int type) {

		// True only when both CE2_BGM and CE2_BGM/<TYPE_LIST[type]> exist; an index outside 0..2
		// throws ArrayIndexOutOfBoundsException.
		File f= new File(sd_file + "/CE2_BGM");
		boolean exist = false;

		if(f.exists()) {
			File fType = new File(sd_file + "/CE2_BGM/" + TYPE_LIST[type]);
			if(fType.exists()){
				exist = true;
			}
		}

		return exist;
	}

	/**
	 * 外部ストレージ(SDカード)の状態をチェック
	 * @return  true...読み取り可能な外部ストレージを検出
	 */
	private boolean checkExternalStorageState() {

		// Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY returns false, which matters because
		// isDownLoadFileCheck may create folders.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}

	/**
	 * ファイル存在確認
	 * @param type TYPE_LIST のインデックス
	 * @return  ファイル存在確認　　true 存在　　false 存在しない
	 */
	private boolean searchBgmFileType(int type) {

		// Matches when the folder holds at least as many entries as Url.FILE_LIST and contains
		// every listed name; extra files are allowed. With three listed names, a folder of four
		// entries holding all three gives true, while a folder of two entries gives false without
		// any name comparison.
		File f= new File(sd_file + "/CE2_BGM/" + TYPE_LIST[type]);
		/* ファイルが一致するかどうか */
		boolean equalsSearch = false;

		//ＢＧＭフォルダ内のファイルと、提供ファイルかを比較
		if (Url.FILE_LIST.length <= f.list().length) {

			ArrayList<String> sdFileList = new ArrayList<String>();

			// Copies the directory listing into a list so that indexOf can look names up; the
			// order of the listing is not relied on.
			for (int i = 0; i < f.list().length; i++) {
				sdFileList.add(f.list()[i]);
			}

			boolean resultBool = true;

			// Stops at the first listed name that is absent, which leaves resultBool false.
			for (int i = 0; i < Url.FILE_LIST.length; i++) {
				int resultIndex = sdFileList.indexOf(Url.FILE_LIST[i]);

				if (resultIndex == -1) {
					resultBool = false;
					break;
				}

			}
			equalsSearch = resultBool;
		}

		return equalsSearch;
	}
}
