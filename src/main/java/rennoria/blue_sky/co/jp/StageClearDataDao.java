/*
 * Reads and writes per-stage rows in the stage_tbl SQLite table through DatebaseHelper. Every
 * public method opens its own database through getSQLiteDatabase and closes it before returning,
 * so no connection is kept between calls. The three writing methods then call
 * backupManager.dataChanged() so Android's backup service learns the data changed; the read
 * methods do not. Rows have nine columns, but only id, stagenumber, point and stage_retry_count
 * carry values to or from StageClearData; insert and update write 0 to the rest.
 */
package rennoria.blue_sky.co.jp;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * ステージクリアデータのDAOクラス<br>
 * SQLを使ってDBからステージクリアデータを操作するのが主な役割
 */
public class StageClearDataDao {
	// テーブル名
	private static final String TABLE_NAME = "stage_tbl";
	// カラム名
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_STAGE_NUMBLE = "stagenumber";
	private static final String COLUMN_TIME = "time";
	private static final String COLUMN_POINT = "point";
	private static final String COLUMN_RETRY = "retry";
	private static final String COLUMN_ITEM = "item";
	private static final String COLUMN_WAND = "wand";
	private static final String COLUMN_HINTBOOK = "hintbook";
	private static final String COLUMN_STAGE_RETRY_COUNT = "stage_retry_count";

	// バックアップ関連
	private BackupManager backupManager;

	/**
	 * Needs a Context both for the BackupManager created here and for the helper built on every
	 * database call.
	 */
	public StageClearDataDao(Context context) {
		this.context = context;

		// バックアップ関連
		backupManager = new BackupManager(context);
	}

	// カラム名の配列
	private static final String[] COLUMNS = { COLUMN_ID, COLUMN_STAGE_NUMBLE,
			COLUMN_TIME, COLUMN_POINT, COLUMN_RETRY, COLUMN_ITEM, COLUMN_WAND,
			COLUMN_HINTBOOK, COLUMN_STAGE_RETRY_COUNT };
	/**
	 * Declared after the constructor but assigned in it; read by getSQLiteDatabase on each call.
	 */
	private Context context;

	/**
	 * DBを読み込むメソッド
	 * 
	 * @return SQLiteDatabase 戻り値はreadableDatabase
	 */
	private SQLiteDatabase getSQLiteDatabase() {

		// A new helper is made per call, and the caller closes the returned database when it is
		// done.
		DatebaseHelper databaseHelper = new DatebaseHelper(context);
		// 読み込み用インスタンスの取得
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		return db;
	}

