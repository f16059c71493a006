/*
 * Downloads the message texts for the device language on a worker thread and replaces the local
 * table with them, while another thread can block in threadWait until the download ends. The body
 * is split on "|" into alternating HTML and percent fields, checked by dataCheak, and written as
 * rows with ids from 1. run and threadWait share lock, endFlag and lookWait. run holds lock for
 * the whole request, then sets endFlag and wakes any waiter. getFlg records that rows were
 * written.
 */
package message_app.co.jp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import jp.co.renravia.rennoria.app_config.Url;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class GetInfomationThread implements Runnable {
	private final int EVEN_NUMBER = 2;
	private boolean getFlg;
	private Object lock = new Object();
	private Context context;
	private boolean endFlag;
	private boolean lookWait;

	public GetInfomationThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// HTTPアクセス
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		StringBuffer sb = new StringBuffer();

		// 英語、日本語の処理
		sb.append(Url.MESSAGE[1]);
		Locale.getDefault();
		// The language code, "ja" or "en", is appended after "language=".
		String language = Url.LOCALE[Url.getLocaleIndex()];
		sb.append(language);

		String url = sb.toString();

		HttpGet get = new HttpGet(url);
		// Allows 5 s to connect and 8 s per socket read.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 8000);
		HttpResponse response = null;
		// status stays 0 when execute throws, which skips the database branch.
		int status = 0;
		synchronized (lock) {
			try {
				response = client.execute(get);
				status = response.getStatusLine().getStatusCode();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (status == 200) {

				InfomationData info = new InfomationData();
				DBHelper dbh = new DBHelper(context);
				SQLiteDatabase sql = dbh.getReadableDatabase();
				InfomationDataDao idd = new InfomationDataDao(sql);

				// レスポンス→String
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				try {
					response.getEntity().writeTo(os);
				} catch (IOException e) {
					e.printStackTrace();
					os.reset();
				}
				String htmlstr = os.toString();
				// Expects whole html|percent pairs plus one trailing field. "A|70|B|30|x" gives
				// two rows, (A,70) and (B,30), and x is ignored. split drops trailing empty
				// fields, so "A|70|B|30|" has only four parts and is rejected.
				String[] html = htmlstr.split("\\|");

				boolean checkFlg = dataCheak(html);

				if (checkFlg == false) {
					sql.close();
					dbh.close();
					client.getConnectionManager().shutdown();
					Log.d("92", "Nocheck");
					// Rejected data still ends the wait. endFlag is set and waiters are woken, and
					// the old rows stay in place.
					endFlag = true;//ここは例外なのでtrue
					threadRestart();
					return;
				}

				// DBへの書き込み
				List<InfomationData> list = idd.selectAll();

				if (list.size() != 0) {
					// Old rows are deleted before inserting, so the table holds only this
					// response.
					idd.deleteAll();
				}

				for (int i = 0; i < (html.length - 1) / EVEN_NUMBER; i++) {
					info.setId(i + 1);
					info.setHtml(html[i * EVEN_NUMBER]);
					// A digit string beyond int range passes dataCheak but makes Integer.valueOf
					// throw NumberFormatException.
					info.setPercent(Integer.valueOf(html[i * EVEN_NUMBER + 1]));
					idd.insert(info);
				}
				sql.close();
				dbh.close();
				Log.d("106", "close");
				setGetFlg(true);
			}

			client.getConnectionManager().shutdown();
			// endFlag is written under lock, so a thread in threadWait sees it once it wakes.
			endFlag = true;
			
			// Waiters are woken only when one has set lookWait. With no waiter yet, a later
			// threadWait finds endFlag true and returns at once.
			if (lookWait) {
				threadRestart();
			}
			return;
		}
	}

	// threadをスタートするメソッド処理
	private void threadRestart() {
		// threadWaitメソッドの待ちを解除する。
		// lockオブジェクトでwaitしているスレッドをすべて起こす。

		lookWait = false;
		// notifyAll needs lock held, and both callers are inside run's synchronized block.
		lock.notifyAll();
		Log.d("UNLOOK", "UNLOCK");
	}

	// 処理の終了を待つメソッド処理
	public void threadWait() {
		// 共通のロックオブジェクトのブロック開始
		synchronized (lock) {
			// The loop re-checks endFlag after each wakeup and skips waiting if run has already
			// finished. wait releases lock, which lets run enter its block.
			while (endFlag != true) {
				try {
					lookWait = true;
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Passes only odd lengths of 3 or more (3, 5, 7...), meaning whole pairs plus one trailing
	 * field, where every percent field is digits. Length 4 fails.
	 */
	private boolean dataCheak(String[] html) {
		boolean checkFlg = false;

		// (要素数-1)が偶数でない場合は不正
		if (html.length > 1) {
			if ((html.length - 1) % EVEN_NUMBER == 0) {

				// prercentの抽出チャック
				for (int i = 0; i < (html.length - 1) / EVEN_NUMBER; i++) {
					// matches covers the whole string, so "70" passes while "7a" and "-5" fail.
					if (!html[i * EVEN_NUMBER + 1].matches("^[0-9]+$")) {
						return checkFlg;
					}
				}
				checkFlg = true;
			}
		}
		return checkFlg;
	}

	public void setGetFlg(boolean getFlg) {
		this.getFlg = getFlg;
	}

	public boolean isGetFlg() {
		return getFlg;
	}

}
