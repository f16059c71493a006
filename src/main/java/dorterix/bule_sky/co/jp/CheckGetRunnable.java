/*
 * Asks the server whether the given user's BGM purchase is recorded and, on a yes, stores the
 * purchase state CHECK. run posts the uid as a form field to the get-check URL chosen by
 * Url.getUrlIndex(). It reads each <result> element, treats the text "1" as success, and retries
 * until a result element is seen or the retry limit is reached. The outcome is published under
 * lock through flag and check, so getCheck blocks any caller until run has left its loop.
 */
package dorterix.bule_sky.co.jp;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.PlayerDataDao;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 購入したかどうか取得のあるクラス
 */
public class CheckGetRunnable implements Runnable {

	private Context context;

	/** ユーザID */
	private String uid;

	/**
	 * Set to true once run leaves its retry loop; getCheck waits on lock until then.
	 */
	private boolean flag;
	/**
	 * Server answer: true only when the last result text read was "1"; stays false if no answer
	 * arrived.
	 */
	private boolean check;
	private Object lock = new Object();

	/**
	 * コンストラクタ（）
	 *
	 * @param uid ユーザID
	 */
	public CheckGetRunnable(Context context, String uid) {
		this.context = context;
		this.uid = uid;

	}

	/**
	 * 関数名:run()
     *
	 * @see Runnable#run()
	 */
	public void run() {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Url.GET_BUY_BGM_CHECK[Url.getUrlIndex()]);
		HttpParams params = httpclient.getParams();
		// The connection times out after 5000 ms, and each socket read waits at most 8000 ms
		// before an IOException ends the attempt.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 8000);

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);

		nameValuePair.add(new BasicNameValuePair("uid",Url.utfEncode(uid)));

		// Holding lock through every attempt means a getCheck caller on another thread waits for
		// the whole loop, not just one attempt.
		synchronized (lock) {
			boolean getCheckData=false;
			int connectCount=0;

			do {
				try {
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));

					HttpResponse response = httpclient.execute(httppost);
					XmlPullParser xmlPullParser = Xml.newPullParser();
					InputStream in = response.getEntity().getContent();

					xmlPullParser.setInput(in, "UTF-8");

					int eventType = xmlPullParser.getEventType();

					while (eventType != XmlPullParser.END_DOCUMENT) {

	                    switch (eventType) {

	                    case XmlPullParser.START_TAG:

	                        String  tagName = xmlPullParser.getName();

	                        // Each <result> start tag overwrites check; any text other than "1",
	                        // such as "0" (MISSTAKE), means not bought. Reading the tag also marks
	                        // the data as received, which ends the retry loop.
	                        if ("result".equals(tagName)) {

	                            check = xmlPullParser.nextText().equals( BuyBGMCheckRunnable.SUCCESS);
	                            getCheckData=true;

	                        }

	                        break;

	                    case XmlPullParser.END_TAG:

	                        break;

	                    case XmlPullParser.TEXT:
	                    	Log.d("XML:ELEM","END");
	                        break;

	                    default :
	                        break;
	                    }

	                    eventType = xmlPullParser.next();
	                }

				} catch (MalformedURLException e) {
					Log.e("MalformedURLException", e.toString());
				}catch(IOException e){
					Log.e("IOException", e.toString());
				}catch(XmlPullParserException e){
					Log.e("XmlPullParserException", e.toString());
				}

				// The limit is tested before the increment, so the count is checked at 0 through
				// 10 and at most 11 posts are sent.
				if(connectCount>=BuyBGMCheckRunnable.NETWORK_CONNECT_LIMIT){
					break;
				}
				connectCount++;
			} while (!getCheckData);

			// Set even when every attempt failed, so waiters always wake; check is then false.
			flag = true;
			lock.notifyAll();

		}

		// Called after the lock is released and flag is set, so it returns at once with the stored
		// answer.
		if(getCheck()){
			setCheck();
		}

	}

	/**
	 * Blocks until run has set flag; an interrupt is printed and the wait resumes.
	 */
	public boolean getCheck() {
		synchronized (lock) {
			while (!flag) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return check;
		}
	}

	private void setCheck(){

		PlayerDataDao dao = new PlayerDataDao(context);
		// Updates the shared instance from getInstance(), not a row read here, then writes it
		// through the DAO.
		PlayerData 	  data = PlayerData.getInstance();

		data.setBuyBgmType1(BuyBGMCheckRunnable.CHECK);
		dao.update(data);

	}

}
