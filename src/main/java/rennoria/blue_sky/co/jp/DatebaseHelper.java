/*
 * Opens the SQLite database named "rennoria" and, when the file is first made, creates its six
 * tables in one transaction. SQLiteOpenHelper compares DATABASE_VERSION with the version stored in
 * the file. onCreate runs when no database exists, and onUpgrade runs when the stored version is
 * lower. The player and stage tables hold per-player settings and per-stage results, and the other
 * four tables are created alongside them.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * クラス Datebase
 * 
 */
public class DatebaseHelper extends SQLiteOpenHelper {

    /**
     * FileBackupAgent also uses this as the file name to back up, so renaming it changes what is
     * backed up.
     */
    public static final String DATABASE_NAME = "rennoria";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices that already have the file.
     * onCreate runs only when no database exists, so tables or columns added to the CREATE strings
     * reach existing databases only through onUpgrade.
     */
    private static final int DATABASE_VERSION = 3;
    
    private static final	String	PLAYER_TBL	=	"player_tbl";
    private static final	String	STAGE_TBL	=	"stage_tbl";
    
	/**
	 * Every column except id is not null and has no default, so an insert must supply all
	 * twenty-one of them.
	 */
	private static final String CREATE_PLAYER_TABLE_SQL =
	        "create table " + PLAYER_TBL + "(id integer primary key autoincrement, stagenumber integer not null,totalpoint integer not null,totaltime integer not null,music integer not null,vibration integer not null,controller_size integer not null,voice integer not null,locale integer not null,summonwand integer not null,jumpwand integer not null,stopwand integer not null,throughwand integer not null,playing_stage_number integer not null,retry_count integer not null,all_stage_clear integer not null,tutorial_mode integer not null,bgm_type integer not null,buy_bgm_type1 integer not null,buy_bgm_type2 integer not null,select_stage_mode integer not null,extra_stage_mode integer not null)";

	@SuppressWarnings("unused")
	private static final String DROP_PLAYER_TABLE_SQL =
			"drop table if exists " + PLAYER_TBL;

	/**
	 * Eight not-null columns besides id, so an insert must supply each of them.
	 */
	private static final String CREATE_STAGE_TABLE_SQL =
			"create table " + STAGE_TBL + "(id integer primary key autoincrement, stagenumber integer not null,time integer not null,point integer not null,retry integer not null,item integer not null,wand integer not null,hintbook integer not null,stage_retry_count integer not null)";
	
	// Tables of the older account screens (SnsStatusDao, NotLoginDataDao)
	private static final String CREATE_SNS_STATUS_TABLE_SQL =
			"create table sns_status(id integer primary key autoincrement, loginid text, password text, modified integer)";
	private static final String CREATE_NOT_LOGIN_DATA_TABLE_SQL =
			"create table not_login_data_tbl(id integer primary key autoincrement, nickname text, serialno text)";
	/**
	 * stagenumber here is text, unlike the integer stagenumber of the player and stage tables.
	 */
	private static final String CREATE_HINT_TABLE_SQL =
			"create table hint_tbl(id integer primary key autoincrement, stagenumber text not null, hintnumber integer not null, hinttext text)";
	private static final String CREATE_PURCHASE_TABLE_SQL =
			"create table Purchase_table(id integer primary key autoincrement, orderId text not null)";

	@SuppressWarnings("unused")
	private static final String DROP_STAGE_TABLE_SQL =
			"drop table if exists " + STAGE_TBL;
	

    public DatebaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// The tables are created in one transaction. If any statement throws,
    	// setTransactionSuccessful is skipped and endTransaction rolls them all back.
    	db.beginTransaction();
        try {
            db.execSQL(CREATE_PLAYER_TABLE_SQL);
            db.execSQL(CREATE_STAGE_TABLE_SQL);
            db.execSQL(CREATE_SNS_STATUS_TABLE_SQL);
            db.execSQL(CREATE_NOT_LOGIN_DATA_TABLE_SQL);
            db.execSQL(CREATE_HINT_TABLE_SQL);
            db.execSQL(CREATE_PURCHASE_TABLE_SQL);
            
            db.setTransactionSuccessful();
        } catch(Exception e){
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	db.beginTransaction();
    	try {
    		db.setTransactionSuccessful();
    	} catch(Exception e){
    		Log.d("Exception", e.getMessage());
    	} finally {
    		db.endTransaction();
    	}
    }

}
