package jp.co.renravia.gm2lib;

/**
 * Base64 for the layer data that Ce2Convert stores in ce2map_tbl: the standard alphabet with
 * padding and without line breaks, as in the seed maps of DatebaseHelper.
 */
public class Base64 {

	private Base64() {
	}

	/**
	 * Returns the Base64 text of data as ASCII bytes, so new String(encode(data)) is the text.
	 */
	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}
}
