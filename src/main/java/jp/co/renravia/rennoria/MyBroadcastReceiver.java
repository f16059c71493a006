/*
 * Handles the broadcast sent when a download finishes and looks up that download by its id in the
 * DownloadManager passed in. A failed download is only logged with its reason. A successful one
 * has its local URI turned into a file path, the archive is unzipped with the ".mp3" argument into
 * DownLoadController.EXT_DIR, and the BGM type in the preferences is set to 1. That preference
 * change happens only when the unzip throws no ZipException or IOException.
 */
package jp.co.renravia.rennoria;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import rennoria.blue_sky.co.jp.sound.DownLoadController;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import jp.co.renravia.commonlib.ZipDecompresser;

public class MyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "MyBroadcastReceiver";

    /**
     * Used to query the status of the finished download by its id.
     */
    private DownloadManager mDownloadManager;

    public MyBroadcastReceiver(DownloadManager manager) {
        mDownloadManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "なんか受信");
        // ダウンロード完了を受信した場合にここが実行される
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is used when the id extra is missing.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d(TAG, "receiver downloadId = " + downloadId);


            Query query = new Query();
            query.setFilterById(downloadId);

            Log.d(TAG, "ID = " + downloadId);
            Cursor c = mDownloadManager.query(query);
            // Only the first row is read, since the query filters on a single id; an empty cursor
            // goes straight to close().
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                Log.d(TAG, "状態 " + status);
                if (status == DownloadManager.STATUS_FAILED) {
                    Log.d(TAG, "ダウンロード失敗");
                    // 何らかの理由で、ダウンロード失敗
                    int columnReason = c
                            .getColumnIndex(DownloadManager.COLUMN_REASON);
                    int reason = c.getInt(columnReason);
                    Log.d(TAG, "理由 " + reason);
                    // Only ERROR_FILE_ALREADY_EXISTS is singled out, and only for logging; no
                    // failure leads to a retry.
                    switch (reason) {
                        // 既にファイルが存在している場合に発生
                        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                            Log.d(TAG, "既にファイルが存在している");
                            break;
                    }
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    int columnUri = c.getColumnIndex(Uri.parse(DownloadManager.COLUMN_LOCAL_URI).getPath());
                    String localUri = c.getString(columnUri);
                    Log.d(TAG, localUri + "");

                    // 保存パスを取得
                    Uri uri = Uri.parse(localUri);
                    String scheme = uri.getScheme();
                    String path = null;

                    // A file URI gives the path directly, a content URI is resolved through the
                    // MediaStore DATA column, and any other scheme leaves the path null.
                    if (ContentResolver.SCHEME_FILE.equals(scheme))
                        path = uri.getPath();
                    else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        ContentResolver cr = context.getContentResolver();
                        String[] columns = {MediaStore.Images.Media.DATA};
                        Cursor cur = cr.query(uri, columns, null, null, null);
                        if (cur != null) {
                            cur.moveToFirst();
                            path = cur.getString(cur
                                    .getColumnIndex(MediaStore.Images.Media.DATA));
                            cur.close();
                        }
                    }

                    File checkFile = null;

                    if (path == null) {
                        checkFile = null;
                    } else {
                        checkFile = new File(path);
                    }
                    try {


                        // The preference below is changed only when this unzip returns without an
                        // exception.
                        ZipDecompresser.unzip(checkFile, new File(DownLoadController.EXT_DIR), ".mp3");

                        // BGMタイプをダウンロードに
                        MyPreference pref = new MyPreference(context);
                        pref.setBgmType(1);

                    } catch (ZipException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The cursor is closed whatever the status turned out to be.
            c.close();
        }
    }
}
