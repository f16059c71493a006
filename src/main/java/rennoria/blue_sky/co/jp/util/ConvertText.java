/*
 * Static text helpers with no state of their own: a charset round trip, two validity checks on
 * user text, a multiply-and-truncate mapping of a long id, a reversible comma-separated char-code
 * shift (code and decode), and extraction of the rest of a line after a tag. Each method works
 * only on its arguments and KEY01.
 */
package rennoria.blue_sky.co.jp.util;

import java.io.UnsupportedEncodingException;

/**
 * 文字列を色々な方法で捏ね繰り回す機能
 *
 */
public class ConvertText {
	
	private static final int KEY02 = 3;
	private static final long KEY01 = 11514545323112L;

	/**
	 * 文字列のエンコード
	 * @return 変換された文字列
	 */
	public static String encode(String data, String type) {
		String result = "";
		try {
			// The text is turned into bytes in the named charset and back again. An unknown
			// charset name prints the trace and returns "".
			byte[] encode = data.getBytes(type);
			result = new String(encode, type);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  result;
	}
		
	/**
	 * テキストをチェックの可否判定
	 * @param テキスト
	 * @param 文字数制限
	 * @return チェック結果(true,false)
	 */
	public static boolean cheakEdit(String message, int limit) {
		boolean checkCmtFlg = false;
		String cheakstr = message;
		// Half-width spaces, full-width spaces, newlines and tabs are removed before counting, so
		// the limit applies to the remaining characters only.
		cheakstr = cheakstr.replaceAll(" ","").replaceAll("　", "").replaceAll("\\n", "").replaceAll("\t", "");
		
		// true means a problem: nothing left, or too long. For example, " a b " with limit 1
		// becomes "ab", length 2 > 1, so the result is true.
		if(cheakstr.equals("")){
			checkCmtFlg = true;
		}else if(cheakstr.length() > limit){
			checkCmtFlg = true;
		}
		return checkCmtFlg;
	}
	
	/**
	 * テキストをチェックの可否判定
	 * @param テキスト
	 * @return チェック結果(true,false)
	 */
	public static boolean strCheck(String message) {
		
			//コメント文を分割していく。
			String[] checkComment = (message + ";").split("\n");
			boolean checkCmtFlg = true; //初期は可（問題があればfalseにする）
		
			if(!message.equals("") ){ // 文が入っているかどうか
				String errMsgChkStr = message; // コメント内容をいれとく。
				errMsgChkStr = errMsgChkStr.replaceAll(" ", "").replaceAll("　", "").replaceAll("\n", "");//空白チェック

				if(errMsgChkStr.equals("")){//空白のみ
					checkCmtFlg = false;
				}
				// This uses the raw length, so spaces and newlines count toward the 100.
				if(message.length() > 100){//文字数（最大100文字）
					checkCmtFlg = false;
				}
				
				String min = new String(); 
				min = min.concat(message); 
				// Only newlines are dropped here. For example, "a\nb" gives "ab" with length 2 and
				// passes.
				min = min.replaceAll("\\n", "");//改行を除いて2文字未満はエラー
				if(min.length() >= 2){ //長さ
				}else{
					checkCmtFlg = false;
				}
			
				// checkComment came from message plus ";" split on newlines. The ";" stops split
				// from dropping trailing empty lines, so nine or more newlines (ten pieces) fail.
				if(checkComment.length < 10){
				}else{
					checkCmtFlg = false;
				}
			
				// The text is scanned in fixed 21-character chunks. A chunk fails only if it is a
				// full 21 characters of ASCII letters and digits. A shorter last chunk, or the
				// empty chunk when ichi reaches the length, never fails.
				for(int ichi = 0; ichi<=message.length();  ichi = ichi + 21){
					String msgBunkatsu;
					if(ichi + 21 >= message.length()){
						msgBunkatsu = message.substring(ichi, message.length());
					}
					else{
						msgBunkatsu = message.substring(ichi, ichi + 21);	
					}
	
					if(msgBunkatsu.matches("[0-9a-zA-Z]+") && msgBunkatsu.length() > 20){
						checkCmtFlg = false;
					}
				}
			}else{
				checkCmtFlg = false; //空文字→エラー
			}
			
			return checkCmtFlg;
	}
		
	/**
	 * UIDを変換
	 * @return 変換されたID
	 */
	public static long convertUid(long uid) {
		// The long product wraps on overflow, and a negative product skips the loop unchanged. For
		// example, uid 1 gives 11514545323112, which is divided by 10 four times to 1151454532.
		long id = uid * KEY01;
		while(id > 10000000000L){
			id = id / 10;
		}
		return id;
	}
	
	public static String code(String data){
		String encodeData = "";
		for(int i = 0; i < data.length(); i++){
			// Each char code plus 3 is written in decimal with a trailing comma. For example, "AB"
			// becomes "68,69,".
			int longData = data.charAt(i) + 3;
			encodeData += String.valueOf(longData)+ ",";
		}
		return encodeData;
	}
	
	public static String decode(String data){
		String decodeData = "";
		// split drops the empty piece after the final comma, so "68,69," decodes to "AB". A
		// non-numeric piece, or "" itself, throws NumberFormatException.
		String[] listData = data.split(",");
		for(int i = 0 ; i < listData.length ; i++){
			int longData = (int) Integer.parseInt(listData[i]);
			char[] charData = {(char)(longData - 3)};
			decodeData += new String(charData);
		}
		return decodeData;
	}
	/**
	 * タグの後ろの文字列を行末まで取り出す
	 * @return タグを取得して返す
	 */
	public static String pickOutTag(String text, String tag) {
		String result = null;
		try{
			// The tag is used as a regex, and the text between its first and second match is
			// trimmed. For example, "name: Bob\nage: 3" with tag "name:" yields "Bob". A missing
			// tag or any exception leaves null.
			result = text.split(tag)[1].trim();
			if(result.indexOf("\n") != -1){
				result = result.substring(0, result.indexOf("\n"));
			}
		}catch (Exception e) {
		}
		return result;
	}
	
}
