/*
 * Manages per-type BGM packs stored under CE2_BGM on external storage, with one subdirectory for
 * each entry of TYPE_LIST. Callers check whether a type's files are missing, confirm that storage
 * is mounted with room for the expected size, and ask the user. Then DownloadTask fetches a zip
 * through DownLoadFile, unzips it in place, deletes it and reports through a callback. Results
 * travel through static state: sd_file is set by the constructor and read by the directory checks
 * and the task, DL_ERR_FLG holds the last failure flag, and errMsg holds the string resource for
 * the last storage problem. A controller must therefore be constructed before any directory or
 * file check.
 */
package rennoria.blue_sky.co.jp.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.SnsStatus;
import rennoria.blue_sky.co.jp.SnsStatusDao;
import rennoria.blue_sky.co.jp.util.ZipDecompresser;

import dorterix.bule_sky.co.jp.CheckGetRunnable;
import dorterix.bule_sky.co.jp.CheckSubmitRunnable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

public class DownLoadBgmController {
	
	// SDカードをあらわすFileオブジェクト
	public static File sd_file;
	// ＤＬ終了フラグ
	private static boolean DL_FINISH_FLG = false;
	// ＤＬエラーフラグ
	private static boolean DL_ERR_FLG = false;
	// タイプ別ディレクトリ名
	public static String[] TYPE_LIST = { "type0", "type1", "type2" };
	// ダウンロードカウント
	private static int dl_count = 0;
	private static int dl_count_now = 0;
	// エラーメッセージ
	private static int errMsg;
	// アクティビティ
	private Activity activity;

	// コンストラクタ
	public DownLoadBgmController(Activity activity) {
		this.activity = activity;
		// SDカードをあらわすFileオブジェクトを取得する
		sd_file = Environment.getExternalStorageDirectory();
	}

	/**
	 * BGMファイルのダウンロードが必要か判定する<br>
	 * ：引数：種別<br>
	 * 格納ディレクトリが無ければ作成する
	 * 
	 * @return true=ＤＬ必要<br>
	 *         false=ＤＬ不要<br>
	 */
	public boolean isDownLoadFileCheck(int type) {
		boolean result = false;

		// The directory is created first when absent, so the file check below always lists an
		// existing folder; for a fresh type 1 the new empty folder holds fewer entries than a
		// non-empty Url.FILE_LIST, and the method returns true.
		if (!searchBgmDirectryType(type)) {
			// フォルダが存在しない 
			File card_dir = new File(sd_file, "CE2_BGM");
			card_dir.mkdirs();
			File card_dir1 = new File(sd_file + "/CE2_BGM", TYPE_LIST[type]);
			card_dir1.mkdirs();
		}

		if (!searchBgmFileType(type)) {
			//フォルダが存在するがファイルが存在しない（ダウンロードエラー時など）
			result = true;
		}

		return result;
	}

	/**
	 * 購入済みBGMタイプの数を返す<br>
	 * ：購入なし=0<br>
	 * ：1つ=1<br>
	 * ：全部=2<br>
	 * 
	 * @return 購入済みタイプ数
	 */
	private int checkDLCount() {
		// Type 0 is always counted as owned, so only types 1 and 2 matter: both flags 1 gives 2,
		// both 0 gives 0, and any other pair, such as 1 and 0, gives 1.
		int cnt;
		if (PlayerData.getInstance().getBuyBgmType1() == 1
				&& PlayerData.getInstance().getBuyBgmType2() == 1) {
			// タイプ１、タイプ２とも購入済み
			cnt = 2;
		} else if (PlayerData.getInstance().getBuyBgmType1() == 0
				&& PlayerData.getInstance().getBuyBgmType2() == 0) {
			// 共通のみ所持
			cnt = 0;
		} else {
			// 共通＋１つ所持
			cnt = 1;
		}
		return cnt;
	}

