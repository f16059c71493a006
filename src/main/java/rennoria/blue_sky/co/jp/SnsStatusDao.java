/*
 * Reads and writes rows of the sns_status SQLite table, which holds a login id, password and
 * modified time for each id. Each public method opens its own database through a new
 * DatebaseHelper and runs one insert, update, query or delete. It then closes the database and
 * returns the result, so no connection is kept between calls. Rows are matched by id, with the
 * number written straight into the where clause.
 */
package rennoria.blue_sky.co.jp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SnsStatusDao {
    /**
	 * 使用するテーブル名
	 */
	private static final String TABLE_NAME = "sns_status";

	/**
	 * idカラム名
	 */
	private static final String COLUMN_ID = "id";

	/**
	 * loginIdカラム名
	 */
	private static final String COLUMN_LODINID = "loginid";

	/**
	 * passwordカラム名
	 */
	private static final String COLUMN_PASSWORD = "password";

	/**
	 * modifiedカラム名
	 */
	private static final String COLUMN_MODIFIED = "modified";

	/**
	 * SELECT対象となる全てのカラム
	 */
	private static final String[] COLUMNS = { COLUMN_ID,
			COLUMN_LODINID, COLUMN_PASSWORD, COLUMN_MODIFIED };

	/**
	 * DBのコンテキスト
	 */
	private Context context = null;

	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            DBのコンテキスト
	 */
	public SnsStatusDao(Context context) {
		this.context = context;
	}

	/**
	 * DBからSQLiteDatabaseインスタンスを取得します。
	 *
	 * @return SQLiteDatabaseインスタンス
	 */
	private SQLiteDatabase getSQLiteDatabase() {
		// A new helper is built on each call, so the Context given to the constructor must still
		// be valid whenever a method runs.
		DatebaseHelper databaseHelper = new DatebaseHelper(context);		//SQLiteOpenHelperのサブクラス
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		return db;
	}

	/**
	 * SNS状態を登録します。
	 *
	 * @param snsstatus
	 *            SNS状態情報
	 * @return 追加レコードのrow id 失敗時は-1
	 */
	public long insert(SnsStatus snsstatus) {
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		// The id of snsstatus is not written. As with SQLiteDatabase.insert, the method returns
		// the new row id, or -1 on failure.
		values.put(COLUMN_LODINID, snsstatus.getLoginId());
		values.put(COLUMN_PASSWORD, snsstatus.getPassword());
		values.put(COLUMN_MODIFIED, snsstatus.getModified());
		long queryResut = db.insert(TABLE_NAME, null, values);
		db.close();
		return queryResut;
	}

	/**
	 * SNS状態を更新します。
	 *
	 * @param snsstatus
	 *            SNS状態情報
	 * @return 更新されたレコード数
	 */
	public int update(SnsStatus snsstatus) {
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_LODINID, snsstatus.getLoginId());
		values.put(COLUMN_PASSWORD, snsstatus.getPassword());
		values.put(COLUMN_MODIFIED, snsstatus.getModified());
		// The id is concatenated into the clause. Every matching row is updated and the count
		// returned, which is 0 when none match.
		String whereClause = COLUMN_ID + " = " + snsstatus.getId();
		int queryResut = db.update(TABLE_NAME, values, whereClause, null);
		db.close();
		return queryResut;
	}

	/**
	 * idを元に、SNS状態を取得します。
	 *
	 * @param id
	 *            検索するSNS状態のid
	 * @return SNS状態情報 idが見つからない場合はnull
	 */
	public SnsStatus selectById(int id) {
		SQLiteDatabase db = getSQLiteDatabase();
		String selection = COLUMN_ID + " = " + id;
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, selection, null, null,
				null, null);
		SnsStatus instance = null;
		// On a fresh cursor, moveToNext moves to the first row, and only that row is read. Indexes
		// 0 to 3 follow the order of COLUMNS, so reordering COLUMNS changes which setter receives
		// which column.
		if (cursor.moveToNext()) {
			instance = SnsStatus.getInstance();
			instance.setId(cursor.getInt(0));
			instance.setLoginId(cursor.getString(1));
			instance.setPassword((cursor.getString(2)));
			instance.setModified(cursor.getLong(3));
			// Cursor and database are closed in both branches before returning.
			cursor.close();
			db.close();
		} else {
			cursor.close();
			db.close();
		}
		// Null when no row has this id.
		return instance;
	}

	/**
	 * idを元に、テーブルのレコードを削除します。
	 *
	 * @param id
	 *            削除するSNS状態のid
	 * @return 削除されたレコード数
	 */
	public int delete(int id) {
		SQLiteDatabase db = getSQLiteDatabase();
		// Returns 0 when no row has this id.
		int queryResut = db.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
		db.close();
		return queryResut;
	}
}
