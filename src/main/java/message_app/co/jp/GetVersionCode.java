/*
 * Compares the installed app's version code with one fetched from the release version page. When
 * the fetched code is higher, shows a dialog that cannot be cancelled and that opens the store
 * page and finishes the activity. run does the fetch on a worker thread. versionCodeCheck blocks
 * on lock until the fetch has set flag, then parses the body with stringFormat. flag marks that
 * the request has taken the lock, GetFlg that a 200 body arrived, and versionCode holds that body.
 */
package message_app.co.jp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import rennoria.blue_sky.co.jp.R;

import java.io.IOException;

import jp.co.renravia.rennoria.app_config.Url;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class GetVersionCode implements Runnable {
	private Object lock;
	private boolean flag;
	private String versionCode;
	/**
	 * Set inside the response handler, which runs while httpRequest holds lock.
	 */
	private boolean GetFlg=false;
	
	public GetVersionCode(){
		versionCode =null;
		lock = new Object();
	}
	@Override
	public void run() {
		String url = Url.VERSION_CODE[1];
		httpRequest(url);
	}

	private String httpRequest(String url) {
		HttpClient hc = new DefaultHttpClient();
		HttpParams params = hc.getParams();
		HttpGet hg = new HttpGet(url);
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		// Allows 5 s to connect and 8 s per socket read.
		HttpConnectionParams.setSoTimeout(params, 8000);
		
		synchronized (lock) {
			flag = true;
			String result;
			try {
				result = hc.execute(hg, new ResponseHandler<String>() {

					@Override
					public String handleResponse(HttpResponse response)
							throws ClientProtocolException, IOException {
						switch (response.getStatusLine().getStatusCode()) {
						case 200:
							String body = EntityUtils.toString(response.getEntity());
							GetFlg = true;
							return body;
						case 404:
							// Any non-200 status throws. The catch below turns it into an empty
							// result, and GetFlg stays false, so no dialog follows.
							throw new RuntimeException("Not_found");
						default:
							throw new RuntimeException("Exception!!");
	
						}
					}
				});
	
				// finally still runs before this value is returned.
				return versionCode = result;
			} catch (Exception e) {
				result = "";
			} finally {
				hc.getConnectionManager().shutdown();
				// finally runs on success and on failure, so a waiting versionCodeCheck is woken
				// either way.
				lock.notifyAll();
			}
			return result;
		}//synchronized 
	}

	public boolean versionCodeCheck(Activity activity) {
		boolean isErrDialog = false;
		int appVersionCode = getVersionName(activity.getApplicationContext());

		synchronized (lock) {
			// httpRequest holds lock from setting flag until it finishes, so this loop proceeds
			// only after the request is complete. If run is never started, this blocks for good.
			while (flag == false) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if(GetFlg){
				int version = stringFormat();
				// 2. コードチェック
				// ここでバージョンコードが上であれば表示しないスルー 処理
				if (appVersionCode >= version || version == 0
						|| appVersionCode == 0) {
				} else {
					// No dialog when installed >= fetched, or when either is 0. With installed 12
					// and fetched 13 the dialog shows. A fetched 0 from an unreadable body never
					// shows it.
					isErrDialog = true;
	
					// 3.ダイアログ表示
					versionCheckErrorDialog(activity.getString(R.string.hope),
							activity.getString(R.string.update), activity);
				}
			}
			return isErrDialog;
		}
	}

	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails.
	 */
	private int getVersionName(Context context) {
		int ver = 0;

		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES);

			ver = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}

		return ver;
	}

	/**
	 * Expects a body such as "version=13". CR and LF are removed, the text is trimmed, it is split
	 * on "=", and field 1 is parsed. "version=13\r\n" gives 13, while a body with no "=" or a
	 * non-number such as "version= 13" gives 0.
	 */
	private int stringFormat() {

		// 1.フォーマットに変換
		versionCode = versionCode.replaceAll("\r", "");
		versionCode = versionCode.replaceAll("\n", "");

		// 2. データの前後空白削除
		versionCode = versionCode.trim();

		// 3. "="の後ろのバージョンコードを抽出
		String[] ss = versionCode.split("=");
		int webVersion = 0;
		try {
			webVersion = Integer.valueOf(ss[1]);
		} catch (NumberFormatException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}

		return webVersion;
	}

	private void versionCheckErrorDialog(String title, String message,
			final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// OK opens MARKET_URL with a view intent and finishes the activity. setCancelable(false)
		// blocks back-key and outside-tap dismissal, leaving this button as the only way out.
		dialog.setPositiveButton(activity.getString(R.string.ok), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(Url.MARKET_URL);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(i);
				activity.finish();
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}

}
