package jp.co.renravia.gm2lib;

/*
 * 共通オブジェクト定数クラス
 */
public class  Common{
	
	// アプリのインテントから渡されるオブジェクト
	public static final String 	INTENT_GAME_MODE = "gameMode";	//ゲームモード
	public static final String 	INTENT_STAGE_MODE = "stageMode";//ステージモード
	/**
	 * The key is "stageNum", not the constant's name, so the receiving side must read this exact
	 * string.
	 */
	public static final String 	INTENT_INTERNAL_STAGE_NO = "stageNum";
	
	public static final String 	INTENT_MAPDATA = "mapdata"; 	//マップデータ
	public static final String 	INTENT_CLOCK ="clock";			//時計数
	public static final String 	INTENT_WAND ="wand";			//魔法数
	public static final String 	INTENT_POISON = "poison";		//毒数
	public static final String 	INTENT_BEER ="beer";			//ビールの数
	public static final String 	INTENT_COIN = "coin";			//コインの数
	public static final String 	INTENT_DRUG = "drug";			//麻薬の数
	public static final String	INTENT_RETRY = "retry";			//リトライ
	
	// アプリでインテントに渡すオブジェクト
	public static final String 	INTENT_CLEAR_TIME = "clearTime";	//クリアタイム
	public static final String 	INTENT_TIMELEFT = "timeLeft";   //カウントダウンタイマー
	
	// ステージ数
	public static int STAGE_MAX = 30;
	
	// ゲームモード
	public static final int GAMEMODE_STORY		=	0;
	/**
	 * playGame puts these values into the launch intent unchanged, so the numbers themselves are
	 * what the game receives.
	 */
	public static final int GAMEMODE_SELECTSTAGE	=	1;
	public static final int GAMEMODE_MAPEDITOR	=	2;
	
	// ステージモード
	public static final int STAGEMODE_TUTORIAL	=	0;	// チュートリアル
	/**
	 * These ints are sent under INTENT_STAGE_MODE by both playGame and selectStageGame.
	 */
	public static final int STAGEMODE_MAIN		=	1;  // メイン本編
	public static final int STAGEMODE_EXTRA		=	2;  // エクストラステージ
	public static final int STAGEMODE_EDIT		=	3;  // 自作ステージ
	
	// 以下、アプリ内で使う変数
	private boolean activityFinish;
	
	/**
	 * This field is per instance, not static: each Common object starts at 10 and keeps its own
	 * value.
	 */
	private int SPEED = 10;
	
	/**
	 * @param activityFinish the activityFinish to set
	 */
	public void setActivityFinish(boolean activityFinish) {
		this.activityFinish = activityFinish;
	}

	/**
	 * @return the activityFinish
	 */
	public boolean isActivityFinish() {
		return activityFinish;
	}

	/**
	 * @param sPEED the sPEED to set
	 */
	public void setSPEED(int sPEED) {
		SPEED = sPEED;
	}

	/**
	 * @return the sPEED
	 */
	public int getSPEED() {
		return SPEED;
	}

}
