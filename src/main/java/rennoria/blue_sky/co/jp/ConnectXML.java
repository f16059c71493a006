/*
 * Fetches data from a server with an HTTP GET through Apache HttpClient and returns it either as
 * raw bytes or as a list of records parsed from XML. Each method builds its own client, runs one
 * request and shuts the client's connection manager down on every exit path. getXML walks the
 * pull-parser events and remembers the last start tag in the static getTag. On each text event it
 * uses that tag to decide which record field the text fills, and the static tag array fixes the
 * element names and the field order.
 */
package rennoria.blue_sky.co.jp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * サーバーからXMLデータを取得するクラス
 *
 */

public class ConnectXML {

	/**
	 * Name of the last start tag seen by getXML. It is reset to empty after each text event, so
	 * whitespace text after a closing tag matches no element and is ignored.
	 */
	private static String getTag = "";

    /**
     * Element names in record order: map_id opens a record and uid closes it, so a complete record
     * holds six strings in this order.
     */
    private static final String[] tag = {"map_id","name","nickname","download","created","uid"};

    /**
     * Returns the response body of a GET to URL when the status is 200. It returns null on a
     * protocol or I/O error or on any other status. If copying the body fails, the partly filled
     * stream is still returned.
     */
    public static ByteArrayOutputStream getXMLStreamData(String URL) {
    	
    	ByteArrayOutputStream stream = null;
		HttpClient client = new DefaultHttpClient();
	    StringBuilder GetUrl = new StringBuilder();
	    GetUrl.append(URL);

	    HttpGet get = new HttpGet(GetUrl.toString());
	    ByteArrayOutputStream ostream = null;
	    HttpResponse res;

    	try {
    		res = client.execute(get);
	    } catch (ClientProtocolException e) {
	    	client.getConnectionManager().shutdown();
	    	return stream;
	    } catch (IOException e) {
	    	client.getConnectionManager().shutdown();
	    	return stream;
	    }

		int status = res.getStatusLine().getStatusCode();
    	if(status == HttpStatus.SC_OK){
	    	ostream = new ByteArrayOutputStream();
	    	try {
	    		res.getEntity().writeTo(ostream);
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    	stream = ostream;
    	}
	    client.getConnectionManager().shutdown();
	    return stream;
    }

	
	/**
	 * サーバーからXML形式のデーターを取得しArrayListに変換する
	 * @param  URL
	 * @return 1つ分のマップデータが入ったArrayList<String>のArrayList
	 */
	public static ArrayList<ArrayList<String>> getXML(String URL){
		
		// Return cases: null when the request itself throws, an empty list when the status is not
		// 200, and otherwise every record closed by a uid element, even if parsing later stops on
		// an exception.
		ArrayList<ArrayList<String>> mainList = new ArrayList<ArrayList<String>>();
        // Holds the record being built. A new list replaces it at each map_id text, so any field
        // seen before the first map_id lands in this initial list.
        ArrayList<String> subList = new ArrayList<String>();

    	HttpClient client = new DefaultHttpClient();
	    StringBuilder GetUrl = new StringBuilder();
	    GetUrl.append(URL);	    
	    
	    HttpGet get = new HttpGet(GetUrl.toString());
	    HttpResponse res;
	    
		try {
			res = client.execute(get);
		    int status = res.getStatusLine().getStatusCode();
		    if(status != HttpStatus.SC_OK){
		    	client.getConnectionManager().shutdown();
		    	return mainList;					//通信エラー
	    	}
		} catch (ClientProtocolException e) {
			client.getConnectionManager().shutdown();
			return null;				//ネットワーク接続無し
		} catch (IOException e) {
			client.getConnectionManager().shutdown();
			return null;				//ネットワーク接続無し
		}

		try {
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();
			res.getEntity().writeTo(ostream);
			
		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = factory.newPullParser();
		    
		    // ByteArrayOutputStream.toString() decodes the body with the platform's default
		    // charset.
		    parser.setInput(new StringReader(ostream.toString()) );
		    
		    //サーバーから取得したXML形式のデーターをArrayListに収める
		    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
		        switch (eventType) {
		        case XmlPullParser.START_DOCUMENT:
		            break;
		        case XmlPullParser.START_TAG:
		            getTag = parser.getName();
		            break;
		        case XmlPullParser.END_TAG:
		            break;
		        case XmlPullParser.TEXT:
		        	// map_id starts a fresh record, so the XML must list each record's other
		        	// fields after its map_id and before the next one.
		        	if(tag[0].equals(getTag)){
		        		subList = new ArrayList<String>();
	        			subList.add(parser.getText());
		            }
		            else{
		            	if(tag[1].equals(getTag)){
		            		// name and nickname arrive URL-encoded and are decoded here; for
		            		// example, "a%20b" becomes "a b".
		            		String mapName = URLDecoder.decode(parser.getText());
		            		subList.add(mapName);
		            	}
		            	else{
			            	if(tag[2].equals(getTag)){
			            		String nickName = URLDecoder.decode(parser.getText());
			            		subList.add(nickName);
			            	}
			            	else{
				            	if(tag[3].equals(getTag)){
				            		subList.add(parser.getText());
				            	}
				            	else{
					            	if(tag[4].equals(getTag)){
					            		// Keeps only the text before the first space; for example,
					            		// "abc def" gives "abc".
					            		subList.add(parser.getText().substring(0, parser.getText().indexOf(" ")));
					            	}
					            	else{
						            	if(tag[5].equals(getTag)){
						            		subList.add(parser.getText());
						            		// uid is the last field, so the record is committed
						            		// here; a record without a uid element is never added
						            		// to mainList.
						            		mainList.add(subList);
						            	}
					            	}
				            	}
			            	}
		            	}
		            }
		            getTag = "";
		        }
		    }
		    
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(ClientProtocolException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}finally{
			// Runs after normal parsing and after any caught exception, so the connection manager
			// is shut down before the method returns.
			client.getConnectionManager().shutdown();
		}
		
		return mainList;
	}
}
