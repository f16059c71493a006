/*
 * Records in-app purchase order ids in a SQLite table, storing each as a SHA-256 hex hash and
 * refusing duplicates. The constructor hashes the id once, so the duplicate lookup and the insert
 * both use the same hashed form. After a successful insert, BackupManager is notified so the
 * change is queued for Android backup.
 */
package rennoria.blue_sky.co.jp;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PurchaseDao {
	
	private Context context;
	private final String TABLE_NAME = "Purchase_table";
	private final String COLUMN_ID = "id";
	private final String COLUMN_ORDER_ID = "orderId"; 
	private String orderId;
    private BackupManager backupManager;
    
	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param orderId 課金ID
	 */
	public PurchaseDao( Context context , String orderId ){
		this.context = context;
		// Hashed here rather than per call; a null orderId fails now in getBytes.
		this.orderId = Algorithm( orderId );
		this.backupManager = new BackupManager( context );
	}
	
	/**
	 * SQLiteDatabaseを取得
	 * @return SQLiteDatabase
	 */ 
	private SQLiteDatabase getSQLiteDatabase(){
		DatebaseHelper databaseHelefr = new DatebaseHelper( context );
		SQLiteDatabase db = databaseHelefr.getReadableDatabase();
		return db;
	}
	
	/**
	 * データの挿入を行う
	 * @return boolean 成功、失敗を返す
	 */
	public boolean insert(){
		
		boolean OK; 
		SQLiteDatabase db = getSQLiteDatabase();
		
		// Any existing row with the same hashed id makes insert return false without writing.
		if( resurch( db ) > 0 ){
			OK = false;
			db.close();
		} else{
			ContentValues values = new ContentValues();
			values.put( COLUMN_ORDER_ID , orderId );
			
			db.insert( TABLE_NAME, null , values );
			// Tells Android backup that app data changed, so the new row can be included in the
			// next backup.
			backupManager.dataChanged();
			OK = true;
			db.close();
		}
		return OK;
	}

	/**
	 * orderIdが同じものが登録されていないかを確認
	 * @param db DBオブジェクト
	 * @return リザルトカウント
	 */
	private int resurch( SQLiteDatabase db ){
		String sql = "select * from Purchase_table where orderId = ?";
		Cursor cursor = db.rawQuery( sql , new String[]{ orderId } );
		
		int result = cursor.getCount();
		cursor.close();
		
		return result;
	}
		
	/**
	 * SHA-256方式でハッシュ化
	 * @param target ハッシュ化したい文字
	 * @return 変換後文字列
	 */
	private String Algorithm( String target ) {
		
		String result;
        	try {
				MessageDigest md = MessageDigest.getInstance( "SHA-256" );
				// getBytes uses the platform default charset, so the hash depends on it for
				// non-ASCII ids.
				byte[] digest = md.digest(target.getBytes());//指定の文字列のSHA-256演算を実行
				// Signum 1 reads the digest as a positive number, and toString(16) drops leading
				// zeros, so a digest starting with byte 0x0a yields a string starting with "a" and
				// fewer than 64 characters.
				result = new BigInteger(1,digest).toString(16);//16進数表記の文字列化
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				// Fallback when SHA-256 is unavailable: the raw id with a fixed prefix, which
				// still keeps distinct ids distinct.
				result = "a976c013y8" + target;
			}
     
		return result;
	}
}
