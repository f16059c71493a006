/*
 * Submits one stage result (name, uid, stage number, points, comment and an optional serial id) to
 * the ranking comment URL on a background thread. The constructor captures the values, including
 * the uid from SnsStatus at that moment, and run posts them as a UTF-8 form. It makes at most two
 * attempts, sleeping 10 seconds after each failed one, and logs the response body when one
 * arrives.
 */
package rennoria.blue_sky.co.jp;

import android.util.Log;

import jp.co.renravia.rennoria.app_config.Url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 *  ランキング
 */
public class RankingThread extends Thread {
	private String stageNum = "";
	private String uid = "";
	private String name = "";
	private String comment= "";
	private String serialNo = "";
	private int point;

	/**
	 * パラメータ積み込み
	 *
	 * @param name　名前
	 * @param stageNum　ステージ番号
	 * @param comment　コメント
	 * @param point　ポイント
	 */
	public RankingThread(String name, int stageNum,String comment, int point, String serialNo ) {
		this.name = name;
		this.stageNum = Integer.toString(stageNum);
		// The uid is read when the thread is constructed, not when it runs.
		this.uid = Integer.toString(SnsStatus.getInstance().getUid());
		this.comment = comment;
		this.point = point;
		this.serialNo = serialNo;
	}

	@Override
	public void run() {
		// ステージの結果送信

		//エラーが起きた場合の確認用フラグ
		boolean isSubmitSuccess = false;
		// At most two attempts; the flag ends the loop after the first success.
		for (int i = 0; i < 2; i++) {
			if(isSubmitSuccess) {
				break;
			}
			HttpClient httpclient = new DefaultHttpClient();
			try {
				// The endpoint is the Url.ADD_COMMENT entry chosen by Url.getUrlIndex().
				HttpPost httppost = new HttpPost(Url.ADD_COMMENT[Url.getUrlIndex()]);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

				nameValuePair.add(new BasicNameValuePair("name", Url.utfEncode(name)));
				nameValuePair.add(new BasicNameValuePair("uid", Url.utfEncode(uid)));
				nameValuePair.add(new BasicNameValuePair("stageNum", Url.utfEncode(stageNum)));
				nameValuePair.add(new BasicNameValuePair("point", Url.utfEncode(Integer.toString(point))));
				nameValuePair.add(new BasicNameValuePair("comment", Url.utfEncode(comment)));
				// ser_id is sent only for a non-null serial number other than "-1".
				if(serialNo != null && !serialNo.equals("-1")) {
					nameValuePair.add(new BasicNameValuePair("ser_id", Url.utfEncode(String.valueOf(serialNo))));
				}
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));

				HttpResponse response = httpclient.execute(httppost);

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				response.getEntity().writeTo(outputStream);
				Log.d("RankingThread", outputStream.toString());

				// Any response, whatever its HTTP status, counts as success; only an IOException
				// or encoding exception leads to a retry.
				isSubmitSuccess = true;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs after every attempt, success or not, so each attempt uses a fresh client
				// and frees its connections.
				httpclient.getConnectionManager().shutdown();
				if(!isSubmitSuccess) {
					try {
						// Also sleeps after the second failed attempt, so a full failure holds the
						// thread for about 20 seconds plus request time.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
