/*
 * Posts one stage result (uid, name, stage number, formatted time, points and, when known, a
 * serial number) to the stage ranking URL chosen by Url.getUrlIndex, on whatever thread runs it.
 * Up to two attempts are made, with a 10 second pause after each failure. When the locally stored
 * serial number is still "-1", the one returned by the server is parsed from the response and
 * saved. The handler then gets an empty Message whatever the outcome.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.util.ConvertText;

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
 * ステージランキングを送信するスレッド StageRankingSubmitThread.java
 * 
 */
public class StageRankingSubmitThread implements Runnable {

	private int uid;
	private String name;
	private int stageNum;
	private int time;
	private int point;
	private String serialNo;
	private Context context;
	private Handler handler;

	private static final String SER_ID = "ser_id = ";
	private static final String TAG = "StageRankingSubmitThread";

	public StageRankingSubmitThread(int uid, String name, int stageNum,
			int time, int point, String serialNo, Context context, Handler handler) {
		this.uid = uid;
		this.name = name;
		this.stageNum = stageNum;
		this.time = time;
		this.point = point;
		this.serialNo = serialNo;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {

		// HTTPクライアントにPostを設定
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				Url.STAGE_RANKING[Url.getUrlIndex()]);
		// POSTパラメータの設定
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
		// Each value is passed through Url.utfEncode and then form-encoded again as UTF-8 by
		// UrlEncodedFormEntity.
		nameValuePair.add(new BasicNameValuePair("uid", Url.utfEncode(String
				.valueOf(uid))));
		nameValuePair.add(new BasicNameValuePair("name", Url.utfEncode(name)));
		nameValuePair.add(new BasicNameValuePair("stageNum", Url
				.utfEncode(String.valueOf(stageNum))));
		nameValuePair.add(new BasicNameValuePair("time", Url
				.utfEncode(StageClearActivity.timeFormat(time, true))));
		nameValuePair.add(new BasicNameValuePair("point", Url
				.utfEncode(String.valueOf(point))));
		// A null serial number or one equal to "-1" is left out of the request.
		if (serialNo != null && !serialNo.equals("-1")) {
			nameValuePair.add(new BasicNameValuePair("ser_id", Url
					.utfEncode(String.valueOf(serialNo))));
		}

		Log.d("uid", Url.utfEncode(String.valueOf(uid)));
		Log.d("name", Url.utfEncode(String.valueOf(name)));
		Log.d("stageNum:", Url.utfEncode(String.valueOf(stageNum)));
		Log.d("time", Url.utfEncode(StageClearActivity.timeFormat(time, true)));
		Log.d("point", Url.utfEncode(String.valueOf(point)));
		Log.d("serialNo", Url.utfEncode(String.valueOf(serialNo)));

		int retryCount = 0;
		boolean success = false;
		// 2回繰り返して処理する(失敗したら10秒間スリープ)
		while (retryCount < 2 && !success) {
			try {
				// 文字コードを指定
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePair,
						"UTF-8"));
				HttpResponse response = httpclient.execute(httppost);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				response.getEntity().writeTo(stream);
				Log.d(TAG, stream.toString());

				// Runs only after a response arrives; the server's value is extracted with the
				// "ser_id = " tag and stored together with the existing nickname.
				if (new NotLoginDataDao(context).getSerialNo() != null
						&& new NotLoginDataDao(context).getSerialNo().equals(
								"-1")) {
					// データを更新する
					NotLoginDataDao notLoginDataDao = new NotLoginDataDao(
							context);
					notLoginDataDao.update(notLoginDataDao.getNickName(),
							ConvertText.pickOutTag(stream.toString(), SER_ID));
				}
				// Reaching this line means the request and the body read did not throw, regardless
				// of HTTP status.
				success = true;
				if (!success) {
					retryCount++;
					Thread.sleep(10000);
				}
			} catch (UnsupportedEncodingException e) {
				Log.d("UnsupportedEncodingException", e.toString());
			} catch (IOException e) {
				Log.d("IOException", e.toString());
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Any caught exception leaves success false, so the attempt is counted and the
				// thread sleeps 10 seconds, including after the second failure.
				if (!success) {
					retryCount++;
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		// The handler message that follows is sent after a success and after two failures alike,
		// so it carries no result.
		httpclient.getConnectionManager().shutdown();
		// ハンドラーを呼び出す
		handler.sendMessage(new Message());

	}

}
