/*
 * Holds the server addresses, file names and language codes used by the app. Most server addresses
 * come as two-entry arrays with the test URL at index 0 and the release URL at index 1, and
 * getUrlIndex picks the slot from AppMode.mode. Language-dependent values use a second index from
 * getLocaleIndex: 0 for a Japanese default locale, 1 for any other. setMlLangURL, numberFormat and
 * utfEncode are string helpers for building request URLs and file names.
 */
package jp.co.renravia.rennoria.app_config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class Url {
	public static final String MARKET_URL = "http://market.android.com/search?q=pname:rennoria.renravia.co.jp";

	private static final String VERSION_CODE_URL = "http://webapp.example/version.html";
	private static final String TEST_VERSION_CODE_URL = "http://webapp-test.example/version.html";

	/**
	 * マニュアル画面URL
	 */
	private static final String MANUAL_URL = "http://youtu.be/KVOBonUgQJQ?list=UUtRdJ_RTQbZfhigv19Gtajw";
	private static final String TEST_MANUAL_URL = "http://youtu.be/KVOBonUgQJQ?list=UUtRdJ_RTQbZfhigv19Gtajw";
	/**
	 * Every URL pair in this class keeps the order test then release, so getUrlIndex can select
	 * from any of them.
	 */
	public static String[] MANUAL = { TEST_MANUAL_URL, MANUAL_URL };

	public static final String CE2_MOVIE = "rennoria.renravia.co.jp/CE2_MOVIE";
	private static final String MOVIE_DOWNLOAD_URL = "http://data.example/voice/";
	private static final String TEST_MOVIE_DOWNLOAD_URL = "http://data-test.example/voice/";
	public static String[] MOVIE_URL = { TEST_MOVIE_DOWNLOAD_URL,
			MOVIE_DOWNLOAD_URL };

	public static String[] VERSION_CODE = { TEST_VERSION_CODE_URL,
			VERSION_CODE_URL };
	private static final String TEST_MASSAGE_URL = "http://api-test.example/messages/text?language=";
	private static final String MASSAGE_URL = "http://api.example/messages/text?language=";
	/**
	 * The caller appends a language code ("ja" or "en") after "language=".
	 */
	public static final String[] MESSAGE = { TEST_MASSAGE_URL, MASSAGE_URL };

	private static final String TEST_PLAYLOG_URL = "http://webapp-test.example/plays/add";
	private static final String PLAYLOG_URL = "http://webapp.example/plays/add";
	public static final String[] PLAYLOG = { TEST_PLAYLOG_URL, PLAYLOG_URL };

	public static final String STAFFROLL = "staffroll";

	public static final String ENGLISH = "en";
	public static final String JAPAN = "ja";

	public static final String[] FILE_LIST = { "stage_01", "stage_02",
			"stage_03", "stage_04", "stage_05", "stage_11", "stage_12",
			"stage_13", "stage_14", "stage_15", "stage_16", "stage_17",
			"stage_18", "stage_21", "stage_22", "stage_23", "stage_24" };

	/**
	 * Both size tables have 32 entries, each starting with 0, so one index points to the matching
	 * slot in either language.
	 */
	private static final int[] MOVIE_FILE_SIZE_JP = { 0, 622841, 399331,
			814885, 689073, 748109, 397500, 2180567, 921978, 1185600, 1037745,
			639272, 1107856, 704856, 446221, 1208919, 856773, 465125, 630036,
			875447, 979304, 651098, 781319, 962086, 862249, 560229, 755315,
			1379562, 2647302, 2645948, 1898409, 1040082 };

	private static final int[] MOVIE_FILE_SIZE_EN = { 0, 581427, 353613,
			777034, 625765, 646628, 361322, 1943557, 914912, 1098801, 938721,
			566483, 1133634, 688291, 406541, 1139010, 828762, 446279, 627282,
			788939, 882034, 684027, 778126, 922261, 740955, 537132, 782574,
			1390281, 2514114, 2523728, 1623799, 1041916 };

	/**
	 * Row order matches LOCALE: row 0 Japanese, row 1 English, so getLocaleIndex selects the row.
	 */
	public static int[][] MOVIE_FILE_SIZE = { MOVIE_FILE_SIZE_JP,
			MOVIE_FILE_SIZE_EN };

	public static final String MOVIEFILE_PREFIX = "voice_";
	public static final String HTML = ".html";
	public static final String MP4 = ".ce2mp4";
	public static final String MP3 = ".mp3";

	public static final String DownLoadMP4 = ".mp4";

	/**
	 * ファイル名のつなぎ文字
	 */
	public static final String PUNCTUARION = "_";

	public static final String PATH = "file:///android_asset/";

	public static final String VOICE = "voice";

	/**
	 * The order must stay Japanese then English, because getLocaleIndex returns 0 only for
	 * Japanese.
	 */
	public static String[] LOCALE = { Url.JAPAN, Url.ENGLISH };

	public static final String MY_LANG = "/?ml_lang=";

	public static String setMlLangURL(String url) {

		url += MY_LANG;
		url += LOCALE[getLocaleIndex()];

		return url;
	}

	/**
	 * Compares only the language part of the default locale. "ja" gives 0, and every other
	 * language gives 1 (English).
	 */
	public static int getLocaleIndex() {
		int localeIndex = 0;
		Locale locale = Locale.getDefault();

		if (!locale.getLanguage().equals(JAPAN)) {
			localeIndex = 1;
		}
		return localeIndex;
	}

	/**
	 * The older screens' account, ranking and BGM purchase server: index 0 test, 1 release
	 * (getUrlIndex).
	 */
	private static final String TEST_SNS_URL = "http://sns-test.example";
	private static final String SNS_URL = "http://sns.example";
	public static final String[] LOGIN = { TEST_SNS_URL + "/login", SNS_URL + "/login" };
	public static final String[] LOSTPASSWORD = { TEST_SNS_URL + "/lostpassword", SNS_URL + "/lostpassword" };
	public static final String[] WANDROID_TOP = { TEST_SNS_URL + "/", SNS_URL + "/" };
	public static final String[] RANKING = { TEST_SNS_URL + "/ranking", SNS_URL + "/ranking" };
	public static final String[] STAGE_RANKING = { TEST_SNS_URL + "/ranking/stage_add", SNS_URL + "/ranking/stage_add" };
	public static final String[] TOTAL_RANKING = { TEST_SNS_URL + "/ranking/total_add", SNS_URL + "/ranking/total_add" };
	public static final String[] ADD_COMMENT = { TEST_SNS_URL + "/ranking/comment_add", SNS_URL + "/ranking/comment_add" };
	public static final String[] GET_BUY_BGM_CHECK = { TEST_SNS_URL + "/bgm_check/get", SNS_URL + "/bgm_check/get" };
	public static final String[] SUBMIT_BUY_BGM_CHECK = { TEST_SNS_URL + "/bgm_check/submit", SNS_URL + "/bgm_check/submit" };

	/** Folder of the BGM packs: + type folder + "/stage_01.zip". */
	public static final String[] STAGE_BGM_PATH = { "http://bgm-files.example/stage_bgm/",
			"http://bgm-files.example/stage_bgm/" };
	/** The least size in bytes of each BGM type's pack (free, type 1, type 2). */
	public static final int[] FILE_LENGTH_MP3 = { 2048, 2048, 2048 };

	/** Index of the server in the URL pairs: the release one unless the app is in debug mode. */
	public static int getUrlIndex() {
		// Returning the mode directly works only because DEBUG is 0 and RELEASE is 1, the same
		// slots as test and release in each pair. With mode RELEASE it returns 1.
		return AppMode.mode;
	}

	/** Two-digit file number: 1 -> "01". */
	public static String numberFormat(int number) {
		// Locale.US keeps ASCII digits whatever the device locale. Values over 99 are not cut, so
		// 123 gives "123", and -1 gives "-1".
		return String.format(Locale.US, "%02d", number);
	}

	/** URL-encodes a form value as UTF-8. */
	public static String utfEncode(String text) {
		try {
			// Every Java platform must support UTF-8, so the catch only wraps a case that cannot
			// occur as an unchecked error. Spaces come out as "+".
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
