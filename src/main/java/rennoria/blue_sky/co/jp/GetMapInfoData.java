/*
 * Reads map text either from app assets or from a folder on external storage, joining all lines
 * into one string, and pulls tagged values out of it. Header values are found by a "Key=" marker
 * and end at the next "&amp;". Numbered lists use "Name[i] = " markers whose bodies are split on
 * "&end;" into integers. getTMXMapName walks a directory, reads each .tmx file and builds one row
 * per map: its file name followed by one string per header tag.
 */
package rennoria.blue_sky.co.jp;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GetMapInfoData {
	/**専用タグ*/
	private static final String[]infoTagText =
	{		"BgmTitle=","ClearTime=","Concept=","CreateTime=","MapName=","RegistAbleFlg=","DarkMapFlg=","BgColor=","Uid=","MapId="};
	public static String 	TAG_COMMENT1			= "<!-- ";
	public static String  	TAG_COMMENT2			= " -->";
	private static final String	endTag				= "&amp;";
	private static final String	com					= "&end;";
	private static final String	soundEffectTag		= "SEList[";
	private static final String	ItemInBoxTag		= "ItemInBoxList[";
	private static final String	hintTag				= "HintList[";
	private static final String  chgBgmTag			= "ChgBgmList[";
	/**
	 * Set to true by getTMXMapName when the directory listing succeeds, and to false when
	 * file.list() returns null.
	 */
	private boolean mapGetFlg 						= false;
	/**
	 * Fixed number of ChgBgmList and SEList rows scanned; every index below it yields a row even
	 * when the map omits it.
	 */
	private int BGM_LENGTH = 20;
	private int SE_LENGTH = 20;

	/**
	 * 外部ストレージのマップファイル名とマップ情報を取得
	 * @param str
	 * @return
	 * @throws IOException
	 */
	private ArrayList<ArrayList<String>> getTMXMapName(
			String str ) throws IOException {
		ArrayList<ArrayList<String>> alist = new ArrayList<ArrayList<String>>();
		ArrayList<String> dirList = new ArrayList<String>();
		// マップデータ取得
		File sdcardDir = Environment.getExternalStorageDirectory();

		dirList.add(sdcardDir.getPath());

		// file.list() is null when this path is not a readable directory, which sends control to
		// the else branch with an empty result.
		File file = new File(sdcardDir + "/mapeditor/" + str);
		int fileIndex = 0;
		if(file.list() != null){
			mapGetFlg = true;
			String[] fname = file.list();
	    	int mapIndex = 0;
	    	while(fname.length > fileIndex) {
	    		String s = file.getPath()+"/"+fname[fileIndex];
	    		File f = new File(s);
	    		// Only entries ending in "tmx" get a row. mapIndex counts just those, so
	    		// alist.get(mapIndex) is always the row added on the line below, while fileIndex
	    		// counts every entry.
	    		if(f.getName().endsWith("tmx")){
		    		alist.add(new ArrayList<String>());
		    		alist.get(mapIndex).add(f.getName());
		    		String tmxfile = getTMXFileOnText(s);
		    		alist = getMapInfoFromTMXText(alist,tmxfile,mapIndex);
		    		mapIndex++;
	    		}
	    		fileIndex++;
	    	}
	    	return alist;
		}

		else {
			mapGetFlg = false;
			return alist;
		}
	}

	//マップ情報から各専用タグの値を取得
	  public ArrayList<ArrayList<String>> getMapInfoFromTMXText(ArrayList<ArrayList<String>> list,String tmxfile,int n){
			ArrayList<String>textData = new ArrayList<String>();
			String tagvalue;
			ArrayList<ArrayList<String>> alist = list;
	    	for(int i=0;i<infoTagText.length;i++){
	    		tagvalue ="";
	    		// Without any "<!--" in the text every tag gets "", so each row always grows by
	    		// exactly infoTagText.length entries and the columns stay aligned. If a tag is
	    		// present but no "&amp;" follows it, indexOf gives -1 and substring throws.
	    		if(tmxfile.indexOf("<!--") != -1){
	    			// A value runs from just after its tag up to the next "&amp;", e.g.
	    			// "MapName=abc&amp;" gives "abc".
	    			if(tmxfile.indexOf(infoTagText[i]) != -1)
	    				tagvalue = tmxfile.substring(tmxfile.indexOf(infoTagText[i])+infoTagText[i].length(), tmxfile.indexOf(endTag,tmxfile.indexOf(infoTagText[i])+infoTagText[i].length()));
	    		}
	    		alist.get(n).add(tagvalue);
	    	}
	    	return alist;
	  }

	public String getTMXFileOnText(AssetManager assetManager,String fileName) throws IOException{
		String file = "";
		try {
			// ファイル読み込み
			InputStream inputStream = assetManager.open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader br = new BufferedReader(inputStreamReader);

			String str;
			while((str=br.readLine()) != null) {
				// readLine strips line endings, so lines are joined with no separator and later
				// searches run over one long string.
				file += str;
			}
			br.close();
			inputStreamReader.close();
			inputStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return file;

	}

	public String getTMXFileOnText(String filename) throws IOException{
		String file = "";
		FileReader fileReader = new FileReader(filename);
		BufferedReader br = new BufferedReader(fileReader);
		String str;
		while((str=br.readLine()) != null) {
			// Same joining as the asset version, but reading from a file path.
			file += str;
		}
		br.close();
		fileReader.close();

		return file;

	}

	/**
	 * マップテキストからSE情報のリストを取得
	 * @param mapText
	 * @return
	 */
	public ArrayList<ArrayList<Integer>> getSoundEffectListFromTMXText(String mapText)
	{

		ArrayList<ArrayList<Integer>> seList = new ArrayList<ArrayList<Integer>>();

		for( int i = 0 ; i < SE_LENGTH ; i++ ) {
			// i行のSEListを作成。
			seList.add(new ArrayList<Integer>());

			String seStrList[] = new String[3];
			// マップに記述されたSE情報を取得
			String indexValue = soundEffectTag + Integer.toString(i) + "] = ";

			// For i = 3 the key is "SEList[3] = ", and a body "5&end;2&end;7&amp;" gives [5, 2,
			// 7]. A missing key gives [-1, -1, -1]. An empty or non-numeric part makes parseInt
			// throw.
			int index = mapText.indexOf(indexValue);
			if(index!=-1){
				seStrList = mapText.substring(index+indexValue.length(), mapText.indexOf("&amp;", index)).split("&end;");
			}else{
				for( int j = 0 ; j < 3 ; j++ ) {
					seStrList[j] = "-1";
				}
			}
			for(int j=0;j<seStrList.length;j++){
				seList.get(i).add(Integer.parseInt(seStrList[j]));
			}
		}

		return seList;
	}

	public ArrayList<ArrayList<Integer>> getChgBGMListFromTMXText(String mapText)
	{

		ArrayList<ArrayList<Integer>> bgmList = new ArrayList<ArrayList<Integer>>();
		for( int i = 0 ; i < BGM_LENGTH ; i++ ) {
			// i行のBGM変更リストを作成。
			bgmList.add(new ArrayList<Integer>());

			String bgmStrList[] = new String[3];
			// マップに記述されたBGM変更情報を取得
			String indexValue = chgBgmTag + Integer.toString(i) + "] = ";

			int index = mapText.indexOf(indexValue);
			if(index!=-1){
				bgmStrList = mapText.substring(index+indexValue.length(), mapText.indexOf("&amp;", index)).split("&end;");
			}else{
				for( int j = 0 ; j < 3 ; j++ ) {
					bgmStrList[j] = "-1";
				}
			}
			for(int j=0;j<bgmStrList.length;j++){
				// Unlike the SE list, empty parts become -1, so "&end;4" gives [-1, 4].
				// String.split drops trailing empty parts, so they never reach this check.
				if(bgmStrList[j].equals("")){
					bgmList.get(i).add(-1);
				}else{
					bgmList.get(i).add(Integer.parseInt(bgmStrList[j]));
				}
			}
		}

		return bgmList;
	}

	public ArrayList<ArrayList<Integer>> getItemInBoxListFromTMXText(String mapText)
	{

		ArrayList<ArrayList<Integer>> iibList = new ArrayList<ArrayList<Integer>>();
		int i=0;
		// 宝箱IDの文字列配列
		String [] iibStrList;
		// マップに定義された宝箱IDの数だけ回す
		while(true){
			// マップに記述された宝箱IDを取得
			String indexValue = ItemInBoxTag + Integer.toString(i) + "] = ";

			int index =mapText.indexOf(indexValue) ;
			// Scanning stops at the first missing index, so entries 0, 1, 3 yield only two rows.
			// Rows are added in step with i, so get(i) is the new row.
			if(index==-1){break;}
			iibList.add(new ArrayList<Integer>());
			iibStrList=mapText.substring(index+indexValue.length(), mapText.indexOf("&amp;", index)).split("&end;");
			for(int j=0;j<iibStrList.length;j++){
				iibList.get(i).add(Integer.parseInt(iibStrList[j]));
			}
			i++;
		}

		return iibList;

	}

	/**
	 * TMX情報からマップ情報を取得
	 * @param file
	 * @return
	 */
	  public static String getMapInfoFromText( String file){
	    	String DATA = "";
	    	int point1 = file.indexOf(TAG_COMMENT1) ;
		    // When point1 is -1, indexOf treats the negative start as 0, but the result is then
		    // ignored. The returned text lies between the first "<!-- " and the next " -->", so
		    // "<!-- MapName=a&amp; -->" gives "MapName=a&amp;".
		    int point2 = file.indexOf(TAG_COMMENT2,point1) ;

		    if(point1 != -1)
		    	DATA = file.substring(point1+TAG_COMMENT1.length(),point2) ;

	    	return DATA;
	    }
}
