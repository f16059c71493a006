/*
 * Reads and writes rows of stage_tbl through SQLiteDatabase, mapping them to and from Stage. Each
 * public method opens a new database through DatebaseHelper, runs one statement and closes it
 * before returning, so no connection is held between calls. The writes (insert, update, delete)
 * then call BackupManager.dataChanged so Android's backup service learns the data changed; the
 * reads do not.
 */
package rennoria.blue_sky.co.jp;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class StageDao {

	private Context context;
	private BackupManager backupManager;

	private static final String TABLE_NAME = "stage_tbl";

	private static final String COLUMN_ID = "id";
	private static final String COLUMN_STAGE_NUMBLE = "stagenumber";
	private static final String COLUMN_TIME = "time";
	private static final String COLUMN_POINT = "point";
	private static final String COLUMN_RETRY = "retry";
	private static final String COLUMN_ITEM = "item";
	private static final String COLUMN_WAND = "wand";
	private static final String COLUMN_HINTBOOK = "hintbook";
	private static final String COLUMN_STAGE_RETRY_COUNT = "stage_retry_count";

	/**
	 * Projection used by selectById; cursor indexes 0 to 8 in the select methods follow this
	 * order.
	 */
	private static final String[] COLUMNS = { COLUMN_ID, COLUMN_STAGE_NUMBLE,
			COLUMN_TIME, COLUMN_POINT, COLUMN_RETRY, COLUMN_ITEM, COLUMN_WAND,
			COLUMN_HINTBOOK, COLUMN_STAGE_RETRY_COUNT };

	public StageDao(Context context) {
		this.context = context;
		this.backupManager = new BackupManager(context);
	}

	private SQLiteDatabase getSQLiteDatabase() {
		DatebaseHelper hellper = new DatebaseHelper(context);
		SQLiteDatabase db = hellper.getReadableDatabase();

		return db;
	}

	// インサート
	public long insert(Stage stage) {
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();

		values.put(COLUMN_STAGE_NUMBLE, stage.getStagenumber());
		values.put(COLUMN_TIME, stage.getTime());
		values.put(COLUMN_POINT, stage.getPoint());
		values.put(COLUMN_RETRY, stage.getRetry());
		values.put(COLUMN_ITEM, stage.getItem());
		values.put(COLUMN_WAND, stage.getWand());
		values.put(COLUMN_HINTBOOK, stage.getHintbook());
		values.put(COLUMN_STAGE_RETRY_COUNT, stage.getStageRetryCount());

		long queryResut = db.insert(TABLE_NAME, null, values);
		db.close();
		backupManager.dataChanged();
		return queryResut;
	}

	// アップデート
	public int update(Stage stage) {
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGE_NUMBLE, stage.getStagenumber());
		values.put(COLUMN_TIME, stage.getTime());
		values.put(COLUMN_POINT, stage.getPoint());
		values.put(COLUMN_RETRY, stage.getRetry());
		values.put(COLUMN_ITEM, stage.getItem());
		values.put(COLUMN_WAND, stage.getWand());
		values.put(COLUMN_HINTBOOK, stage.getHintbook());
		values.put(COLUMN_STAGE_RETRY_COUNT, stage.getStageRetryCount());

		// Matches on the row id, not the stage number, so the Stage must carry the id loaded by
		// selectById; returns the number of rows changed.
		String whereClause = COLUMN_ID + " = " + stage.getId();
		int queryResut = db.update(TABLE_NAME, values, whereClause, null);
		db.close();
		backupManager.dataChanged();
		return queryResut;
	}

	// 削除
	public int delete(int id) {
		SQLiteDatabase db = getSQLiteDatabase();
		String whereClause = COLUMN_ID + " = " + id;
		int queryResut = db.delete(TABLE_NAME, whereClause, null);
		db.close();
		backupManager.dataChanged();
		return queryResut;
	}

	// 抽出
	public Stage selectById(int id) {
		SQLiteDatabase db = getSQLiteDatabase();

		// The argument is compared with the stagenumber column, not id, so callers pass a stage
		// number.
		String whereClause = COLUMN_STAGE_NUMBLE + " = " + id;
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereClause, null, null,
				null, null, null);
		// A found row is copied into the shared Stage instance, overwriting whatever it held; when
		// no row matches, null is returned and the shared instance is left unchanged.
		Stage stage = Stage.getInstance();
		// Only the first matching row is read.
		if (cursor.moveToNext()) {
			stage.setId(cursor.getInt(0));
			stage.setStagenumber(cursor.getInt(1));
			stage.setTime(cursor.getInt(2));
			stage.setPoint(cursor.getInt(3));
			stage.setRetry(cursor.getInt(4));
			stage.setItem(cursor.getInt(5));
			stage.setWand(cursor.getInt(6));
			stage.setHintbook(cursor.getInt(7));
			stage.setStageRetryCount(cursor.getInt(8));
		} else {
			stage = null;
		}
		cursor.close();
		db.close();
		return stage;
	}

	// 全データ取得
	private List<Stage> selectAll() {
		// データベースの接続開始
		SQLiteDatabase db = getSQLiteDatabase();
		// 「String sqlstr」にSQL文を代入
		String sqlstr = "select * from stage_tbl";
		List<Stage> List1 = new ArrayList<Stage>();

		// 「Cursor cursor」に検索結果を代入
		Cursor cursor = db.rawQuery(sqlstr, null);

		// Unlike selectById, each row gets a new Stage; because select * is used, the indexes
		// assume the table's own column order matches COLUMNS.
		while (cursor.moveToNext()) {
			Stage stage = new Stage();
			stage.setId(cursor.getInt(0));
			stage.setStagenumber(cursor.getInt(1));
			stage.setTime(cursor.getInt(2));
			stage.setPoint(cursor.getInt(3));
			stage.setRetry(cursor.getInt(4));
			stage.setItem(cursor.getInt(5));
			stage.setWand(cursor.getInt(6));
			stage.setHintbook(cursor.getInt(7));
			stage.setStageRetryCount(cursor.getInt(8));

			List1.add(stage);
		}

		cursor.close();
		// データベース接続を閉じる
		db.close();
		return List1;
	}

	// 数の取得
	public int columnsCount(int min, int max) {
		// データベースの接続開始
		SQLiteDatabase db = getSQLiteDatabase();
		// 「String sqlstr」にSQL文を代入
		String sqlstr = "select * from stage_tbl where stagenumber between "
				+ min + " and " + max;
		// 「Cursor cursor」に検索結果を代入
		Cursor cursor = db.rawQuery(sqlstr, null);
		// BETWEEN is inclusive: min 1 and max 10 counts rows whose stagenumber is 1 through 10.
		int count = cursor.getCount();

		cursor.close();
		// データベース接続を閉じる
		db.close();

		return count;
	}
}
