/*
 * Gets the stage BGM pack onto external storage and checks whether it is there. download() queues
 * the zip with DownloadManager and registers MyBroadcastReceiver for the completion broadcast.
 * fileExists() checks the unpacked stage files under EXT_DIR. encourageBGMDownload() decides
 * between a silent download for BGM type 1 and a dialog that offers the download for the other
 * types. EXT_DIR and PATH are static, so every instance uses the values last written by a
 * constructor or by download().
 */
package rennoria.blue_sky.co.jp.sound;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import rennoria.blue_sky.co.jp.R;

import java.io.File;

import jp.co.renravia.rennoria.MyBroadcastReceiver;
import jp.co.renravia.rennoria.MyPreference;

public class DownLoadController {

	private Context context;
	private String TAG = DownLoadController.class.getSimpleName();
	/**
	 * Rewritten by each constructor; example: directory "type0" gives external storage + "/" +
	 * package name + "/CE2_BGM/type0".
	 */
	public static String EXT_DIR;// 保存ディレクトリ
	DownloadManager mDownloadManager;
	private long downloadId;
	public MyBroadcastReceiver mMyBroadcastReceiver;
	private MyPreference mMyPreference;

	public static final String SCHEME = "http";
	public static final String AUTHORITY = "bgm-files.example";
	/**
	 * Set by download(); example: type "type0" gives "/stage_bgm/type0/stage_01.zip".
	 */
	public static String PATH;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 * @param directory
	 */
	public DownLoadController(Context context, String directory) {
		this.context = context;
		EXT_DIR = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/CE2_BGM/" + directory;
		mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * SDカードがマウントされているか
	 *
	 * @return
	 */
	public boolean mediaMounted(String state) {

		boolean result = false;

		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(state)) {
			result = true;
		}

		return result;
	}

	/**
	 * 保存ディレクトリにBGMファイルがすべて存在するか
	 *
	 * @return
	 */
	public boolean fileExists(String dir) {

		boolean result = false;
		// A read-only mount still counts, because the check only reads the files.
		if (mediaMounted(Environment.MEDIA_MOUNTED) || mediaMounted(Environment.MEDIA_MOUNTED_READ_ONLY)) {

			// Seventeen stage names with no extension: 01–05, 11–18 and 21–24.
			final String [] FILE_LIST = {"stage_01", "stage_02", "stage_03", "stage_04", "stage_05" ,
											"stage_11", "stage_12", "stage_13", "stage_14", "stage_15" ,"stage_16", "stage_17", "stage_18" ,
											"stage_21", "stage_22", "stage_23", "stage_24" };

			for(int i = 0 ; i < FILE_LIST.length ; i++){
				File file = new File(EXT_DIR+"/"+FILE_LIST[i]);
				if (!file.exists()) {
					// The first missing name ends the check with false, so a partly unpacked
					// folder counts as absent.
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	public long getFreeSpace(){

		long freeByteSize = 0;
        // Returns 0 when storage is not mounted writable; the dialog logic treats 0 as no room.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            freeByteSize = dir.getFreeSpace();
        }

        return freeByteSize ;
	}

	/**
	 * ダウンロード
	 *
	 * @param type
	 */
	public void download(String type) {
		PATH = "/stage_bgm/" + type + "/stage_01.zip";
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.scheme(SCHEME);
		uriBuilder.authority(AUTHORITY);
		uriBuilder.path(PATH);

		File pathExternalDir = new File(EXT_DIR);
		pathExternalDir.mkdirs();

		DownloadManager.Request request = new DownloadManager.Request(uriBuilder.build());
		// The current time in milliseconds gives each queued download its own file name.
		String tmpFile = String.valueOf(System.currentTimeMillis()) + ".zip";
		Log.d(TAG, "一時ファイル " + tmpFile);
		request.setDestinationInExternalFilesDir(context, EXT_DIR, tmpFile);
		request.setTitle("BGM Download...");
		request.setDescription(EXT_DIR+tmpFile);
		// Wi-Fi only: on mobile data the request waits in the queue.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setMimeType("application/zip");
		request.setVisibleInDownloadsUi(false);

		// Id returned by the queue, kept for getDownloadId.
		downloadId = mDownloadManager.enqueue(request);
		Log.d(TAG, "Start Download download Id = " + downloadId);

		mMyBroadcastReceiver = new MyBroadcastReceiver(mDownloadManager);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

		// A new receiver is registered on every call and is exposed through mMyBroadcastReceiver.
		context.registerReceiver(mMyBroadcastReceiver, filter);
	}

	/**
	 * ダウンロードを勧める
	 */
	public boolean encourageBGMDownload(Context context, DialogInterface.OnClickListener pPositiveOnClickListener,
										DialogInterface.OnClickListener pNeutralOnClickListener, DialogInterface.OnClickListener pNegativeOnClickListener) {

		boolean showDialog = false;

		MyPreference mMyPreference = new MyPreference(context);
		// BGMタイプ1はダイアログを出さずにダウンロードする
		if (mMyPreference.getBgmType() == 1) {
			checkAndDownLoad(mMyPreference);
			return showDialog;
		} else {
			// Only users who have never downloaded, with "type0" missing, are asked.
			if (!mMyPreference.isBgmDownload()) {
				Log.d(TAG, "ダウンロードしたことがない");
				if (!fileExists("type0")) {
					showDownLoadDialog("type0", context, pPositiveOnClickListener, pNeutralOnClickListener, pNegativeOnClickListener);
					// the dialog is only shown when there is space for the download
					showDialog = getFreeSpace() > 0;
				}
			}
		}
		return showDialog;
	}

	public void checkAndDownLoad(MyPreference mMyPreference) {
		// Does nothing unless the type is 1 and the stage files are missing.
		if (mMyPreference.getBgmType() == 1) {
			if (!fileExists("type0")) {
				download("type0");
			}
		}
	}


	/**
	 * ダウンロードダイアログを表示する
	 * ファイルが揃っている場合はtrueを返す
	 *
	 * @param type
	 * @param context
	 */
	private boolean showDownLoadDialog(String type, Context context, DialogInterface.OnClickListener pPositiveOnClickListener,
									   DialogInterface.OnClickListener pNeutralOnClickListener, DialogInterface.OnClickListener pNegativeOnClickListener) {

		boolean result = false;

		if (!fileExists(type)) {
			long freeSpace = getFreeSpace();
			// No dialog appears when free space reads 0, matching the value encourageBGMDownload
			// returns.
			if (freeSpace > 0) {
				this.mMyPreference = new MyPreference(context);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				// The buttons only call the caller's listeners; the dialog itself starts no
				// download.
				alertDialogBuilder.setMessage(R.string.bgmDownLoadZeroBootSplash0);
				alertDialogBuilder.setPositiveButton(R.string.download, pPositiveOnClickListener);
				alertDialogBuilder.setNeutralButton(R.string.do_not_show_again, pNeutralOnClickListener);
				alertDialogBuilder.setNegativeButton(R.string.not_now, pNegativeOnClickListener);

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		} else {
			result = true;
		}

		return result;
	}

	public DownloadManager getmDownloadManager() {
		return mDownloadManager;
	}

	public void setmDownloadManager(DownloadManager mDownloadManager) {
		this.mDownloadManager = mDownloadManager;
	}

	public long getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}
}
