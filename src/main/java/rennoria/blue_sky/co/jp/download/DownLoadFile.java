/*
 * Downloads one URL to a file on external storage in 1 KB chunks. After each chunk it stores the
 * file's size in a static field, which the BGM task polls for its progress bar. The result is true
 * on failure: a bad URL, an I/O error, or a finished file shorter than the required size. In each
 * of these cases the file is deleted once it has been created.
 */
package rennoria.blue_sky.co.jp.download;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * ファイルＤＬユーティル
 */
public class DownLoadFile {

	private static final String TAG = "DownLoadBgm";
	private static long fileLength;
	// DLエラーフラグ
	private static boolean ERR_FLG = false;

	/**
	 * ファイルＤＬメソッド
	 * 
	 * @param URL
	 *            ＤＬ元URL
	 * @param DIR
	 *            ＤＬ先ディレクトリ
	 * @param FILE_NAME
	 *            ＤＬファイル名
	 * @param CHECK_SIZE
	 *            ＤＬ完了時容量チェック
	 * 
	 * @return true:失敗 false:成功
	 */
	public static boolean download(String URL, String DIR, String FILE_NAME,
			int CHECK_SIZE) {

		// Reset on each call so that a failure from an earlier download does not carry over.
		ERR_FLG = false;

		File file = null;
		try {
			// ファイルのダウンロードを行う
			URL url = new URL(URL);

			URLConnection urlConnection = url.openConnection();
			InputStream iStream = urlConnection.getInputStream();
			try {

			// 保存を行う
			File card = Environment.getExternalStorageDirectory();
			file = new File(card + DIR, FILE_NAME);
			FileOutputStream outStream = new FileOutputStream(file);
			// The nested finally blocks close the output stream and then the input stream, even
			// when a read or write throws.
			try {

			byte[] buf = new byte[1024];
			while (true) {

				int numread = iStream.read(buf);
				if (numread == -1)
					break;
				Log.d(DIR, getFileLength() + "");
				outStream.write(buf, 0, numread);
				setFileLength(file.length());
			}

			outStream.flush();
			} finally {
				outStream.close();
			}
			} finally {
				iStream.close();
			}

			// ファイルのサイズが期待サイズを満たしているか
			if (file.length() < CHECK_SIZE) {
				file.delete();
				ERR_FLG = true;
			}
		} catch (MalformedURLException e) {
			Log.d(TAG, "xxxxxxxxxx download failed! xxxxxxxxxx");
			Log.d(TAG, "\tSecurityException");
			Log.d(TAG, "\t" + e.getMessage());
			// file is still null when the connection fails before the target File is built.
			if (file != null) {
				file.delete();
			}
			ERR_FLG = true;
		} catch (IOException e) {
			Log.d(TAG, "xxxxxxxxxx download failed! xxxxxxxxxx");
			Log.d(TAG, "\tSecurityException");
			Log.d(TAG, "\t" + e.getMessage());
			if (file != null) {
				file.delete();
			}
			ERR_FLG = true;
		}

		return ERR_FLG;
	}

	public static void setFileLength(long fileLength) {
		DownLoadFile.fileLength = fileLength;
	}

	public static long getFileLength() {
		return fileLength;
	}
}
