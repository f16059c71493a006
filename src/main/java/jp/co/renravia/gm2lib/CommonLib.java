package jp.co.renravia.gm2lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.Window;

import java.util.ArrayList;

public class CommonLib {

	private static final String TAG = "CommonLib";
	
	
	// インテントに渡すオブジェクト
	public static final int GAME_MODE = 0;			//ゲームモード
	public static final int INTERNAL_STAGE_NO = 1;	//ステージNo(ゲーム内参照用)
	public static final int STAGE_MODE = 2;			//ステージモード
	public static final int DISPLAY_STAGE_NO = 3;	//ステージNo(画面表示用)
	
	/**
	 * Splits a number into decimal digits, least significant first: 305 gives [5, 0, 3]. An input
	 * of 0 gives [-1], because splitLastDigit marks zero with -1. Negative input gives negative digits, so
	 * -12 gives [-2, -1].
	 */
	public static ArrayList<Integer> keta(int suuji) {

		int[] kekka;

		ArrayList<Integer> kazuhai = new ArrayList<Integer>();

		do {
			kekka = splitLastDigit(suuji);
			kazuhai.add(kekka[0]); // １桁目は配列に格納
			suuji = kekka[1]; // ２桁目以降を次の計算用の元の数にセット

		} while (kekka[1] != 0); // ２桁目以降の数字がなくなるまで繰り返し

		return kazuhai;
	}

	// ＜＜＜１桁取るメソッド＞＞＞
	private static int[] splitLastDigit(int suuji) {
		int amari; // 元の数を10で分けた時の余り(1桁目の数)
		int shou; // 元の数を10で分けた時の商(2桁目以降)

		int[] ketasuu = new int[2];

		// 数字を１桁ずつ取る
		if (suuji != 0) {
			amari = suuji % 10;
			shou = suuji / 10;

			ketasuu[0] = amari; // １桁ぶん配列に格納
			ketasuu[1] = shou; // ２桁目以降
		} else {											// 元の数字がなくなっちゃったときの処理
			// -1 means "no digit". keta only reaches this when called with 0, since it stops as
			// soon as the quotient becomes 0.
			ketasuu[0] = -1;
			ketasuu[1] = 0;
		}
		return ketasuu;
	}

	/**
	 * 画面ステータスバーの高さを取得
	 * @param activity
	 * @return ステータスバーの高さ
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect outRect = new Rect(); 
		Window window = activity.getWindow(); 
		window.getDecorView().getWindowVisibleDisplayFrame(outRect); 
		// The top of the visible frame is taken as the bar height, so the result depends on the
		// window's layout at the moment of the call.
		return outRect.top; 
	}
	
	/**
	 * ゲーム（はちゃめちゃエスケープ２）を起動する
	 * @param 		stageMode;ステージモード
	 * @param 		stageNo：ステージNo
	 * @param 		mapData：マップデータ	
	 * @return 		-1:エラー　0：成功
	 */
	public static int playGame(Activity mActivity, int gameMode, int stageMode, int stageNo, String mapData){
		
		// The game is launched by explicit component in another package. If that app is not
		// installed, startActivityForResult throws ActivityNotFoundException and -1 is returned.
		Intent gameIntent = new Intent();
		
		// はちゃめちゃエスケープ２
		gameIntent.setClassName("rennoria.renravia.co.jp", "jp.co.renravia.rennoria.GreatMission2SimpleLayoutGameActivity");
				
		gameIntent.putExtra(Common.INTENT_GAME_MODE, gameMode);		  // ゲームモード
		gameIntent.putExtra(Common.INTENT_STAGE_MODE, stageMode);	  // ステージモード
		gameIntent.putExtra(Common.INTENT_INTERNAL_STAGE_NO, stageNo);// ステージNo
		gameIntent.putExtra(Common.INTENT_MAPDATA, mapData);		  // マップデータ
		
		int RESULT_ERROR = -1;
		int RESULT_OK = 0;
		// Request code 123 lets onActivityResult tell game results apart from stage-select
		// results, which use 456.
		int REQUEST_CODE = 123;
		
		try {
			//ActivityForResultを使用してActivity起動
			mActivity.startActivityForResult(gameIntent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "はちゃめちゃ２が起動できない");
			return RESULT_ERROR;
		}
		
		return RESULT_OK;
		
	}
	
	public static int selectStageGame(Activity mActivity,  int stageMode){
		Intent selectStageIntent = new Intent();
		
		// ステージセレクトゲーム。保存用
		final int RESULT_ERROR = -1;
		final int RESULT_OK = 0;
		final int REQUEST_CODE = 456;
		
		// This class name sits in package rennoria.renravia.co.jp, unlike the game activity's
		// jp.co.renravia.rennoria.
		selectStageIntent.setClassName("rennoria.renravia.co.jp", "rennoria.blue_sky.co.jp.SelectStageFragmentActivity");
		
		selectStageIntent.putExtra(Common.INTENT_STAGE_MODE, stageMode);
		
		try {
			//ActivityForResultを使用してActivity起動
			mActivity.startActivityForResult(selectStageIntent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// When launching fails, the store page for the game is opened instead. Index 0 is the
			// only entry in APP_ID.
			shareAppDl(0, mActivity);
			e.printStackTrace();		
			Log.d(TAG, "はちゃめちゃ２が起動できない" );	
			return RESULT_ERROR;
		}
		return RESULT_OK;
		
	}
	
	public static void shareAppDl(int albaitoIntent, Activity activity){
		// マーケットのアプリページを開く
		String[] APP_ID = { "rennoria.renravia.co.jp" }; 
		String strMarketUri = "market://details?id=";
		
		// albaitoIntent indexes APP_ID, which has a single entry. Only 0 is valid; any other value
		// throws ArrayIndexOutOfBoundsException.
		Uri marketUri = Uri.parse(strMarketUri + APP_ID[albaitoIntent]);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		activity.startActivity(marketIntent);
		
	}
}
