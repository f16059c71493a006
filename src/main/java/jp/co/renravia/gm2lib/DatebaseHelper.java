/*
 * Creates and upgrades the SQLite database mapeditor.db, which holds the table ce2map_tbl. When
 * the database first needs creating, onCreate builds the table and seeds three starter maps inside
 * one transaction. defaultMapInsert passes the open database to CE2MapDataDao for each insert,
 * building that DAO from the context the constructor saved. onUpgrade brings a version 1 database
 * up to the current version 2 by adding the animation_speed column that onCreate already includes.
 */
package jp.co.renravia.gm2lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatebaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatebaseHelper";
    public static final String DATABASE_NAME = "mapeditor.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers on
     * the next open; onUpgrade only acts when the old version is 1.
     */
    private static final int DATABASE_VERSION = 2;

    public DatebaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The context must be stored here because defaultMapInsert needs it, and SQLiteOpenHelper
        // calls onCreate only when the database is first opened, after this constructor has
        // returned.
        this.context = context;
        Log.d(TAG, "テスト");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Table creation and all three inserts share one transaction, so they commit together or
    	// not at all.
    	db.beginTransaction();
		try {
            db.execSQL("create table ce2map_tbl("
                    	+ "id integer primary key autoincrement, "
                    	+ "name text not null,"
                    	+ "concept_japanse text not null,"
                    	+ "concept_english text not null,"
                    	+ "author text not null,"
                    	+ "width integer not null,"
                    	+ "height integer not null,"
                    	+ "animation_speed integer not null,"
                    	+ "initial_music integer not null,"
                    	+ "background integer not null,"
                    	+ "darkness integer not null,"
                    	+ "complete integer not null,"
                    	+ "layer_data0 text not null,"
                    	+ "layer_data1 text not null,"
                    	+ "layer_data2 text not null,"
                    	+ "layer_data3 text not null,"
                    	+ "layer_data4 text not null,"
                    	+ "object_group0 text not null,"
                        + "created integer not null,"
                        + "modified integer not null)");
			defaultMapInsert(db);

			// Success is marked only after defaultMapInsert returns, so an exception from the
			// table creation or any insert leaves the transaction unmarked and endTransaction
			// rolls back the table and every seeded row.
			db.setTransactionSuccessful();
        } catch (Exception e) {
        	
		} finally {
			// endTransaction runs on every path and commits only when setTransactionSuccessful was
			// reached.
			db.endTransaction();
        }
    }

    private Context context;

	/**
	 * Inserts three maps with ids 0, 1 and 2 and square sizes of 20, 30 and 40 tiles, reusing one
	 * CE2MapData object; every setter is called again before each insert, so no field from the
	 * previous map carries into the next.
	 */
	private void defaultMapInsert(SQLiteDatabase db){
		CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(context);
		CE2MapData    pCE2MapData    = new CE2MapData();
		pCE2MapData.setId(0);
		pCE2MapData.setName("beginer's class");
		pCE2MapData.setConceptJapanese("初心者向けなので、とても簡単なマップとなっています。");
		pCE2MapData.setConceptEnglish("It's easy to clear even for beginners.");
		pCE2MapData.setAuthor("MapMaker");
		pCE2MapData.setWidth(20);
		pCE2MapData.setHeight(20);
		pCE2MapData.setAnimationSpeed(0);
		pCE2MapData.setInitial_music(0);
		pCE2MapData.setBackground(1);
		pCE2MapData.setDarkness("false");
		pCE2MapData.setComplete(0);
		// The layer strings are passed to the DAO exactly as written; nothing in this class reads
		// or alters them.
		pCE2MapData.setLayer_data0("H4sIAAAAAAAAC2NkYGBgHOTYGYhdqGiePxAHUNG8aCCOGQThNIpH8SgmHdsCsR0R6uyB2IEIdZ5A7EWEOm8g9iFCXSgQhxGhLhyII+gcdgDQFd/zQAYAAA==");
		pCE2MapData.setLayer_data1("H4sIAAAAAAAAC2NkYGBgHAF45SBwwygexaN4FA8nDABZsec9QAYAAA==");
		pCE2MapData.setLayer_data2("H4sIAAAAAAAAC8WT0Q6AIAhFTfil6sX//65qq80x5UKwerjTB3YUjrZSSkvOkpS/ePXM1q2zWHl015PxfqOz6oDHgX5pwNNSX/DQTDQeiz3isZgfcuf1i9x5/Fp5Hr+o1uMXvb+HF/Er+/f4jfCs/1fjzdhf8qRvxNs73pqUi3UA9kzXiEAGAAA=");
		pCE2MapData.setLayer_data3("H4sIAAAAAAAAC2NkYGBgHMWjeBSP4lE8iknEALhlz4pABgAA");
		pCE2MapData.setLayer_data4("H4sIAAAAAAAAC2NkYGBgHMWjeBSP4lE8iknEALhlz4pABgAA");
		// Each seeded map gets an empty object group string, set again before every insert like
		// the other fields.
		pCE2MapData.setObject_group0("");
		pCE2MapDataDao.insert(pCE2MapData,db);

		// Second map: 30 by 30 tiles with background 0, where the first map used background 1.
		pCE2MapData.setId(1);
		pCE2MapData.setName("middle class");
		pCE2MapData.setConceptJapanese("中級者向けなので、ある程度「はちゃめちゃエスケープ２」をプレイしたことのある方にオススメです。");
		pCE2MapData.setConceptEnglish("It is recommended for intermediates who know how to play.");
		pCE2MapData.setAuthor("MapMaker");
		pCE2MapData.setWidth(30);
		pCE2MapData.setHeight(30);
		pCE2MapData.setAnimationSpeed(0);
		pCE2MapData.setInitial_music(0);
		pCE2MapData.setBackground(0);
		pCE2MapData.setDarkness("false");
		pCE2MapData.setComplete(0);
		pCE2MapData.setLayer_data0("H4sIAAAAAAAAC+3RuQ2AMBBEUTsAquImAXMl3PRfB9MAiS00K7TBiyzrS7PWGGOVUsFKqAjdAUZC94BTwO4+IlI39viTQ0HoOugJ3Q12Qpd1X+ndGpqXt+TD7gQzYcsLbtIdlfqDFDJCt4WO0F1gFbB7qAfRx/iiEA4AAA==");
		pCE2MapData.setLayer_data1("H4sIAAAAAAAAC+3OsQ0AMAgDsPD/JZU4sjd0KGLw4N2VpADgUS84wISz4ADwywXS+KJnEA4AAA==");
		pCE2MapData.setLayer_data2("H4sIAAAAAAAAC92WwQ6AIAxDEf0l9cKP+ffGxINZstHNbRIPPRiFZ2lBWymlfaQpWSNxtwBVcs1xvf3NoN/Rueizf/GLPm/hch318PtmTsQz4jci60XJ9cqXSuL25ttvIe/1zI87r3pjNV3g7nO98shVmoP6rU759cZQLu17VM8kboRP1G/ENwJdZ6TLyH6KyFebSUSvMrjWvU659PzO8KvthmVd6P+k5/loWecsSdwjgbsm62KenQK5ZxAOAAA=");
		pCE2MapData.setLayer_data3("H4sIAAAAAAAAC2NkYGBgHMWjeBSP4kGCc6lsFjHmUdPOgfDnYLaTEBYfIHtlRu0dtXfU3lF7h4i9ilQ2LxcHPYpHLgYAluEtUxAOAAA=");
		pCE2MapData.setLayer_data4("H4sIAAAAAAAAC+3DAQ0AAAzDoM6/6Qs5JKyaqqqq7x6slrLfEA4AAA==");
		pCE2MapData.setObject_group0("");
		pCE2MapDataDao.insert(pCE2MapData,db);
		
		
		// Third map: 40 by 40 tiles; its English text escapes the quotes around the game title.
		pCE2MapData.setId(2);
		pCE2MapData.setName("advanced class");
		pCE2MapData.setConceptJapanese("上級者向けなので、「はちゃめちゃエスケープ２」の全てのステージをクリアしたことのある方でもやりごたえのあるマップとなっています。");
		pCE2MapData.setConceptEnglish("It will entertain even those who have cleared all the stages of \"Confused Escape 2\".");
		pCE2MapData.setAuthor("MapMaker");
		pCE2MapData.setWidth(40);
		pCE2MapData.setHeight(40);
		pCE2MapData.setAnimationSpeed(0);
		pCE2MapData.setInitial_music(0);
		pCE2MapData.setBackground(0);
		pCE2MapData.setDarkness("false");
		pCE2MapData.setComplete(0);
		pCE2MapData.setLayer_data0("H4sIAAAAAAAAC+3WuwqDQBSE4d0H02jAaKIRvMVEMOb9n8JpFmwW4hbLFFN8xSkO/OVYY4yVUy6QEXT41NAQdPjM8CboEJG4SqgIOnwGGAk6fDb4EXSIiIgwKOAW+Btjk3TQB/7G2CQrfAN/tUlERCREAilBh5PD9XDf4UHQ5TyhPdwTvAi6nA8sBB3/2AExgfziABkAAA==");
		pCE2MapData.setLayer_data1("H4sIAAAAAAAAC+3OwQnAIBQFsO/+kwitOKIbFA8WnpBD7mlV1fjVDDgAAAB7esABTngCDtzvDTgAuUbAAb4sz6U0AgAZAAA=");
		pCE2MapData.setLayer_data2("H4sIAAAAAAAAC81XQY7DMAh0kzb9SS+55LLNHvr/d60ixRJCwAy2s+qBgwHjMQPE+ZRSPl8ut0DeCbvn+xaC7NLnv/AxNste8Wn8+kxkf50S+UV4PD82f+ju6ynMXua+VRC+HeCr9u2UPcDC1kuUP+9uDN8ozyPw9cbL4PPqtcpL4NO8jMCHcryCnK+F71/mzCmZv9WIL2Vr4NeKVXVzJ76HkR+2fxmu70kONL6FwMf0roc16mFLt6n1YvhY+KI8odli4ascRD14yJPEx84xtl5bZqieL+x5PZizceR8GZEPNEMZjnV9eviY/mDqMrJPhk37j5h/egYh/FU3gzvL/oh82G+Jt997A2XwRZiyembmHOs7sbcFn1XjDL96PRF7o/dBZg6z/Sulh9/RnFox5mDvFfiyMaz6Q/lD/ZjV34r9BmLqb3fwXcW1vrvFr15b/cHUthUre6+r+0P7ZP9hWuoP1U50PupfLVb9SfvDwJc9B+mjPCJ+FwcfylWLryWSX6s2JD62zjW+3wTn2ma9r6Sflb/emspIC789/LF9xNTfwffT4beF6xZ8I99X6FuAzkE+WlfXzHxuyVlW7wmaL1E8b3YjfeYfruL7+VI5sP0BFasKIwAZAAA=");
		pCE2MapData.setLayer_data3("H4sIAAAAAAAAC+2VMRKAIAwE4RU2NPmi/y9sqBwxGOLlRlNs4zDewgWtpZSaJEkoG0nGaE0DOLaFNdJ502/m/TN7iITdz6tDxH3y7IHN9+zHNjdC7qedJxuaX/R8an6o8737PzL4jXJY/OThc7Sf976Yib7TGuydp981++Q6cc7NeV7Duw+mvixZyL4sWci+kFnonpH89RuQvXzbTwgcLBxk31REABkAAA==");
		pCE2MapData.setLayer_data4("H4sIAAAAAAAAC+3DAQkAAAwEofv+pddjKLhqqqqqqqqqjx7+ij1jABkAAA==");
		pCE2MapData.setObject_group0("");
		pCE2MapDataDao.insert(pCE2MapData,db);
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// When oldVersion is not lower than newVersion, nothing runs.
    	if(oldVersion < newVersion) {
    		// アップデート時の処理をswitching
    		switch (oldVersion) {
    		case 1:
    			// A version 1 table lacks animation_speed; adding it with default 0 gives every
    			// existing row the value 0, matching what onCreate seeds.
    			db.execSQL("alter table ce2map_tbl add animation_speed int default '0'");
    			// break ends the switch, so a version 1 database gets only this one step.
    			break;
    		}
    	}
    }
}
