/*
 * Posts the player's uid, name, formatted time, total point and an optional serial number to the
 * total ranking URL as a UTF-8 form. It makes at most two attempts and pauses 10 seconds after
 * each failed one. Once a response arrives and a serial was given, the not-logged-in record stores
 * the value tagged "ser_id = " in the response, but only while that record still holds "-1". run()
 * blocks on the network and on Thread.sleep, so it belongs on a worker thread.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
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
 * 合計得点ランキング登録用Thread
 *
 */
public class TotalRankingSubmitThread implements Runnable {
	/** uid */
	private int uid;
	/** 名前 */
	private String name;
	/** タイム */
	private int totalTime;
	/** 合計得点 */
	private long totalPoint;
	/** アプリから発行された固有の番号 */
	private String serialNo;
	/** コンテキスト */
	private Context context;
	
	/**
	 * Marker handed to ConvertText.pickOutTag to pull the issued serial out of the response body.
	 */
	private static final String SER_ID = "ser_id = ";
	
	/**
	 * コンストラクタ
	 * @param uid uid
	 * @param name 名前
	 * @param totalTime タイム(秒)
	 * @param totalPoint 合計得点(Long型)
	 * @param serialNo アプリから発行された固有の番号
	 * @param context コンテキスト
	 */
	public TotalRankingSubmitThread (int uid, String name, 
			int totalTime, long totalPoint, String serialNo, Context context) {
		// The constructor only stores values; no work happens until run().
		this.uid = uid;
		this.name = name; 
		this.totalTime = totalTime;
		this.totalPoint = totalPoint;
		this.serialNo = serialNo;
		this.context = context;
	}
	
	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
 		HttpPost httppost = new HttpPost(Url.TOTAL_RANKING[Url.getUrlIndex()]);
 		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
 		nameValuePair.add(new BasicNameValuePair("uid", Url.utfEncode(String.valueOf(uid))));
 		nameValuePair.add(new BasicNameValuePair("name", Url.utfEncode(name)));
 		// The time goes through StageClearActivity.timeFormat(totalTime, true) rather than as raw
 		// seconds.
 		nameValuePair.add(new BasicNameValuePair("total_time", Url.utfEncode(StageClearActivity.timeFormat(totalTime, true))));
 		nameValuePair.add(new BasicNameValuePair("total_point", Url.utfEncode(String.valueOf(totalPoint))));
		 		
 		//アプリ固有の番号がある場合はnameValuePairにセット
 		if (serialNo != null && !serialNo.equals("-1")){
 			// ser_id is sent only when serialNo is non-null and not "-1", the value the code
 			// treats as "no serial issued".
 			nameValuePair.add(new BasicNameValuePair
 					                   ("ser_id", 
 					                   Url.utfEncode(String.valueOf(serialNo))));
		}
		 		
 		//２回までポスト
 		boolean isSubmitSuccess = false;
 		// Any response whose body can be read counts as success; the HTTP status code is not
 		// checked.
 		for (int i = 0; i < 2 && !isSubmitSuccess; i++){
 			 			
	 		try {
	 			//httppostにnameValuePairをセット
	 			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
	 			//実行
				HttpResponse response = httpclient.execute(httppost);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				//結果を出力
				response.getEntity().writeTo(byteArrayOutputStream);
				Log.d("TotalRankingSubmitThread", byteArrayOutputStream.toString());
				
				//レスポンスが帰ってきたら、
				//未ログインプレイデータのシリアルナンバーを更新
				if (serialNo != null){
					//未ログインプレイデータにシリアル番号が発行されていない場合
					NotLoginDataDao dao = new NotLoginDataDao(context);
					// Only a stored serial of "-1" is replaced, so a serial is written once and
					// the nickname is kept.
					if (dao.getSerialNo().equals("-1")){
						dao = new NotLoginDataDao(context);
						dao.update(dao.getNickName(), 
								   ConvertText.pickOutTag
								   (byteArrayOutputStream.toString(), SER_ID));
					}
				}
				
				// Reached only if the post, the body read and the serial update all finished
				// without a caught exception.
				isSubmitSuccess = true;
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				//送信に失敗した場合は10秒後に１回再送
				if (!isSubmitSuccess){
					// The sleep also follows the second failed attempt, so two failures take about
					// 20 seconds before shutdown.
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}//for
		// Releases the client's connections once, after the attempts end.
		httpclient.getConnectionManager().shutdown();
	}//run
}
