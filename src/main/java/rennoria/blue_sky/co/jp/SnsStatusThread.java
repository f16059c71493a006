/*
 * Sends one HTTP POST and reads the response body as UTF-8 XML with a pull parser. The text of the
 * id, uid, loginid, password and modified elements is copied into the object from
 * SnsStatus.getInstance(). It returns that object, or null when the request or parsing throws an
 * IOException or XmlPullParserException. The call blocks until the whole response has been read.
 */
package rennoria.blue_sky.co.jp;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SnsStatusThread {
    /**
	 * idを格納するフィールド。
	 */
	public int Id;
	/**
	 * uidを格納するフィールド。
	 */
	public String Uid;
	/**
	 * loginidを格納するフィールド。
	 */
	public String Login;
	/**
	 * passwordを格納するフィールド。
	 */
	public String Password;
	/**
	 * modifiedを格納するフィールド。
	 */
	public long Modified;

	/**
	 * サーバーからsnsStatus情報のXMLを取得する
	 *
	 * @return Xmlから取得したSnsStatusのオブジェクト。通信やXMLの読み込みに失敗した時はnull
	 */
	public SnsStatus login() {
		//取得するXMLのinputStream
		InputStream in = null;

		//Httprequestの生成
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost("URL");

	    //取得したSnsStatus的情報を入れる変数
		SnsStatus snsStarus = SnsStatus.getInstance();

	    // snsStarus is fetched before this try, so tags missing from the response leave its fields
	    // as they were.
	    try {
	    	//Httprequestを送信
	        HttpResponse httpResponse = httpclient.execute(httppost);
	        XmlPullParser parser = Xml.newPullParser();

	        //サーバーから取得したXMLをinputstrem化する
	    	in = httpResponse.getEntity().getContent();
	    	parser.setInput(in, "UTF-8");
	 	    int eventType = parser.getEventType();

	 	   //xmlの取得が完了してない間ループ
		    while(eventType != XmlPullParser.END_DOCUMENT) {
		      switch (eventType) {

		    //タグの始まり
		    case XmlPullParser.START_TAG:
		      String tag = parser.getName();
		      if ("id".equals(tag)) {					//idタグ場合
		    	 // nextText reads the element's text and stops on its end tag. parseInt throws
		    	 // NumberFormatException on non-numeric text, and no catch below handles it, so it
		    	 // leaves the method.
		    	 snsStarus.setId(Integer.parseInt(parser.nextText()));
		      } else if("uid".equals(tag)) { 			//uidタグの場合
		    	 snsStarus.setUid(Integer.parseInt(parser.nextText()));
		      } else if("loginid".equals(tag)) { 		//loginidタグの場合
		    	 snsStarus.setLoginId(parser.nextText());
		      }else if("password".equals(tag)){			//passwordタグの場合
				 snsStarus.setPassword(parser.nextText());
			  }else if("modified".equals(tag)) { 		//Modifiedタグの場合
				 snsStarus.setModified(Long.parseLong(parser.nextText()));
		      }break;

		      //テキスト
		    case XmlPullParser.TEXT:
		        // TEXT events reach here only for text that nextText has not consumed, such as
		        // whitespace or unknown elements. They are logged and ignored.
		        Log.d("XML:ELEM", "END");
		        break;
		    default:
		        break;
		      }

		      eventType = parser.next();
		    }
	    } catch (MalformedURLException e) {
	    	return null;
	    } catch (IOException e) {
	    	return null;
	    } catch (XmlPullParserException e) {
	    	return null;
	    } finally {
	    	// The finally block runs on success and on each null return. It closes the stream if
	    	// it was opened and shuts down the client's connections.
	    	if (in != null) {
	    		try {
	    			in.close();
	    		} catch (IOException e) {
	    			Log.d("XML:CLOSE", e.toString());
	    		}
	    	}
	    	httpclient.getConnectionManager().shutdown();
	    }
	    return snsStarus;

	 }
}
