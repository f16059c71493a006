package app_config.blue_sky.co.jp;

/**
 * 開発モードの管理
 * 開発者のみ手動で変更するものなので 
 * ソースを見たほうが早い
 *
 */

public class Mode {
	/* BGM */
	/** midi発信方式 */
	public static final int BGM_TYPE_MIDI = -1;
	/** ModePlayer分けて */
	public static final int BGM_TYPE_ONE = 1;
	/** BGMSoundとして */
	public static final int BGM_TYPE_TWO = 2;
	/** Mode限定、ModePlayer切り分けて */
	public static final int BGM_TYPE_ZERO = 0;
	
	/** 有効 */
	public static final int ON = 1;
	/** 無効 */
	public static final int OFF = 0;
	
	/** タイルのサイズ モード */
	public static final int BIG = 1;
	/** タイルのサイズ モード */
	public static final int SMALL = 0;
	
	
	/**
	 * Final flags are compile-time constants copied into every class that reads them, so changing
	 * one needs a full rebuild; CAN_STAGESELECT and BGM_TYPE_2_RELEASE stay settable at runtime.
	 */
	public static final boolean FLG_EXTRA = true;
	/** ステージセレクト可能か？ */
	public static 	  boolean CAN_STAGESELECT = false;
	
	/** デバッグ中か? */
	public static final boolean IS_DEBAG = false;
	
	
	/** RELEASE_BGM_AFTER_FOCUS_ON */
	public static 	  boolean BGM_TYPE_2_RELEASE = false;
	/** KeyBoard OK */
	public static final boolean KEY_BOARD = false;
	public static final boolean MAP_EDITER = false;
	
	public static final boolean TEST = false;
}
