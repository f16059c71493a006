/*
 * Opens the SQLite database "infomation" at version 1. When the database is first created, it
 * makes the single table that InfomationDataDao uses, with an integer primary key id, a text
 * column for HTML and an integer percent.
 */
package message_app.co.jp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * お知らせメッセージのデータベース
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "infomation";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + InfomationDataDao.TABLE_NAME + " ("
				+ InfomationDataDao.COLUMN_ID + " integer primary key, "
				+ InfomationDataDao.COLUMN_HTML + " text, "
				+ InfomationDataDao.COLUMN_PERCENT + " integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
