/*
 * Maps PlayerData to and from rows of the SQLite table player_tbl. Each method opens a new handle
 * through DatebaseHelper, runs one statement and closes the handle before returning. Every write
 * method (insert, update, delete, wandUpdate) then calls BackupManager.dataChanged so Android's
 * backup service knows the stored data changed. selectById reads a row back into the shared
 * PlayerData instance by column position. wandUpdate and the *_NUMBER constants depend on the
 * order of the COLUMNS array.
 */
package rennoria.blue_sky.co.jp;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PlayerDataDao {
	/**
	 * Positions in COLUMNS, passed to wandUpdate as columnNumber: index 9 is summonwand, 10
	 * jumpwand, 11 stopwand and 12 throughwand, so JUMP_NUMBER selects the jumpwand column.
	 */
	public static final int SUMMONWAND_NUMBER = 9;
	public static final int JUMP_NUMBER = 10;
	public static final int STOP_NUMBER = 11;
	public static final int THROUGH_NUMBER = 12;
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_STAGENUMBER = "stagenumber";
	private static final String COLUMN_TOTALPOINT = "totalpoint";
	private static final String COLUMN_TOTALTIME = "totaltime";
	private static final String COLUMN_MUSIC = "music";
	private static final String COLUMN_VIBRATION = "vibration";
	private static final String COLUMN_CONTROLLER_SIZE = "controller_size";
	private static final String COLUMN_VOICE = "voice";
	private static final String COLUMN_LOCALE = "locale";
	private static final String COLUMN_SUMMONWAND = "summonwand";
	private static final String COLUMN_JUMPWAND = "jumpwand";
	private static final String COLUMN_STOPWAND = "stopwand";
	private static final String COLUMN_THROUGHWAND = "throughwand";
	private static final String COLUMN_PLAYING_STAGE_NUMBER = "playing_stage_number";
	private static final String COLUMN_RETRY_COUNT = "retry_count";
	private static final String COLUMN_ALL_STAGE_CLEAR = "all_stage_clear";
	private static final String COLUMN_TUTORIAL_MODE = "tutorial_mode";
	private static final String COLUMN_BGM_TYPE = "bgm_type";
	private static final String COLUMN_BUY_BGM_TYPE1 = "buy_bgm_type1";
	private static final String COLUMN_BUY_BGM_TYPE2 = "buy_bgm_type2";
	private static final String COLUMN_SELECT_STAGE_MODE = "select_stage_mode";
	private static final String COLUMN_EXTRA_STAGE_MODE = "extra_stage_mode";

	private static final String TABLE_NAME = "player_tbl";

	/**
	 * The order here is a contract: selectById reads cursor column i as COLUMNS[i], and wandUpdate
	 * indexes this array directly, so inserting or reordering an entry shifts both the getInt
	 * positions and the *_NUMBER constants.
	 */
	private static final String[] COLUMNS = {COLUMN_ID, COLUMN_STAGENUMBER, COLUMN_TOTALPOINT, COLUMN_TOTALTIME,
		COLUMN_MUSIC, COLUMN_VIBRATION, COLUMN_CONTROLLER_SIZE, COLUMN_VOICE,
		COLUMN_LOCALE, COLUMN_SUMMONWAND, COLUMN_JUMPWAND,
		COLUMN_STOPWAND, COLUMN_THROUGHWAND, COLUMN_PLAYING_STAGE_NUMBER, COLUMN_RETRY_COUNT,
		COLUMN_ALL_STAGE_CLEAR, COLUMN_TUTORIAL_MODE, COLUMN_BGM_TYPE, COLUMN_BUY_BGM_TYPE1, COLUMN_BUY_BGM_TYPE2, 
		COLUMN_SELECT_STAGE_MODE, COLUMN_EXTRA_STAGE_MODE};

	private Context context;
	/**
	 * Each write method calls dataChanged on this after closing the database, which tells
	 * Android's backup service to schedule a backup.
	 */
	private BackupManager backupManager;

	public PlayerDataDao(Context context) {
		this.context = context;
		backupManager = new BackupManager(context);
	}

	/**
	 * A new helper is built on every call and the handle is closed by the caller. Although it is
	 * called readable, the same handle is used for writes; Android's getReadableDatabase returns a
	 * writable database when it can.
	 */
	private SQLiteDatabase getSQLiteDatabase() {
		DatebaseHelper databaseHelper = new DatebaseHelper(context);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		return db;
	}

	/**
	 * Writes every field except id, so the id is left to the table definition. The return value is
	 * SQLiteDatabase.insert's new row id, or -1 if the insert failed.
	 */
	public long insert(PlayerData playerdata) {
		SQLiteDatabase db = getSQLiteDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGENUMBER, playerdata.getStageNumber());
		values.put(COLUMN_TOTALPOINT, playerdata.getTotalPoint());
		values.put(COLUMN_TOTALTIME, playerdata.getTotalTime());
		values.put(COLUMN_MUSIC, playerdata.getMusic());
		values.put(COLUMN_VIBRATION, playerdata.getVibration());
		values.put(COLUMN_CONTROLLER_SIZE, playerdata.getControllerSize());
		values.put(COLUMN_VOICE, playerdata.getVoice());
		values.put(COLUMN_LOCALE, playerdata.getLocale());
		values.put(COLUMN_SUMMONWAND, playerdata.getSummonWand());
		values.put(COLUMN_JUMPWAND, playerdata.getJumpWand());
		values.put(COLUMN_STOPWAND, playerdata.getStopWand());
		values.put(COLUMN_THROUGHWAND, playerdata.getThroughWand());
		values.put(COLUMN_PLAYING_STAGE_NUMBER, playerdata.getPlayingStageNumber());
		values.put(COLUMN_RETRY_COUNT, playerdata.getRetryCount());
		values.put(COLUMN_ALL_STAGE_CLEAR, playerdata.getAllStageClear());
		values.put(COLUMN_TUTORIAL_MODE, playerdata.getTutorialMode());
		values.put(COLUMN_BGM_TYPE, playerdata.getBgmType());
		values.put(COLUMN_BUY_BGM_TYPE1, playerdata.getBuyBgmType1());
		values.put(COLUMN_BUY_BGM_TYPE2, playerdata.getBuyBgmType2());
		values.put(COLUMN_SELECT_STAGE_MODE, playerdata.getSelectStageMode());
		values.put(COLUMN_EXTRA_STAGE_MODE, playerdata.getExtraStageMode());
		
		long queryResut = db.insert(TABLE_NAME, null, values);

		db.close();
		backupManager.dataChanged();

		return queryResut;
	}
	/**
	 * Builds the UPDATE by concatenation and always targets the row with id 1. For example,
	 * wandUpdate(STOP_NUMBER, 3) runs "update player_tbl set stopwand = 3 where id = 1".
	 * columnNumber must be a valid index into COLUMNS. An SQL error is only logged, and the method
	 * returns the wand value it was given, not a count of changed rows.
	 */
	public int wandUpdate(int columnNumber, int wand){
		SQLiteDatabase db = getSQLiteDatabase();
		String sql = "update " + TABLE_NAME + " set " + COLUMNS[columnNumber] + " = " + wand +" where " + COLUMN_ID + " = 1";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			Log.e("UPDATE", e.toString());
		}finally{
			db.close();
			// Because this is in finally, the handle is closed and a backup is requested even when
			// the statement failed.
			backupManager.dataChanged();
		}
		return wand;
	}

	/**
	 * Overwrites every column except id on the row whose id equals playerdata.getId(). Returns the
	 * number of rows changed, so 0 means no row had that id.
	 */
	public int update(PlayerData playerdata) {
		SQLiteDatabase db = getSQLiteDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_STAGENUMBER, playerdata.getStageNumber());
		values.put(COLUMN_TOTALPOINT, playerdata.getTotalPoint());
		values.put(COLUMN_TOTALTIME, playerdata.getTotalTime());
		values.put(COLUMN_MUSIC, playerdata.getMusic());
		values.put(COLUMN_VIBRATION, playerdata.getVibration());
		values.put(COLUMN_CONTROLLER_SIZE, playerdata.getControllerSize());
		values.put(COLUMN_VOICE, playerdata.getVoice());
		values.put(COLUMN_LOCALE, playerdata.getLocale());
		values.put(COLUMN_SUMMONWAND, playerdata.getSummonWand());
		values.put(COLUMN_JUMPWAND, playerdata.getJumpWand());
		values.put(COLUMN_STOPWAND, playerdata.getStopWand());
		values.put(COLUMN_THROUGHWAND, playerdata.getThroughWand());
		values.put(COLUMN_PLAYING_STAGE_NUMBER, playerdata.getPlayingStageNumber());
		values.put(COLUMN_RETRY_COUNT, playerdata.getRetryCount());
		values.put(COLUMN_ALL_STAGE_CLEAR, playerdata.getAllStageClear());
		values.put(COLUMN_TUTORIAL_MODE, playerdata.getTutorialMode());
		values.put(COLUMN_BGM_TYPE, playerdata.getBgmType());
		values.put(COLUMN_BUY_BGM_TYPE1, playerdata.getBuyBgmType1());
		values.put(COLUMN_BUY_BGM_TYPE2, playerdata.getBuyBgmType2());
		values.put(COLUMN_SELECT_STAGE_MODE, playerdata.getSelectStageMode());
		values.put(COLUMN_EXTRA_STAGE_MODE, playerdata.getExtraStageMode());
		
		String whereClause = COLUMN_ID + " = "
				+ playerdata.getId();

		int queryResut = db.update(TABLE_NAME, values, whereClause, null);

		db.close();
		backupManager.dataChanged();

		return queryResut;
	}

	/**
	 * Returns the number of rows removed; 0 means no row with that id existed.
	 */
	public int delete(int id) {
		SQLiteDatabase db = getSQLiteDatabase();

		int queryResut = db.delete(TABLE_NAME,
				COLUMN_ID + " = " + id, null);

		db.close();
		backupManager.dataChanged();

		return queryResut;
	}
	/**
	 * Returns null when no row has the id. Otherwise it writes the values into the PlayerData
	 * singleton rather than a new object, so every holder of that instance sees them. No backup is
	 * requested because nothing is written.
	 */
	public PlayerData selectById(int id) {
		SQLiteDatabase db = getSQLiteDatabase();
		String select = COLUMN_ID + " = " + id;

		Cursor cursor = db.query(TABLE_NAME, COLUMNS, select, null, null, null, null, null);

		PlayerData playerdata;
		// Only the first matching row is read.
		if (cursor.moveToNext()) {
			// Fills the shared singleton instance with the stored row
			playerdata = PlayerData.getInstance();
			playerdata.setId(cursor.getInt(0));
			playerdata.setStageNumber(cursor.getInt(1));
			// totalpoint is read as a long; every other column is read as an int.
			playerdata.setTotalPoint(cursor.getLong(2));
			playerdata.setTotalTime(cursor.getInt(3));
			playerdata.setMusic(cursor.getInt(4));
			playerdata.setVibration(cursor.getInt(5));
			playerdata.setControllerSize(cursor.getInt(6));
			playerdata.setVoice(cursor.getInt(7));
			playerdata.setLocale(cursor.getInt(8));
			playerdata.setSummonWand(cursor.getInt(9));
			playerdata.setJumpWand(cursor.getInt(10));
			playerdata.setStopWand(cursor.getInt(11));
			playerdata.setThroughWand(cursor.getInt(12));
			playerdata.setPlayingStageNumber(cursor.getInt(13));
			playerdata.setRetryCount(cursor.getInt(14));
			playerdata.setAllStageClear(cursor.getInt(15));
			playerdata.setTutorialMode(cursor.getInt(16));
			playerdata.setBgmType(cursor.getInt(17));
			playerdata.setBuyBgmType1(cursor.getInt(18));
			playerdata.setBuyBgmType2(cursor.getInt(19));
			playerdata.setSelectStageMode(cursor.getInt(20));
			playerdata.setExtraStageMode(cursor.getInt(21));
		} else {
			playerdata = null;
		}
		cursor.close();
		db.close();
		return playerdata;
	}
}
