/*
 * Reads and writes rows of the SQLite table hint_tbl (id, stage number, hint number, hint text) as
 * Hint objects. Each method opens the database through a new DatebaseHelper, runs one statement
 * and closes it before returning, so no connection is kept between calls. Insert, update and
 * delete tell Android's BackupManager that data changed after each write. Reads map columns by
 * position 0 to 3, so they depend on the table keeping the column order id, stagenumber,
 * hintnumber, hinttext.
 */
package rennoria.blue_sky.co.jp;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class HintDao {
	private static final String TABLE_NAME = "hint_tbl";             // テーブル名
	private static final String COLUMN_ID = "id";                   // カラム名
	private static final String COLUMN_STAGEID = "stagenumber";                 // カラム名
	private static final String COLUMN_HINTNUMBER = "hintnumber";                 // カラム名
	private static final String COLUMN_HINTTEXT = "hinttext";           // カラム名

	private Context context;
	private BackupManager backupManager;
	// 全件検索時に指定するカラムを指定
	private static final String[] COLUMNS = { COLUMN_ID,
											  COLUMN_STAGEID,
											  COLUMN_HINTNUMBER,
											  COLUMN_HINTTEXT};

	/**
	 * コンストラクタ
	 */
	public HintDao(Context context) {
		this.context = context;
		this.backupManager = new BackupManager(context);
	}

	/**
	 * データベースを取得します。
	 * @return データベースヘルパークラスを継承したクラスから取得するデータベース
	 */
	private SQLiteDatabase getSQLiteDatabase() {
		DatebaseHelper helper = new DatebaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		return db;
	}

	/**
	 * 引数のデータをhint_tblに挿入します。
	 * @param data 追加対象のデータ
	 * @return 挿入結果
	 */
	public long insert(Hint data) {
		// Each literal </NEXTLINE/> marker becomes a newline before storing, so "A</NEXTLINE/>B"
		// is saved as two lines; update stores the text without this conversion.
		String hintword = data.getWord().replaceAll("</NEXTLINE/>", "\n");
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGEID, data.getStageId());
		values.put(COLUMN_HINTNUMBER, data.getHintNum());
		values.put(COLUMN_HINTTEXT, hintword);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long ret = db.insert(TABLE_NAME, null, values);
		db.close();
		// Asks the backup service to schedule a backup, since the stored hints changed.
		backupManager.dataChanged();
		return ret;
	}

	/**
	 * 引数のデータを指定したコード値のデータに更新します。
	 * @param data 内容
	 * @return 更新結果
	 */
	public int update(Hint data) {

		SQLiteDatabase db = getSQLiteDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGEID, data.getStageId());
		values.put(COLUMN_HINTNUMBER, data.getHintNum());
		values.put(COLUMN_HINTTEXT, data.getWord());

		// Rows are matched on their id, so the returned count is 0 when no row has data.getId().
		String whereClause = COLUMN_ID + " = " + data.getId();

		int ret = db.update(TABLE_NAME, values, whereClause, null);

		db.close();
		backupManager.dataChanged();
		return ret;
	}

	/**
	 * 引数のコード値に対応するデータを削除します。
	 * @param id 削除するコード
	 * @return 削除結果
	 */
	public int delete(int id) {

		SQLiteDatabase db = getSQLiteDatabase();
		// Returns how many rows were removed, 0 when the id is not present.
		int ret = db.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
		db.close();
		backupManager.dataChanged();
		return ret;
	}

	/**
	 * 全データを取得します。
	 *
	 * @return ヒントのデータを返す。
	 */
	public ArrayList<Hint> selectByStageAll() {
		SQLiteDatabase db = getSQLiteDatabase();
		final String sql = "select * from hint_tbl";
		ArrayList<Hint> dataList = new ArrayList<Hint>();
		Cursor c = db.rawQuery(sql, null);
		// With "select *" the cursor columns follow table order, which is why indexes 0 to 3 map
		// to id, stage, number and text; an empty table yields an empty list.
		while (c.moveToNext()) {
			Hint data = new Hint();
			data.setId(c.getInt(0));
			data.setStageId(c.getString(1));
			data.setHintNum(c.getInt(2));
			data.setWord(c.getString(3));

			dataList.add(data);
		}
		c.close();
		db.close();
		return dataList;
	}

	/**
	 * 指定したステージのヒント(番号2000以下)をヒント番号順に取得します。
	 *
	 * @param id 取得したいステージ番号
	 * @return dataList ヒントのデータを返す。
	 */
	public ArrayList<Hint> selectByStageId(String id) {
		SQLiteDatabase db = getSQLiteDatabase();
		// Rows with hint numbers above 2000 are excluded, so numbers built by HintNumber with a
		// mode base (2016 and up) are reached only through selectByStageHint.
		final String sql = "select * from hint_tbl where stagenumber" + " = ? and hintnumber <= 2000" + " order by hintnumber asc ";
		ArrayList<Hint> dataList = new ArrayList<Hint>();
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(id) });

		while (c.moveToNext()) {
			Hint data = new Hint();
			data.setId(c.getInt(0));
			data.setStageId(c.getString(1));
			data.setHintNum(c.getInt(2));
			data.setWord(c.getString(3));

			dataList.add(data);
		}
		c.close();
		db.close();
		return dataList;
	}

	/**
	 * 指定したステージとヒント番号のヒントを取得します。
	 *
	 * @param id 取得したいステージ番号
	 * @param hintId 取得したいヒント番号
	 * @return data ヒントのデータを返す。該当なしの場合はnull
	 */
	public Hint selectByStageHint(String id,int hintId) {
		SQLiteDatabase db = getSQLiteDatabase();
		// The stage number is bound as a parameter while the hint number is placed directly in the
		// clause as a quoted literal.
		String selection = "stagenumber" + " = ? and "+ "hintnumber" + " = \"" + hintId +"\"";
		Hint data = null;
		Cursor c =
				db.query(	TABLE_NAME, // テーブル名
						COLUMNS, // カラム名
						selection, // 選択列
						new String[] { String.valueOf(id) }, // 選択条件の引数
						null, // グループ条件
						null, // 集計後の条件
						null); // ソート順

		// If several rows match, each overwrites data and the last one is returned; with no match
		// the result stays null.
		while (c.moveToNext()) {
			data = new Hint();
			data.setId(c.getInt(0));
			data.setStageId(c.getString(1));
			data.setHintNum(c.getInt(2));
			data.setWord(c.getString(3));
		}
		c.close();
		db.close();
		return data;
	}

}
