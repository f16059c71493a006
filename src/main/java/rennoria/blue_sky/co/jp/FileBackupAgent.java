/*
 * Hooks the app's SQLite database file into Android's key/value backup, using a FileBackupHelper
 * under the key "db_files". getFilesDir is overridden to return the database directory, so the
 * helper's file name resolves to the database file rather than to a file under the files
 * directory. Backup and restore both run while holding the shared LOCK.
 */
package rennoria.blue_sky.co.jp;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * データベースファイルのバックアップ・リストア
 */
public class FileBackupAgent extends BackupAgentHelper {
        
    static final String FILES_BACKUP_KEY = "db_files";
    static final String TAG = "FileBakupAgent";
    static final Object LOCK = new Object();
    static final String FILENAME = "rennoria";
    public Context context;

    @Override
    public void onCreate() {        
    	Context context = getApplicationContext();
        File filePath = context.getDatabasePath(FILENAME); 
        Log.d("バックアップファイル", DatebaseHelper.DATABASE_NAME);

        // FileBackupHelper resolves this name against getFilesDir, which the override below points
        // at the database directory.
        FileBackupHelper helper = new FileBackupHelper(this, DatebaseHelper.DATABASE_NAME);
        addHelper(FILES_BACKUP_KEY, helper);
    }

    @Override
    public File getFilesDir() {
        File path = getDatabasePath(FILENAME);
        // getDatabasePath("rennoria") names the file itself, so its parent is the databases
        // directory.
        return path.getParentFile();
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        Log.d(TAG, "Backup files...");
        synchronized (LOCK) {
                super.onBackup(oldState, data, newState);
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        Log.d(TAG, "Restore files...");
        synchronized (LOCK) {
                super.onRestore(data, appVersionCode, newState);
        }
    }
 
}
