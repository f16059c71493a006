/*
 * Stores and reads map records in one SQLite table, ce2map_tbl, turning CE2MapData objects into
 * rows and back. Every method takes an already open SQLiteDatabase from the caller; the DAO itself
 * neither opens, closes nor creates the table, and CREATE_TABLE_SQL is exposed as the schema.
 * Reads depend on column position: the table definition and COLUMNS share one order, and the
 * cursor indexes 0 to 19 used by the select methods rely on it. Construction and update each tell
 * the Android BackupManager that data has changed, so the platform can schedule a backup.
 */
package jp.co.renravia.gm2lib;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CE2MapDataDao {
	
    /**
     * Kept from the constructor, where the BackupManager is built from it.
     */
    private Context context;
    /**
     * Built once per DAO and reused by update to flag changes for the next backup.
     */
    private BackupManager backupManager;
    
	/**
	 * Column order here is the order that select * returns, so the positional reads in
	 * selectAllName, selectListView and selectAll change meaning if a column is added or moved.
	 * With autoincrement, SQLite never reuses a deleted id and records the highest one issued in
	 * sqlite_sequence.
	 */
	public final static String CREATE_TABLE_SQL = 
			"create table ce2map_tbl("
					+"id integer primary key autoincrement, "
					+"name text not null,"
					+"concept_japanse text not null,"
					+"concept_english text not null,"
					+"author text not null,"
					+"width integer not null,"
					+"height integer not null,"
					+"animation_speed integer not null,"
					+"initial_music integer not null,"
					+"background integer not null,"
					+"darkness integer not null,"
					+"complete integer not null,"
					+"layer_data0 text not null,"
					+"layer_data1 text not null,"
					+"layer_data2 text not null,"
					+"layer_data3 text not null,"
					+"layer_data4 text not null,"
					+"object_group0 text not null,"
					+"created integer not null,"
					+"modified integer not null)";
	
	/**
	 * Must match the name in CREATE_TABLE_SQL; it is also the key looked up in sqlite_sequence by
	 * getLastInsertRowId.
	 */
	public final static String TABLE_NAME = "ce2map_tbl";
	private final static String COLUMN_ID = "id";
	private final static String COLUMN_NAME = "name";
	/**
	 * The value must match the column name in CREATE_TABLE_SQL exactly as written there, or every
	 * query that names it fails.
	 */
	private final static String COLUMN_CONCEPT_JAPANESE = "concept_japanse";
	private final static String COLUMN_CONCEPT_ENGLISH = "concept_english";
	private final static String COLUMN_AUTHOR = "author";
	private final static String COLUMN_WIDTH = "width";
	private final static String COLUMN_HEIGHT = "height";
	public final static String COLUMN_ANIMATION_SPEED = "animation_speed";
	private final static String COLUMN_INITIAL_MUSIC = "initial_music";
	private final static String COLUMN_BACKGROUND = "background";
	private final static String COLUMN_DARKNESS  = "darkness";
	private final static String COLUMN_COMPLETE = "complete";
	private final static String COLUMN_LAYER_DATA0 = "layer_data0";
	private final static String COLUMN_LAYER_DATA1 = "layer_data1";
	private final static String COLUMN_LAYER_DATA2 = "layer_data2";
	private final static String COLUMN_LAYER_DATA3 = "layer_data3";
	private final static String COLUMN_LAYER_DATA4 = "layer_data4";
	private final static String COLUMN_OBJECT_GROUP0 = "object_group0";
	private final static String COLUMN_CREATED  = "created";
	private final static String COLUMN_MODIFIED = "modified";
	/**
	 * Projection for selectById; its order fixes the cursor indexes read there, id at 0 through
	 * modified at 19.
	 */
	private final String[] COLUMNS = new String[]{
		COLUMN_ID,
		COLUMN_NAME,
		COLUMN_CONCEPT_JAPANESE,
		COLUMN_CONCEPT_ENGLISH,
		COLUMN_AUTHOR,
		COLUMN_WIDTH,
		COLUMN_HEIGHT,
		COLUMN_ANIMATION_SPEED,
		COLUMN_INITIAL_MUSIC,
		COLUMN_BACKGROUND,
		COLUMN_DARKNESS,
		COLUMN_COMPLETE,
		COLUMN_LAYER_DATA0,
		COLUMN_LAYER_DATA1,
		COLUMN_LAYER_DATA2,
		COLUMN_LAYER_DATA3,
		COLUMN_LAYER_DATA4,
		COLUMN_OBJECT_GROUP0,
		COLUMN_CREATED,
		COLUMN_MODIFIED
	};
	
	/**
	 * Requests a backup as soon as a DAO is created, so each construction marks the data as
	 * changed even if nothing is written afterwards.
	 */
	public CE2MapDataDao(Context context) {
		this.context = context;
		backupManager = new BackupManager(context);
		backupManager.dataChanged();
	}
	
	/**
	 * insert
	 */
	public long insert(CE2MapData pCE2MapData,SQLiteDatabase db) {
		// One timestamp in milliseconds feeds both created and modified, so a new row starts with
		// equal values.
		long now = System.currentTimeMillis();
		// id is left out so SQLite assigns the next autoincrement value.
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME, pCE2MapData.getName());
		values.put(COLUMN_CONCEPT_JAPANESE, pCE2MapData.getConceptJapanese());
		values.put(COLUMN_CONCEPT_ENGLISH, pCE2MapData.getConceptEnglish());
		values.put(COLUMN_AUTHOR, pCE2MapData.getAuthor());
		values.put(COLUMN_WIDTH, pCE2MapData.getWidth());
		values.put(COLUMN_HEIGHT, pCE2MapData.getHeight());
		values.put(COLUMN_ANIMATION_SPEED, pCE2MapData.getAnimationSpeed());
		values.put(COLUMN_INITIAL_MUSIC, pCE2MapData.getInitial_music());
		values.put(COLUMN_BACKGROUND, pCE2MapData.getBackground());
		values.put(COLUMN_DARKNESS, pCE2MapData.getDarkness());
		values.put(COLUMN_COMPLETE, pCE2MapData.getComplete());
		values.put(COLUMN_LAYER_DATA0, pCE2MapData.getLayer_data0());
		values.put(COLUMN_LAYER_DATA1, pCE2MapData.getLayer_data1());
		values.put(COLUMN_LAYER_DATA2, pCE2MapData.getLayer_data2());
		values.put(COLUMN_LAYER_DATA3, pCE2MapData.getLayer_data3());
		values.put(COLUMN_LAYER_DATA4, pCE2MapData.getLayer_data4());
		values.put(COLUMN_OBJECT_GROUP0, pCE2MapData.getObject_group0());
		values.put(COLUMN_CREATED, now);
		values.put(COLUMN_MODIFIED, now);
        // Returns the new row id, or -1 when SQLite reports an error, for example a null in one of
        // the not null columns; insert sends no backup notice itself.
        long queryResut = db.insert(TABLE_NAME, null, values);
        return queryResut;
	}
	
	// 現在日時の文字列を取得
	private String getNowString() {
		// Formats the current time in the device's default time zone, using a fixed-width pattern
		// whose strings sort in time order.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	/**
	 * update
	 */
	public int update(CE2MapData pCE2MapData,SQLiteDatabase db) {
		// Only modified receives the new timestamp; created is not in the values, so the stored
		// creation time is kept.
		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME, pCE2MapData.getName());
		values.put(COLUMN_CONCEPT_JAPANESE, pCE2MapData.getConceptJapanese());
		values.put(COLUMN_CONCEPT_ENGLISH, pCE2MapData.getConceptEnglish());
		values.put(COLUMN_AUTHOR, pCE2MapData.getAuthor());
		values.put(COLUMN_WIDTH, pCE2MapData.getWidth());
		values.put(COLUMN_HEIGHT, pCE2MapData.getHeight());
		values.put(COLUMN_ANIMATION_SPEED, pCE2MapData.getAnimationSpeed());
		values.put(COLUMN_INITIAL_MUSIC, pCE2MapData.getInitial_music());
		values.put(COLUMN_BACKGROUND, pCE2MapData.getBackground());
		values.put(COLUMN_DARKNESS, pCE2MapData.getDarkness());
		values.put(COLUMN_COMPLETE, pCE2MapData.getComplete());
		values.put(COLUMN_LAYER_DATA0, pCE2MapData.getLayer_data0());
		values.put(COLUMN_LAYER_DATA1, pCE2MapData.getLayer_data1());
		values.put(COLUMN_LAYER_DATA2, pCE2MapData.getLayer_data2());
		values.put(COLUMN_LAYER_DATA3, pCE2MapData.getLayer_data3());
		values.put(COLUMN_LAYER_DATA4, pCE2MapData.getLayer_data4());
		values.put(COLUMN_OBJECT_GROUP0, pCE2MapData.getObject_group0());
		values.put(COLUMN_MODIFIED, now);
		// The row is matched only by the object's id; an id that was never stored, such as 0,
		// matches nothing and the method returns 0.
		String whereClause = COLUMN_ID + " = " + pCE2MapData.getId();
        int queryResut = db.update(TABLE_NAME, values, whereClause, null);
        // The change notice is sent whether or not a row matched.
        backupManager.dataChanged();
        return queryResut;
	}
	
	
	
	/**
	 * delete
	 */
	public int delete(int id,SQLiteDatabase db) {
		// Returns how many rows were removed, 0 when the id does not exist; because of
		// autoincrement the deleted id is never handed out again.
		int queryResut = db.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
        return queryResut;
	}
	
	/**
	 * select
	 */
	public CE2MapData selectById(int id,SQLiteDatabase db) {
		CE2MapData pCE2MapData = new CE2MapData();
		String select = COLUMN_ID + " = " + id;
		// With a limit of 1 the loop below runs at most once.
		String limit = "1";
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, select, null, null, null, null, limit);
		while(cursor.moveToNext()) {
			pCE2MapData.setId(cursor.getInt(0));
			pCE2MapData.setName(cursor.getString(1));
			pCE2MapData.setConceptJapanese(cursor.getString(2));
			pCE2MapData.setConceptEnglish(cursor.getString(3));
			pCE2MapData.setAuthor(cursor.getString(4));
			pCE2MapData.setWidth(cursor.getInt(5));
			pCE2MapData.setHeight(cursor.getInt(6));
			pCE2MapData.setAnimationSpeed(cursor.getInt(7));
			pCE2MapData.setInitial_music(cursor.getInt(8));
			pCE2MapData.setBackground(cursor.getInt(9));
			pCE2MapData.setDarkness(cursor.getString(10));
			pCE2MapData.setComplete(cursor.getInt(11));
			pCE2MapData.setLayer_data0(cursor.getString(12));
			pCE2MapData.setLayer_data1(cursor.getString(13));
			pCE2MapData.setLayer_data2(cursor.getString(14));
			pCE2MapData.setLayer_data3(cursor.getString(15));
			pCE2MapData.setLayer_data4(cursor.getString(16));
			pCE2MapData.setObject_group0(cursor.getString(17));
			pCE2MapData.setCreated(cursor.getInt(18));
			pCE2MapData.setModified(cursor.getInt(19));
		}
		cursor.close();
		// layer_data0 is a not null column, so any row that was read sets it to a string; if it is
		// still null, no row matched, and the caller gets null instead of an empty object.
		return pCE2MapData.getLayer_data0() == null ? null : pCE2MapData;
	}
	
	/**
	 * select all name
	 */
	public List<CE2MapData> selectAllName(SQLiteDatabase db) {
		// Reads every row in storage order but fills only id, name, the two concept texts and
		// background (column 9); the other fields stay as a new CE2MapData has them.
		String sqlstr = "select * from " + TABLE_NAME;
		List<CE2MapData> List = new ArrayList<CE2MapData>();
		Cursor cursor = db.rawQuery(sqlstr, null);
		while(cursor.moveToNext()) {
			CE2MapData pCE2MapData = new CE2MapData();
			pCE2MapData.setId(cursor.getInt(0));
			pCE2MapData.setName(cursor.getString(1));
			pCE2MapData.setConceptJapanese(cursor.getString(2));
			pCE2MapData.setConceptEnglish(cursor.getString(3));
			pCE2MapData.setBackground(cursor.getInt(9));
			List.add(pCE2MapData);
		}
		cursor.close();
		return List;
	}
	
	/**
	 * get last id
	 */
	public int getLastInsertRowId(SQLiteDatabase db){
		long id = 0;
		// sqlite_sequence keeps one row per autoincrement table holding the highest id ever
		// issued, so the value survives deletes and may name a row that no longer exists.
		Cursor c = db.query("sqlite_sequence", new String[] { "seq" }, "name = ?", new String[] { TABLE_NAME }, null,null, null, null);
	    // No row means nothing was ever inserted into this table, and 0 is returned.
	    if (c.moveToFirst()) {
	        id = c.getLong(c.getColumnIndex("seq"));
	    }
	    c.close();
	    return (int) id;
	}
	
	/**
	 * select count
	 */
	public long selectCount(SQLiteDatabase db) {
		String sqlstr = "SELECT COUNT(*) FROM " +TABLE_NAME;
		Cursor cursor = db.rawQuery(sqlstr, null);
		// COUNT(*) always yields exactly one row, so the last row is that row; an empty table
		// gives 0.
		cursor.moveToLast();
		long count = cursor.getLong( 0);
		cursor.close();
		return count;
	}
	
	/**
	 * select listView
	 */
	public List<CE2MapData> selectListView(SQLiteDatabase db,int start,int limit) {
		// LIMIT start,limit is SQLite's offset,count form: with start 20 and limit 10 the list
		// holds the 21st to 30th rows counting down from the highest id. Only the same five fields
		// as selectAllName are filled.
		String sqlstr = "select * from " + TABLE_NAME + " ORDER BY ID " + " DESC"+ " LIMIT " + start + "," + limit;
		List<CE2MapData> List = new ArrayList<CE2MapData>();
		Cursor cursor = db.rawQuery(sqlstr, null);
		while(cursor.moveToNext()) {
			CE2MapData pCE2MapData = new CE2MapData();
			pCE2MapData.setId(cursor.getInt(0));
			pCE2MapData.setName(cursor.getString(1));
			pCE2MapData.setConceptJapanese(cursor.getString(2));
			pCE2MapData.setConceptEnglish(cursor.getString(3));
			pCE2MapData.setBackground(cursor.getInt(9));
			List.add(pCE2MapData);
		}
		cursor.close();
		return List;
	}
	
	/**
	 * select all
	 */
	public List<CE2MapData> selectAll(SQLiteDatabase db) {
		// Fills every field of each row by position, with the same mapping as selectById, and
		// returns an empty list for an empty table.
		String sqlstr = "select * from " + TABLE_NAME;
		List<CE2MapData> List = new ArrayList<CE2MapData>();
		Cursor cursor = db.rawQuery(sqlstr, null);
		while(cursor.moveToNext()) {
			CE2MapData pCE2MapData = new CE2MapData();
			pCE2MapData.setId(cursor.getInt(0));
			pCE2MapData.setName(cursor.getString(1));
			pCE2MapData.setConceptJapanese(cursor.getString(2));
			pCE2MapData.setConceptEnglish(cursor.getString(3));
			pCE2MapData.setAuthor(cursor.getString(4));
			pCE2MapData.setWidth(cursor.getInt(5));
			pCE2MapData.setHeight(cursor.getInt(6));
			pCE2MapData.setAnimationSpeed(cursor.getInt(7));
			pCE2MapData.setInitial_music(cursor.getInt(8));
			pCE2MapData.setBackground(cursor.getInt(9));
			pCE2MapData.setDarkness(cursor.getString(10));
			pCE2MapData.setComplete(cursor.getInt(11));
			pCE2MapData.setLayer_data0(cursor.getString(12));
			pCE2MapData.setLayer_data1(cursor.getString(13));
			pCE2MapData.setLayer_data2(cursor.getString(14));
			pCE2MapData.setLayer_data3(cursor.getString(15));
			pCE2MapData.setLayer_data4(cursor.getString(16));
			pCE2MapData.setObject_group0(cursor.getString(17));
			pCE2MapData.setCreated(cursor.getInt(18));
			pCE2MapData.setModified(cursor.getInt(19));
			List.add(pCE2MapData);
		}
		cursor.close();
		return List;
	}

}
