/*
 * Performs the login request off the UI thread and reports the result through a Handler. It posts
 * the user name and password as a form, reads the XML reply with a pull parser, and copies id,
 * uid, point and nickname into the shared SnsStatus. The uid is reset to 0 first, so a run counts
 * as a success only if the reply set it above zero. The finally block always closes the stream,
 * shuts down the client, fills in a login error message if no nickname was set, and posts this
 * object to the handler. The caller reads isLoginThreadFlg() only after that message arrives.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import jp.co.renravia.rennoria.app_config.Url;

import dorterix.bule_sky.co.jp.CheckSubmitRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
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

public class LoginThread implements Runnable{

	private String loginId;
	private String passWord;

	private boolean loginThreadFlg;
	private boolean netWorkError;
	private Handler handler;
	private SnsStatus snsstatus;
	private Context context;
	/**
	 * Read only inside the NullPointerException handler of run().
	 */
	public boolean FLG_AUTO_LOGIN = true;

	public LoginThread(String loginId, String passWord, Handler handler,
			Context context) {
		this.loginId = loginId;
		this.passWord = passWord;
		this.handler = handler;
		this.context = context;
		// Starts false, so any run that does not reach the uid check reports failure.
		this.setLoginThreadFlg(false);
	}

	public void run() {
		HttpClient httpclient = null;
		InputStream in = null;
		try {
			snsstatus = SnsStatus.getInstance();
			// Clears the uid left by any earlier login, so an old value cannot pass the uid > 0
			// test below.
			snsstatus.setUid(0);
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Url.LOGIN[Url.getUrlIndex()]);
			HttpParams httpParameters = httpclient.getParams();
			// Connect and read timeouts are both 30000 ms. A timeout is an IOException and takes
			// the network-error path.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			// Each value passes through Url.utfEncode before the form entity applies its own form
			// encoding.
			loginId = Url.utfEncode(loginId);
			passWord = Url.utfEncode(passWord);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
			nameValuePair.add(new BasicNameValuePair("uname",loginId));
			nameValuePair.add(new BasicNameValuePair("pass", passWord));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			HttpResponse response = httpclient.execute(httppost);
			XmlPullParser parser = Xml.newPullParser();
			in = response.getEntity().getContent();
			parser.setInput(in, "UTF-8");
			int eventType;
			eventType = parser.getEventType();
			// On each start tag, nextText() reads that element's text. The numeric tags go through
			// Integer.parseInt; unknown tags are skipped.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if ("id".equals(tag)) {
						snsstatus.setId(Integer.parseInt(parser.nextText()));
					} else if ("uid".equals(tag)) {
						snsstatus.setUid(Integer.parseInt(parser.nextText()));
					} else if ("point".equals(tag)) {
						snsstatus.setBow(Integer.parseInt(parser.nextText()));
					} else if ("nickname".equals(tag)) {
						snsstatus.setNickname(parser.nextText());
					}
					break;
				case XmlPullParser.TEXT:
					Log.d("XML:ELEM", "END");
					break;
				}
				eventType = parser.next();
			}

			// Success means the reply contained a uid tag greater than zero.
			if(snsstatus.getUid() > 0){
				this.setLoginThreadFlg(true);

				// When PlayerData reports all stages cleared (value 1), a CheckSubmitRunnable is
				// started on its own thread with the uid as a string.
				if(PlayerData.getInstance().getAllStageClear() == 1){
					try{
						CheckSubmitRunnable checkSubmit = new CheckSubmitRunnable(context, Integer.toString(snsstatus.getUid()));
						new Thread(checkSubmit).start();
					}catch (NullPointerException e) {
						Log.d("StageClearActivity", e.toString());
					}
				}
			}
		} catch (NullPointerException e) {
			if (false == FLG_AUTO_LOGIN) {
				return;
			}

		} catch (MalformedURLException e) {
			this.netWorkExceptionMsg(snsstatus);
		} catch (IOException e) {
			this.netWorkExceptionMsg(snsstatus);
		} catch (XmlPullParserException e) {
			this.netWorkExceptionMsg(snsstatus);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.d(this.getClass().getSimpleName(), e.toString());
				}
			}
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
			// A network error has already set the nickname to the error text, so loginErrorMsg
			// leaves those messages in place.
			this.loginErrorMsg(snsstatus);
	    	this.finish();
	    }
    }

	/**
	 * Looks up the map-editor classes by name through reflection and calls getURL_SEND_UID_NICK,
	 * postToXML and convertSerIdToUid. Any exception, including a class that cannot be found, is
	 * only logged.
	 */
	private void callPostToXML(String uid) {
		try {
			// 「UrlForMapEditor.getURL_SEND_UID_NICK()」と「ConnectXML.postToXML」を呼び出す
			Class<?> UrlForMapEditor = Class
					.forName("greatmission_mapeditor.blue_sky.co.jp.UrlForMapEditor");
			Method getURL_SEND_UID_NICK = UrlForMapEditor
					.getMethod("getURL_SEND_UID_NICK");
			String Url = (String) getURL_SEND_UID_NICK
					.invoke(UrlForMapEditor.newInstance());

			Class<?> ConnectXML = Class
					.forName("greatmission_mapeditor.blue_sky.co.jp.ConnectXML");
			Object argValues1[] = { Url, uid };
			Method method = ConnectXML.getMethod("postToXML", String.class,
					String.class);
			String s = (String) method
					.invoke(ConnectXML.newInstance(), argValues1);

			// 「ConvertText.convertSerIdToUid」を呼び出す
			Class<?> ConvertText = Class
					.forName("greatmission_mapeditor.blue_sky.co.jp.ConvertText");
			NotLoginDataDao notLoginDataDao = new NotLoginDataDao(context);
			Object argValues2[] = { notLoginDataDao.getSerialNo() };
			Method convertSerIdToUid = ConvertText.getMethod(
					"convertSerIdToUid", String.class);
			@SuppressWarnings("unused")
			String p = (String) convertSerIdToUid.invoke(
					ConvertText.newInstance(), argValues2);
		} catch (Exception e) {
			Log.d(this.getClass().getSimpleName(), e.toString());
		}
	}

	public void finish(){
		// The message has what 0 and carries this instance as obj; LoginActivity compares obj by
		// identity.
		handler.sendMessage(handler.obtainMessage(0, this));
	}

	private void loginErrorMsg(SnsStatus snsStarus){
		// Only a run that set no nickname gets the generic login-failed texts.
		if(snsStarus.getNickname() == null){
			snsStarus.setErrorDialogMsg(context.getString(R.string.loginErr));
			snsStarus.setMassege(context.getString(R.string.login_again));
		}
	}

	private void netWorkExceptionMsg(SnsStatus snsStarus){
		this.setNetWorkError(true);
		// The nickname is set to the error text as well, which stops loginErrorMsg from
		// overwriting these messages.
		snsStarus.setNickname(context.getString(R.string.netErr));
		snsStarus.setErrorDialogMsg(context.getString(R.string.netErr));
		snsStarus.setMassege(context.getString(R.string.network_again));
	}

	public void setLoginThreadFlg(boolean loginThreadFlg) {
		this.loginThreadFlg = loginThreadFlg;
	}

	public boolean isLoginThreadFlg() {
		return loginThreadFlg;
	}

	public void setNetWorkError(boolean netWorkError) {
		this.netWorkError = netWorkError;
	}

	public boolean isNetWorkError() {
		return netWorkError;
	}

}