	/**
	 * ステージクリアデータの登録メソッド
	 * 
	 * @param stagenumber
	 *            ステージ番号
	 * @return queryResut クエリの実行結果
	 */
	public long insert(int stagenumber) {
		// Creates a blank record for a stage with every counter column at 0. Returns the new row
		// ID, or -1 if SQLite rejects the insert.
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGE_NUMBLE, stagenumber);
		values.put(COLUMN_TIME, 0);
		values.put(COLUMN_POINT, 0);
		values.put(COLUMN_RETRY, 0);
		values.put(COLUMN_ITEM, 0);
		values.put(COLUMN_WAND, 0);
		values.put(COLUMN_HINTBOOK, 0);
		values.put(COLUMN_STAGE_RETRY_COUNT, 0);
		long queryResut = db.insert(TABLE_NAME, null, values);
		db.close();
		backupManager.dataChanged();
		return queryResut;
	}

	/**
	 * ステージクリアデータの更新メソッド
	 * 
	 * @param stageClear
	 *            ステージクリアクラス
	 * @return queryResut クエリの実行結果
	 */
	public int update(StageClearData stageClear) {
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGE_NUMBLE, stageClear.getStagenumber());
		// Only stagenumber, point and stage_retry_count come from the argument; time, retry, item,
		// wand and hintbook are reset to 0 on every update.
		values.put(COLUMN_TIME, 0);
		values.put(COLUMN_POINT, stageClear.getPoint());
		values.put(COLUMN_RETRY, 0);
		values.put(COLUMN_ITEM, 0);
		values.put(COLUMN_WAND, 0);
		values.put(COLUMN_HINTBOOK, 0);
		values.put(COLUMN_STAGE_RETRY_COUNT, stageClear.getStageRetryCount());
		// Matches by row ID, not by stage number; if no row has that ID nothing changes and the
		// method returns 0.
		String whereClause = COLUMN_ID + " = " + stageClear.getId();
		int queryResut = db.update(TABLE_NAME, values, whereClause, null);
		db.close();
		backupManager.dataChanged();
		return queryResut;

	}

	/**
	 * ステージクリアデータの削除メソッド
	 * 
	 * @param id ID
	 * 
	 * @return queryResut クエリの実行結果
	 */
	public int delete(int id) {
		SQLiteDatabase db = getSQLiteDatabase();
		// Returns the count of deleted rows, which is 0 when no row has that ID.
		int queryResut = db.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
		db.close();
		backupManager.dataChanged();
		return queryResut;

	}

	/**
	 * ステージクリアデータの検索メソッド
	 * 
	 * @param stagenumber
	 *            ステージ番号
	 * @return null ヒットしない場合は空を返す
	 * @return stageClear ステージクリアデータの入ったクラス
	 */
	public StageClearData selectById(int stagenumber) {
		SQLiteDatabase db = getSQLiteDatabase();
		// Filters on the stage number column, not on the row ID.
		String select = COLUMN_STAGE_NUMBLE + " = " + stagenumber;

		Cursor cursor = db.query(TABLE_NAME, COLUMNS, select, null, null, null,
				null, null);
		StageClearData stageClear = null;
		// Only the first matching row is read, so if several rows share a stage number the rest
		// are ignored; with no match the method returns null. The cursor and database are closed
		// on both branches.
		if (cursor.moveToNext()) {
			stageClear = new StageClearData();
			// Indexes follow COLUMNS: 0 is id, 1 stagenumber, 3 point and 8 stage_retry_count.
			stageClear.setId(cursor.getInt(0));
			stageClear.setStagenumber(cursor.getInt(1));
			stageClear.setPoint(cursor.getInt(3));
			stageClear.setStageRetryCount(cursor.getInt(8));
			cursor.close();
			db.close();
		} else {
			cursor.close();
			db.close();
		}
		return stageClear;
	}

	/**
	 * 全データを検索するメソッド
	 * 
	 * @return clearList ステージクリアデータの入った配列
	 */
	private List<StageClearData> selectAll() {
		SQLiteDatabase db = getSQLiteDatabase();
		String sqlstr = "select * from " + TABLE_NAME;
		List<StageClearData> clearList = new ArrayList<StageClearData>();
		// 参照系の命令を実行するrawQuery
		Cursor cursor = db.rawQuery(sqlstr, null);
		// 1行ずつ読み込む
		while (cursor.moveToNext()) {
			StageClearData stageClear = new StageClearData();
			// select * returns columns in table order, so indexes 3 and 8 hold point and
			// stage_retry_count only while the table's order matches COLUMNS.
			stageClear.setId(cursor.getInt(0));
			stageClear.setStagenumber(cursor.getInt(1));
			stageClear.setPoint(cursor.getInt(3));
			stageClear.setStageRetryCount(cursor.getInt(8));
			clearList.add(stageClear);
		}
		// カーソルを閉じる,dbをclose
		cursor.close();
		db.close();

		return clearList;
	}

	/***
	 * stage_tblの指定したステージ範囲のレコード数のデータを取得します。
	 * 
	 * @param stageNum
	 *            検索したい範囲のstart
	 * @param stageEnd
	 *            検索したい範囲のend
	 */
	public int columnsCount(int stageNum, int stageEnd) {
		SQLiteDatabase db = getSQLiteDatabase();
		// BETWEEN includes both ends: with rows for stages 1, 2 and 5, columnsCount(1, 5) returns
		// 3, and a start larger than the end matches nothing and returns 0.
		String sqlstr = "select * from " + TABLE_NAME + " where "
				+ COLUMN_STAGE_NUMBLE + " between " + stageNum + " and "
				+ stageEnd;
		// 参照系の命令を実行するrawQuery
		Cursor cursor = db.rawQuery(sqlstr, null);
		// カーソルの中身がいくつあるかを取得
		int columnsCount = cursor.getCount();
		cursor.close();
		db.close();
		return columnsCount;
	}
}
