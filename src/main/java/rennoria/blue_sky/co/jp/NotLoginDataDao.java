/*
 * Keeps a nickname and serial number for a user who is not logged in, in the SQLite table
 * not_login_data_tbl. Each method opens its own database through DatebaseHelper, runs one
 * statement and closes the database before returning, so no connection is held between calls.
 * update and all three readers work only on the row whose id is 1. insert adds a row without
 * giving an id, and delete removes whichever id it is passed.
 */
package rennoria.blue_sky.co.jp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;

public class NotLoginDataDao {
    private static final String TABLE_NAME = "not_login_data_tbl";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NICKNAME = "nickname";
    private static final String COLUMN_SERIAL_NO = "serialno";

    /**
     * This order fixes the cursor indexes used below: 0 is id, 1 is nickname and 2 is serialno.
     */
    private static final String[] COLUMNS = {
            COLUMN_ID,
            COLUMN_NICKNAME,
            COLUMN_SERIAL_NO
    };

    private Context context;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public NotLoginDataDao(Context context) {
        this.context = context;
    }

    /*
     * データベースヘルパーのオブジェクトを生成, データベースをオープンする
     */
    private SQLiteDatabase getSQLiteDatabase() {
        /* データベースヘルパーのオブジェクトを生成 */
        DatebaseHelper helper = new DatebaseHelper(context);
        /* データベースヘルパーのオブジェクトを使い、読み込み可能なデータベースを取得 */
        SQLiteDatabase db = helper.getReadableDatabase();

        return db;
    }

    /*
     * ユーザー情報の登録 挿入した行のIDを返す
     */
    public long insert(String nickName, String serialNo) {

        SQLiteDatabase db = getSQLiteDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_NICKNAME, nickName);
        values.put(COLUMN_SERIAL_NO, serialNo);

        // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
        long queryResut = db.insert(TABLE_NAME, null, values);
        db.close();

        return queryResut;
    }

    /*
     * ユーザー情報の更新
     */
    public int update(String nickName, String serialNo) {

        SQLiteDatabase db = getSQLiteDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_NICKNAME, nickName);
        values.put(COLUMN_SERIAL_NO, serialNo);
        String whereClause = COLUMN_ID + " = 1";

        // Returns the number of rows changed, which is 0 when no row with id 1 exists; update does
        // not create that row.
        int queryResut = db.update(TABLE_NAME, values, whereClause, null);
        db.close();

        return queryResut;
    }

    /*
     * ユーザーの削除 引数のIDより指定されたユーザーの情報を削除する
     */
    public int delete(int id) {

        SQLiteDatabase db = getSQLiteDatabase();

        /*--- データを削除 ---*/
        int queryResut = db.delete(TABLE_NAME, COLUMN_ID + " = " + id, null);
        db.close();

        return queryResut;
    }

    /*
     * ニックネームを取得する
     */
    public String getNickName() {
        String nickName = null;

        SQLiteDatabase db = getSQLiteDatabase();
        String whereClause = COLUMN_ID + " = 1";

        // カーソルの取得
        Cursor cursor = db.query(
                TABLE_NAME, // FROM(テーブル名）
                COLUMNS, // SELECT(カラム名）
                whereClause, // WHERE句（カラムの条件）
                null, // WHERE句以降にSQLのプレースホルダを使用する場合前のパラメータの文字列配列 無ければnull
                null, // グループ化
                null, // グループ化の条件
                null, // 並び順
                null // 取得する行数
                );

        // Both branches close the cursor and the database; a missing row gives null.
        if (cursor.moveToNext()) {

            nickName = cursor.getString(1);

            cursor.close();
            db.close();
        } else {

            cursor.close();
            db.close();

            nickName = null;
        }

        return nickName;
    }

    /*
     * シリアル番号の取得
     */
    public String getSerialNo() {
        String serialNo = null;

        SQLiteDatabase db = getSQLiteDatabase();
        String whereClause = COLUMN_ID + " = 1";

        // カーソルの取得
        Cursor cursor = db.query(
                TABLE_NAME, // FROM(テーブル名）
                COLUMNS, // SELECT(カラム名）
                whereClause, // WHERE句（カラムの条件）
                null, // WHERE句以降にSQLのプレースホルダを使用する場合前のパラメータの文字列配列 無ければnull
                null, // グループ化
                null, // グループ化の条件
                null, // 並び順
                null // 取得する行数
                );

        // Unlike getNickName, a missing row gives the string "-1" here, not null.
        if (cursor.moveToNext()) {
            serialNo = cursor.getString(2);

            cursor.close();
            db.close();
        } else {

            cursor.close();
            db.close();

            serialNo = "-1";
        }

        return serialNo;
    }

    /*
     * ニックネームとシリアル番号をリストで返す
     */
    public ArrayList getAllData() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list;

        try {
            db = getSQLiteDatabase();
            String whereClause = COLUMN_ID + " = 1"; // 条件は1つのデータのみ。

            // カーソルの取得
            cursor = db.query(
                    TABLE_NAME, // FROM(テーブル名）
                    COLUMNS, // SELECT(カラム名）
                    whereClause, // WHERE句（カラムの条件）
                    null, // WHERE句以降にSQLのプレースホルダを使用する場合前のパラメータの文字列配列 無ければnull
                    null, // グループ化
                    null, // グループ化の条件
                    null, // 並び順
                    null // 取得する行数
                    );

            // Returns a two-item list, nickname then serial number, or null when there is no row.
            if (cursor.moveToNext()) {

                list = new ArrayList();

                list.add(cursor.getString(1)); // nickname
                list.add(cursor.getString(2)); // serialno

                return list;
            } else {
                return null;
            }
        } catch (SQLiteException e) {
            Log.d("Exception", e.getMessage());
            // A SQLiteException also returns null, so callers cannot tell a failure from a missing
            // row; the finally block still closes the cursor and database after either return.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