	/**
	 * Returns true only when storage is mounted and has at least FILE_LENGTH_MP3[bgmType] bytes
	 * free. On false it stores the matching message resource for getErrMsg, using the boot-splash
	 * wording when isCallBootSplash is set; a success leaves errMsg unchanged.
	 */
	public static boolean checkSdCardStatus(int bgmType, boolean isCallBootSplash) {

		boolean result = false;
		if (DownLoadBgmController.checkExternalStorageState()) {
			if (DownLoadBgmController
					.checkDownLoadFileSize(Url.FILE_LENGTH_MP3[bgmType])) {
				result = true;
			} else {
				// 容量不足
				if (isCallBootSplash) {
					setErrMsg(R.string.bgmDownLoadSDCardSizeErrorBootSplash);
				} else {
					setErrMsg(R.string.bgmDownLoadSDCardSizeError);
				}
			}
		} else {
			// SDが使用できない
			setErrMsg(R.string.sd_read_message);
		}
		return result;

	}

	/**
	 * SDカードの状態をチェックする<br>
	 * 戻り値：マウントOK=true<br>
	 * マウントNG=false<br>
	 * 
	 * @return SDカード状態
	 */
	public static boolean checkExternalStorageState() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 利用可能な空きサイズを取得
	 * 
	 * @return 空き容量
	 */
	public static long getSDCardAvailableSize() {
		String sdcardDirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		StatFs stat = new StatFs(sdcardDirPath);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product cannot overflow int: 4096-byte blocks times
		// 1,000,000 free blocks is 4,096,000,000 bytes, above the int maximum.
		return availableBlocks * blockSize;
	}

	/**
	 * 指定されたサイズが空き容量を超えているかチェックする
	 * 
	 * @return 空き容量判定
	 */
	public static boolean checkDownLoadFileSize(int downLoadFileSize) {

		boolean result = false;
		// Free space exactly equal to the requested size counts as enough.
		if (DownLoadBgmController.getSDCardAvailableSize() >= downLoadFileSize) {
			result = true;
		}
		return result;
	}

	/**
	 * BGMファイル格納ディレクトリの作成
	 */
	public void creaeteDir() {

		// mkdirs leaves existing directories as they are, so calling this again changes nothing
		// already present.
		File card_dir = new File(sd_file, "CE2_BGM");
		card_dir.mkdirs();
		File card_dir1 = new File(sd_file + "/CE2_BGM", "type0");
		card_dir1.mkdirs();
		File card_dir2 = new File(sd_file + "/CE2_BGM", "type1");
		card_dir2.mkdirs();
		File card_dir3 = new File(sd_file + "/CE2_BGM", "type2");
		card_dir3.mkdirs();
	}

