/*
 * Builds movie URLs and local movie file paths from a locale and stage number, maps stored stage
 * values to displayed numbers, and fills three ImageViews with a stage label. The URL and the
 * local path share the "voice_" plus numberFormat(stageNo) file name. They differ in base, in
 * where the locale comes from and in extension. isMovieFile checks the local path.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import jp.co.renravia.commonlib.SkyLib;
import jp.co.renravia.rennoria.MyConstants;
import jp.co.renravia.rennoria.app_config.Url;

public class CommonLib {
	/**
	 * 動画のURLを生成する
	 */
	public static String createMovieUrl(String locale, int stageNo){
		//ベースアドレス
		String baseAddress = Url.MOVIE_URL[1];

		//言語
		String path1 = locale + "/";

		//ステージ番号からファイル名を生成
		String path2 = "voice_" + SkyLib.numberFormat(stageNo);

		// For locale "ja" and stage 5, this yields MOVIE_URL[1] + "ja/voice_" + numberFormat(5) +
		// ".mp4".
		return  baseAddress + path1 + path2 + ".mp4";
	}
	
	/**
	 * 動画の再生パスを生成する
	 * @return
	 */
	public static String playMoviePath(int stageNo){
		//ベースアドレス
		File file = Environment.getExternalStorageDirectory();
		String baseAddress = file.getAbsolutePath() + "/rennoria.renravia.co.jp/CE2_MOVIE/"; //FIXME 相対パスにする

		//言語
		String path1 = Url.LOCALE[Url.getLocaleIndex()] + "/";

		//ステージ番号からファイル名を生成
		String path2 = "voice_" + SkyLib.numberFormat(stageNo);

		return  baseAddress + path1 + path2 + ".ce2mp4";
	}

	/**
	 * 動画ファイルが存在するか検証する
	 * @return
	 */
	public static boolean isMovieFile(int stageNo){
		//動画ファイル生成
		File file = new File(playMoviePath(stageNo));
		//ファイルの存在で判定
		return file.isFile();
	}
		
	/**
	 * Turns a stage value into the number shown to the player. Negative values give -stage,
	 * as the game's header shows it. Values above 30 drop 30, so 35 gives 5. Values 1 to 30 are
	 * kept, and 0 gives 0. Only stageNo[1] is returned.
	 */
	public static int convStageNo(int stage) {
		int[] stageNo = new int[2];
	
		if(stage < 0){
			//チュートリアルの処理
			//モードとステージ番号の定義
			stageNo[0] = 0;
			stageNo[1] = -stage;
		}else if(stage > 30){
			//エクストラモード
			stageNo[0] = 2;
			stageNo[1] = stage-30;
		}else if(stage != 0){
			stageNo[0] = 1;
			stageNo[1] = stage;
		}else{
			//ステージ選択の処理
			stageNo[0] = 3;
			stageNo[1] = 0;
		}
		return stageNo[1];
	}
	
	/**
	 * Fills iv[0], iv[1] and iv[2], so iv must have at least three slots, from the views whose ids
	 * are name+"0", name+"1" and name+"2". textSize picks the "game_no_" image set (0) or the
	 * "stage_" image set (1). mStageMode picks the "t", "m" or "e" mode image for iv[2].
	 */
	public static void createStageImage(Activity mActivity, ImageView[] iv,String name,int mStageMode,int stage,int textSize) {
		int mDisplayStageNo = convStageNo(stage);
		
		String[] textName = {"game_no_","stage_"};
		Resources res = mActivity.getResources();
		String packageName = mActivity.getPackageName();
		
		int[] idName = new int[3];
		for(int i = idName.length-1; i > -1; i--){
			idName[i] = res.getIdentifier(name+i, "id", packageName);			
		}
				
		String[] modeName = {"t","m","e"};
		
		iv[2] = ((ImageView) mActivity.findViewById(idName[2]));
		iv[2].setImageResource(res.getIdentifier(textName[textSize]+modeName[mStageMode], "drawable", packageName));
		
		ArrayList<Integer> keta = jp.co.renravia.gm2lib.CommonLib.keta(mDisplayStageNo);
		
		// When keta returns a single entry, a 0 is appended so that index 1 exists and iv[1] shows
		// the 0 image.
		if(keta.size()<2){
		    keta.add(0);
		}
		
		iv[1] = ((ImageView) mActivity.findViewById(idName[1]));
		iv[1].setImageResource(res.getIdentifier(textName[textSize]+String.valueOf(keta.get(1)), "drawable", packageName));
		
		iv[0] = ((ImageView) mActivity.findViewById(idName[0]));
		iv[0].setImageResource(res.getIdentifier(textName[textSize]+String.valueOf(keta.get(0)), "drawable", packageName));
		
	}
	
}
