/*
 * Reads, clears and fills the messages table through a database handle that the caller opens and
 * keeps. Rows map to InfomationData by column position.
 */
package message_app.co.jp;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class InfomationDataDao {
	static final String TABLE_NAME = "infomation_tbl";
	static final String COLUMN_ID = "id";
	static final String COLUMN_HTML = "html";
	static final String COLUMN_PERCENT = "percent";
	/**
	 * This order fixes the cursor indexes that selectAll reads: 0 is id, 1 is html and 2 is
	 * percent.
	 */
	private static final String[] COLUMNS = { COLUMN_ID, COLUMN_HTML, COLUMN_PERCENT };

	private SQLiteDatabase db;

	public InfomationDataDao(SQLiteDatabase db) {
		this.db = db;
	}

	public List<InfomationData> selectAll() {
		List<InfomationData> list = new ArrayList<InfomationData>();
		// Rows come back sorted by id; an empty table gives an empty list.
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null, COLUMN_ID);
		try {
			while (cursor.moveToNext()) {
				InfomationData data = new InfomationData();
				data.setId(cursor.getInt(0));
				data.setHtml(cursor.getString(1));
				data.setPercent(cursor.getInt(2));
				list.add(data);
			}
		} finally {
			// The cursor is closed even if reading a row throws.
			cursor.close();
		}
		return list;
	}

	public void deleteAll() {
		db.delete(TABLE_NAME, null, null);
	}

	public long insert(InfomationData data) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, data.getId());
		values.put(COLUMN_HTML, data.getHtml());
		values.put(COLUMN_PERCENT, data.getPercent());
		// Returns the new row id, or -1 if SQLite rejects the row, for example when the id already
		// exists.
		return db.insert(TABLE_NAME, null, values);
	}
}