	/**
	 * DLするか選択する
	 * 
	 * @param finishRunnable
	 * @param messageId
	 */
	public void selectDLDialog(final int type, final Runnable finishRunnable,
			int messageId) {
		// The dialog cannot be cancelled, so the user must press Yes or No. Yes rechecks storage
		// for the type and either starts the download or shows the stored error text, while No
		// only closes the dialog, and finishRunnable does not run on that path.
		new AlertDialog.Builder(activity)
				.setMessage(messageId)
				.setPositiveButton(activity.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int which) {
								dialog.cancel();
								boolean isCallBootSplash = false;
								if (checkSdCardStatus(type, isCallBootSplash)) {

									callDownloadBgm(type, finishRunnable);
								} else {
									errDialog(activity
											.getString(getErrMsg()));
								}
							}
						})
				.setNegativeButton(activity.getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
								dialog.cancel();
							}
						})
				.setCancelable(false).show();
	}

	/**
	 * エラーメッセージダイアログを表示する
	 */
	protected void errDialog(String message) {
		// The listener is empty; AlertDialog buttons dismiss the dialog on their own.
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(activity.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {

							}
						}).show();
	}

	/**
	 * ダイアログを表示する
	 */
	public static void dialog(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(activity.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * BGMファイル格納ディレクトリ構成チェック
	 * 
	 * @return false=不正：true=正常
	 */
	private boolean searchBgmDirectry() {

		// The checks are nested, so the result is true only when CE2_BGM and all three type
		// folders exist.
		boolean FLG = false;
		File file = new File(sd_file + "/CE2_BGM");
		if (file.exists()) {
			file = new File(sd_file + "/CE2_BGM/type0");
			if (file.exists()) {
				file = new File(sd_file + "/CE2_BGM/type1");
				if (file.exists()) {
					file = new File(sd_file + "/CE2_BGM/type2");
					if (file.exists()) {
						FLG = true;
					}
				}
			}
		}
		return FLG;
	}

	/**
	 * BGMファイル格納ディレクトリ構成チェック
	 * 
	 * @return false=不正：true=正常
	 */
	private boolean searchBgmDirectryType(int type) {

		boolean FLG = false;
		File file = new File(sd_file + "/CE2_BGM");
		if (file.exists()) {
			file = new File(sd_file + "/CE2_BGM/" + TYPE_LIST[type]);
			if (file.exists()) {
				FLG = true;
			}
		}
		return FLG;
	}

	/**
	 * BGM_mp3ファイル存在チェック
	 * 
	 * @return false=不正：true=正常
	 */
	private boolean searchBgmFile() {
		boolean FLG = true;
		// Type 0 is always checked, and types 1 and 2 only when purchased. A folder passes when it
		// has at least as many entries as Url.FILE_LIST and contains every listed name, so extra
		// files are allowed. The first missing name ends all checking through the outer label. A
		// folder with too few entries sets FLG false without breaking, and nothing sets it back to
		// true.
		outerloop: for (int i = 0; i < 3; i++) {
			// 未購入のタイプはチェックしない
			boolean BUY_BGM_TYPE_FLG = true;
			if (i == 1) {
				if (PlayerData.getInstance().getBuyBgmType1() == 0) {
					BUY_BGM_TYPE_FLG = false;
				}
			} else if (i == 2) {
				if (PlayerData.getInstance().getBuyBgmType2() == 0) {
					BUY_BGM_TYPE_FLG = false;
				}
			}

			if (BUY_BGM_TYPE_FLG) {
				File file = new File(sd_file + "/CE2_BGM/" + TYPE_LIST[i]);

				// ファイルが指定ディレクトリの最大数と等しいか
				if (Url.FILE_LIST.length <= file.list().length) {
					ArrayList<String> SD_FILE_LIST = new ArrayList<String>();
					for (int j = 0; j < file.list().length; j++) {
						SD_FILE_LIST.add(file.list()[j]);
					}
					for (int j = 0; j < Url.FILE_LIST.length; j++) {
						if (SD_FILE_LIST.indexOf(Url.FILE_LIST[j]) == -1) {
							FLG = false;
							break outerloop;
						}
					}
				} else {
					FLG = false;
				}
			}
		}
		return FLG;
	}

	/**
	 * Uses the same test as searchBgmFile for one type: with a three-name FILE_LIST, a folder
	 * holding those three plus a leftover file has 4 >= 3 entries, every name is found, and the
	 * result is true.
	 */
	private boolean searchBgmFileType(int type) {
		boolean FLG = true;

		File file = new File(sd_file + "/CE2_BGM/" + TYPE_LIST[type]);

		// ファイルが指定ディレクトリの最大数と等しいか
		if (Url.FILE_LIST.length <= file.list().length) {
			ArrayList<String> SD_FILE_LIST = new ArrayList<String>();
			for (int j = 0; j < file.list().length; j++) {
				SD_FILE_LIST.add(file.list()[j]);
			}
			for (int j = 0; j < Url.FILE_LIST.length; j++) {
				if (SD_FILE_LIST.indexOf(Url.FILE_LIST[j]) == -1) {
					FLG = false;
					break;
				}
			}
		} else {
			FLG = false;
		}
		return FLG;
	}

	/**
	 * BGMファイルのダウンロードを開始する
	 * 
	 * @param type
	 * @param finishRunnable
	 */
	public void callDownloadBgm(int type, Runnable finishRunnable) {
		// For type 1, a CheckSubmitRunnable thread starts before the download begins.
		if (type == 1) {
			callCheckSubmitRunnable();
		}
		// Type 2 becomes "２" here, placed between the two downloading strings to form the progress
		// message.
		String typeZenkaku = hankakuNumberToZenakuNumber(type + "");
		String message = activity.getString(R.string.bgmDownLoading0)
				+ typeZenkaku + activity.getString(R.string.bgmDownLoading1);

		DownloadTask task = new DownloadTask(activity, finishRunnable, message);
		// The parameters are the type number as text and its directory name, for example {"2",
		// "type2"}; DownloadTask parses the first one back to an index.
		task.execute(new String[] { Integer.toString(type), TYPE_LIST[type] });
	}

	public static String hankakuNumberToZenakuNumber(String s) {
		// 0xFEE0 is the distance from ASCII digits to the Unicode fullwidth digit block, so '1'
		// (U+0031) becomes U+FF11; characters other than 0-9 are copied unchanged.
		int success = 0xFEE0;
		String str = s;
		StringBuffer sb = new StringBuffer(str);
		char c;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.setCharAt(i, (char) (c + success));
			}
		}
		return sb.toString();
	}

	/**
	 * CheckSubmitRunnableを別スレッドで起動する
	 * 
	 */
	private void callCheckSubmitRunnable() {
		try {
			SnsStatusDao snsDao = new SnsStatusDao(
					activity.getApplicationContext());

			SnsStatus snsStatus;
			// Reads the SnsStatus row with id 1. A NullPointerException, for example from calling
			// getUid on a null status, is caught and logged, and the download then goes ahead
			// without the thread.
			snsStatus = snsDao.selectById(1);
			CheckSubmitRunnable checkSubmit = new CheckSubmitRunnable(
					activity.getApplicationContext(),
					Integer.toString(snsStatus.getUid()));
			Thread submitTread = new Thread(checkSubmit);
			submitTread.start();
		} catch (NullPointerException e) {
			Log.d("DownLoadBgmController", e.toString());
		}
	}

	/**
	 * snsStatus
	 */
	private SnsStatus getSnsStatusFromDB() {
		SnsStatusDao snsDao = new SnsStatusDao(activity.getApplicationContext());

		
		SnsStatus snsStatus = snsDao.selectById(1);

		return snsStatus;
	}

	/**
	 * true marks a failed download, matching the return value of DownLoadFile.download; the task
	 * sets it, and callers read it once finishRunnable runs.
	 */
	public static void setDL_ERR_FLG(boolean dL_ERR_FLG) {
		DL_ERR_FLG = dL_ERR_FLG;
	}

	/**
	 * @return DL_ERR_FLG
	 */
	public static boolean isDL_ERR_FLG() {
		return DL_ERR_FLG;
	}

	public static void setErrMsg(int errMsg) {
		DownLoadBgmController.errMsg = errMsg;
	}

	public static int getErrMsg() {
		return errMsg;
	}

	static public class DownloadTask extends AsyncTask<String, Void, String> {
		private final Activity activity;
		Runnable finishRunnable;
		private ProgressDialog progressDialog;
		private int bgmFileLength;
		private int bgmType;
		/**
		 * The Handler binds to the looper of the thread that creates the task, so progress polls
		 * and finishRunnable run there rather than on the background thread.
		 */
		Handler handler = new Handler();
		/**
		 * Cleared in onPostExecute to end the chain of progress polls.
		 */
		private boolean isLoop = true;
		private String message;
		/**
		 * Set when unzip throws, and merged into DL_ERR_FLG once the task finishes.
		 */
		private boolean unzipErr = false;

		// コンストラクタ

		public DownloadTask(Activity activity, Runnable finishRunnable,
				String message) {
			this.activity = activity;
			this.finishRunnable = finishRunnable;
			this.message = message;
		}

		@Override
		protected void onPreExecute() {

			// Progress runs from 0 to 100 as a percentage, and the user cannot dismiss the dialog;
			// onPostExecute closes it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(message);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			// 1秒後から進捗更新Runnableを繰り返し呼ぶ
			DownLoadRunnable downLoadRunnable = new DownLoadRunnable();
			// The first poll is delayed one second; each poll then schedules the next one 100 ms
			// later until isLoop is cleared.
			handler.postDelayed(downLoadRunnable, 1000);

			bgmFileLength = Url.FILE_LENGTH_MP3[Integer.parseInt(urls[0])];
			// The URL is the base path chosen by Url.getUrlIndex plus, for example,
			// "type2/stage_01.zip". The file is saved as stage_01.zip in CE2_BGM/type2 and must
			// reach FILE_LENGTH_MP3[2] bytes, and the returned failure flag goes straight into
			// DL_ERR_FLG.
			DownLoadBgmController.setDL_ERR_FLG(DownLoadFile.download(
					// ＤＬ元URL
					Url.STAGE_BGM_PATH[Url.getUrlIndex()]
							+ urls[1] + "/stage_01.zip",
					"/CE2_BGM/" + urls[1],
					"/stage_01.zip".replaceFirst("/", ""),
					Url.FILE_LENGTH_MP3[Integer.parseInt(urls[0])]));

			onProgressUpdate();

			File file = new File(DownLoadBgmController.sd_file + "/CE2_BGM/"
					+ TYPE_LIST[Integer.parseInt(urls[0])] + "/stage_01.zip");

			bgmType = Integer.parseInt(urls[0]);

			// The zip is deleted whether or not unzipping succeeded, so a later file check sees
			// only the extracted files.
			if (file.exists()) {
				try {
					ZipDecompresser.unzip(file);
				} catch (ZipException e) {
					e.printStackTrace();
					unzipErr = true;
				} catch (IOException e) {
					e.printStackTrace();
					unzipErr = true;
				}
				file.delete();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			isLoop = false;
			progressDialog.dismiss();

			// A successful type 1 download starts a CheckGetRunnable thread; the unzip error is
			// merged only after this check, so it does not prevent that thread.
			if (!DownLoadBgmController.isDL_ERR_FLG()) {
				if (bgmType == 1) {
					callCheckGetRunnable();
				}
			}
			if (unzipErr) {
				DownLoadBgmController.setDL_ERR_FLG(true);
			}

			// Posting the callback instead of calling it directly runs it after this method
			// returns, when DL_ERR_FLG already holds its final value.
			handler.post(finishRunnable);
		}

		@Override
		public void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			// This is the ratio of bytes written so far to the expected size: 2,500,000 of
			// 5,000,000 gives 0.5, which sets the bar to 50.
			double comparatively = (double) DownLoadFile.getFileLength()
					/ (double) bgmFileLength;
			Log.d("fagfagf", comparatively * 100 + "");
			progressDialog.setProgress((int) (comparatively * 100));
			progressDialog.setSecondaryProgress((int) (comparatively * 100));

		}

		/**
		 * CheckGetRunnableを別スレッドで起動する
		 * 
		 */
		private void callCheckGetRunnable() {
			try {
				SnsStatusDao snsDao = new SnsStatusDao(
						activity.getApplicationContext());

				SnsStatus snsStatus;
				snsStatus = snsDao.selectById(1);
				CheckGetRunnable getSubmit = new CheckGetRunnable(
						activity.getApplicationContext(),
						Integer.toString(snsStatus.getUid()));
				Thread submitTread = new Thread(getSubmit);
				submitTread.start();
			} catch (NullPointerException e) {
				Log.d("DownLoadBgmController", e.toString());
			}
		}

		/**
		 * Each run updates the bar and, while isLoop is true, posts a fresh instance 100 ms later;
		 * once isLoop is false, the chain ends after the current run.
		 */
		private class DownLoadRunnable implements Runnable {

			@Override
			public void run() {

				onProgressUpdate();
				// 連続処理のためにハンドラを再度呼び出す
				DownLoadRunnable downLoadRunnable = new DownLoadRunnable();

				if (isLoop) {
					handler.postDelayed(downLoadRunnable, 100);
				}
			}
		}
	}
}
