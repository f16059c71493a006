/*
 * Holds one editor stage: its text and setting fields, a grid of tile IDs stored as rows of
 * Integer lists, a list of BGM-change slots, a list of item-box entries, and undo snapshots of
 * those three lists. Editing calls such as eraser, setLadder and setDoor read the grid, check
 * ranges of tile IDs, and write cells through CE2Tile.tileChange, passing this object back in. The
 * on-screen grid is two LinearLayouts of row layouts of ImageViews, one for tiles and one for
 * colored masks, addressed by row then column, so convertMapToImageView and the mask layout must
 * be in place before any view-based method runs. createUndo must run before saveMapListForUudo,
 * execUndo or execRedo, which move an index through the snapshot lists and rebuild the tile views.
 */
package jp.co.renravia.gm2lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.greatmission2lib.R;

import java.util.ArrayList;

public class MapEditorData implements Parcelable {
	//Log
	private static final String TAG = "MapEditorData";
	
	public static final String MAPDATA = "mapdata" ;
	public static final String ID = "id";
	public static final String ROWS = "rows";
	public static final String COLS = "cols";
	
	//初期データ
	private String name = "";                                  //ステージ名
	
	private String conceptEnglish = "";                        //コンセプト(英語)
	private String conceptJapanese = "";                       //コンセプト(日本語)
	private String author = "";                                //作者
	
	private int bgmTitle = 0;                                //初期BGM
	private String bgColor = "0";							   //背景色
	private String darkness = "false";						   //闇属性
	private int complete = 0;                                  //ステージのクリア状態
	
	/**
	 * Each entry is one item box on the map; eraser matches entries by row at index 1 and column
	 * at index 2 and removes the whole entry, so this list shrinks as boxes are erased.
	 */
	private ArrayList<ArrayList<Integer>> itemInBoxList = new ArrayList<ArrayList<Integer>>();
	//↑宝箱にセットしているアイテムリスト
	private ArrayList<ArrayList<Integer>> chgBgmList = new ArrayList<ArrayList<Integer>>();
	//↑設置してあるBGM
	
	private String createTime = "";                            //作成日時
	private String clearTime = "0";                            //クリアタイム
	
	//編集用変数たち
	private ArrayList<ArrayList<Integer>> mTileLayerData;                               //二次元配列のマップデータ
	private boolean FLG_GRID = true;                            //グリッド表示するかどうか

	/**
	 * Position in the undo lists of the snapshot now shown: -1 until the first saveMapListForUudo,
	 * 0 right after any save, and raised by one per undo up to 5.
	 */
	private int undovalue = -1;                                //ヤリ直し用
 	/**
 	 * Grid snapshots with index 0 newest; saveMapListForUudo keeps at most six, and undobgm and
 	 * undoibox are kept in step with it index for index.
 	 */
 	private ArrayList<ArrayList<ArrayList<Integer>>> undomap;
	private ArrayList<ArrayList<ArrayList<Integer>>> undobgm;
	private ArrayList<ArrayList<ArrayList<Integer>>> undoibox;
	/**
	 * True between the first and second tap of a ladder placement; laddercols and ladderrows hold
	 * the first tap's cell during that time.
	 */
	private boolean ladderflg = false;                         //梯子設置中のフラグ
	private int laddercols = 0;                                //はしごX
	private int ladderrows = 0;                                //はしごY
	/**
	 * Top row of the door being checked or placed; after placing, setDoor leaves it three rows
	 * below where it started.
	 */
	private int indexDoor;                               //どあ生成時Y
	
	private LinearLayout mRowsLinearLayout;                    //Editorのタイル画像の行レイアウト
	private LinearLayout mRowsMaskLinearLayout;                //Editorの押下マスク
	public final static int COLOR_OFF = 0;
	public final static int COLOR_RED = 1;
	public final static int COLOR_YELLOW = 2;
	public final static int COLOR_BLUE = 3;
	/**
	 * Indexed by the COLOR_* constants above; the colored entries use alpha 127 so the tile
	 * beneath stays visible.
	 */
	public final static int[] COLOR = {
			Color.argb(0, 0, 0, 0),         //マスクなし  透明
			Color.argb(127, 255, 0, 0),     //赤
			Color.argb(127, 255, 255, 0),   //梯子選択中  黄
			Color.argb(127, 30, 144, 255),   //青
	};
	
	/**
	 * Base cell size in pixels, read from mask cell (0,0) on a zoom while still 0, then multiplied
	 * by scale.
	 */
	int widthIV;
	int heightIV;
	float scale = 1;
	/**
	 * Zoom level in tenths; execZoom sets scale to scaleInt / 10, so 10 means 1.0.
	 */
	int scaleInt= 10;
	
	/**
	 * Rises by one on every saved edit and every redo, falls by one on every undo.
	 */
	private int mMapUpdate;
	
	
	/**
	 * With true, resets every stage field and builds 16 BGM slots of three -1 values each, e.g.
	 * [-1, -1, -1]; with false nothing here runs, so the grid stays null and both lists stay empty
	 * until set.
	 */
	public MapEditorData(Boolean flg) {
		if(flg) {
			//全く初期値の場合のみ
			id = -1;
			name = "";
			complete = 0;
			createTime = "";
			clearTime = "0";
			conceptEnglish = "";
			conceptJapanese = "";
			animationSpeed = 0;
			bgmTitle = 0;
			darkness = "false";
			bgColor = "0";
			chgBgmList = new ArrayList<ArrayList<Integer>>();
			for (int i = 0; i < 16; i++) {
				chgBgmList.add(new ArrayList<Integer>());
				for (int j = 0; j < 3; j++) {
					chgBgmList.get(i).add(-1);
				}
			}
			itemInBoxList = new ArrayList<ArrayList<Integer>>();
		}
	}
	
	private String playerId;
	private int id;
	private int animationSpeed;
	

	/**
	 * Reads values in exactly the order writeToParcel writes them; a change to one side must be
	 * mirrored on the other or every later value lands in the wrong field. Fields never written,
	 * such as playerId, the grid flag, ladder state, zoom and both layouts, come back with their
	 * initial values.
	 */
	private MapEditorData(Parcel in) {
		/** parcelable化 **/
		//初期データ
	     id = in.readInt();
	     name = in.readString();
	     conceptEnglish = in.readString();
	     conceptJapanese = in.readString();
	     animationSpeed = in.readInt();
	     author = in.readString();
	     bgmTitle = in.readInt();
	     bgColor = in.readString();
	     darkness = in.readString();
	     complete = in.readInt();
	     
		 //編集用変数
	     mTileLayerData = in.readArrayList(ArrayList.class.getClassLoader());
	     itemInBoxList  = in.readArrayList(ArrayList.class.getClassLoader());
	     chgBgmList     = in.readArrayList(ArrayList.class.getClassLoader());
	     createTime     = in.readString();
	     clearTime      = in.readString();
	     undovalue      = in.readInt();
	     undomap        = in.readArrayList(ArrayList.class.getClassLoader());
	     undobgm        = in.readArrayList(ArrayList.class.getClassLoader());
	     undoibox       = in.readArrayList(ArrayList.class.getClassLoader());
	     
	     mMapUpdate		= in.readInt();
		
	}

	@Override
	public int describeContents() {
		return 0;
	}
	


	/**
	 * Writes stage fields first, then the editing lists, then the undo lists and the update
	 * counter; the Parcel constructor relies on this exact order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		/*parcelable化*/
		//初期データ
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(conceptEnglish);
        dest.writeString(conceptJapanese);
        dest.writeInt(animationSpeed);
        dest.writeString(author);
        dest.writeInt(bgmTitle);
        dest.writeString(bgColor);
        dest.writeString(darkness);
        dest.writeInt(complete);
        
        //編集用変数
        dest.writeList(mTileLayerData);
        dest.writeList(itemInBoxList);
        dest.writeList(chgBgmList);
        dest.writeString(createTime);
        dest.writeString(clearTime);
        dest.writeInt(undovalue);
        dest.writeList(undomap);
        dest.writeList(undobgm);
        dest.writeList(undoibox);
        
        dest.writeInt(mMapUpdate);
	}

	/**
	 * Android rebuilds instances from a Parcel through this, calling the private constructor.
	 */
	public static final Parcelable.Creator<MapEditorData> CREATOR = new Parcelable.Creator<MapEditorData>() {
        public MapEditorData createFromParcel(Parcel in) {
            return new MapEditorData(in);
        }

        public MapEditorData[] newArray(int size) {
            return new MapEditorData[size];
        }
    };
    
	/*
	 * マップデータからアイテムのIDを探してカウントして教えてくれる
	 */
	public int countItemFromMap(ArrayList<ArrayList<Integer>> mapdata, int ID) {
		// Counts every cell equal to ID across all rows; each Integer cell is unboxed, so values
		// compare by number. Example: ID 5 in rows [5,1] and [5,5] gives 3.
		int count = 0;
		for (int i = 0; i < mapdata.size(); i++) {
			for (int j = 0; j < mapdata.get(i).size(); j++) {
				if (mapdata.get(i).get(j) == ID) {
					count++;
				}
			}
		}
		return count;
	}

	/*
	 * アイテムの重複使用チェック
	 */
	public int[] checkList(ArrayList<ArrayList<Integer>> list, int number) {
		//-1 の場合は存在しない
		int[] result = { -1, -1 };
		// Scans rows in order and stops at the first row that contains number, returning that row
		// and the position inside it; {-1, -1} means no row contains it. Example: 7 in
		// [[1,2],[3,7]] gives {1,1}.
		for (int i = 0; i < list.size(); i++) {
			int index = list.get(i).indexOf(number);
			if (index != -1) {
				result[0] = i;
				result[1] = index;
				break;
			}
		}
		return result;
	}


	
	/*
	 * ラダーかどうかのチェック
	 */
	public static boolean isLadder(int mGlobalTileID) {
		boolean result = false;
		// Ladder tiles are the IDs 2 through 48 inclusive; isDoor uses 61 through 96 the same way.
		if (mGlobalTileID >= 2 && mGlobalTileID <= 48) {
			result = true;
		}
		return result;
	}

	/*
	 * ドアかどうかのチェック
	 */
	public static boolean isDoor(int mGlobalTileID) {
		boolean result = false;
		if (mGlobalTileID >= 61 && mGlobalTileID <= 96) {
			result = true;
		}
		return result;
	}

	public static boolean cheackLadderOrDoor(int value){
		boolean flg = false;
		if(isLadder(value) || isDoor(value)){
			flg = true;
		}
		return flg;
	}
	/*
	 * 宝箱,BGM変更IDかどうかチェック
	 */
	public boolean cheackSpecialItem(int value){
		boolean flg = false;
		// These three IDs each have an extra entry: NOTE_OBJ in chgBgmList, the two box types in
		// itemInBoxList.
		if(value == CE2Tile.NOTE_OBJ || value == CE2Tile.STURDY_WOODEN_BOX || value == CE2Tile.IRON_BOX_CAN_BREAK){
			flg = true;
		}
		return flg;
	}
	
	/*
	 * 設置したViewのIDを算出する
	 */
	public int searchViewId(int Y, int X) {
    	// Yields X plus Y times the row count, the same value initChipImageView passes to setId.
    	// Example: 10 rows, Y=2, X=3 gives 23.
    	int ID = 0;
		for(int i = 0; i < X; i++) {
			ID = ID + 1;
		}
		for(int i = 0; i < Y; i++) {
			ID = ID + mTileLayerData.size();
		}
		
    	return ID;
	}
	
	/*
	 * マップ最外枠の設置不可のチェック
	 */
	public boolean frameCheck(int tilerows, int tilecols){
		// Row bounds come from the row count and column bounds from the width of row 0, so every
		// row is taken to be as wide as row 0.
		boolean flg = false;
		//外枠から部分の場合：trueを返す
		if (tilerows == 0
			|| tilerows == mTileLayerData.size()-1
			|| tilecols == 0
			|| tilecols == mTileLayerData.get(0).size()-1) {
			flg = true;
		}
		return flg;
	}
	
	private ArrayList<ArrayList<Integer>> formatList(int item_id, int list_index, ArrayList<ArrayList<Integer>> list) {
		// Overwrites every value in slot list_index with -1, marking it empty while keeping its
		// length; the list is changed in place and also returned.
		for (int i = 0; i < list.get(list_index).size(); i++) {
			list.get(list_index).set(i, -1);
		}
		return list;
	}
	
	public int serchClickedIndex(int tilerows, int tilecols, ArrayList<ArrayList<Integer>> list){
		// Finds the first entry whose index 1 equals tilerows and index 2 equals tilecols; returns
		// 0 when nothing matches, and throws if an entry holds fewer than three values.
		int index = 0;
		for(int i = 0; i < list.size(); i++) {
			if(list.get(i).get(1) == tilerows && list.get(i).get(2) == tilecols) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/*
	 * 消しゴム処理
	 */
	public void eraser (CE2Tile mCE2Tile, int tilerows, int tilecols, View view) {
		// The cell to erase comes from the tapped view's row and column tags.
		int pointrows = (Integer) view.getTag(R.string.rowsTag);
		int pointcols = (Integer) view.getTag(R.string.colsTag);
		//消される場所を読み込む

		int pointGlobalTileID = mTileLayerData.get(pointrows).get(pointcols);
		if (isLadder(pointGlobalTileID)) {
			// Ladder and door branches clear their whole shape; the tapped cell is then also set
			// to SPACE below.
			ladderErase(mCE2Tile, tilerows, tilecols, view);
			//はしごの場合、ladderErase　で処理
		} else if (isDoor(pointGlobalTileID)) {
			doorErase(mCE2Tile, view);
		} else if(pointGlobalTileID == CE2Tile.NOTE_OBJ){
			//BGMが設置されている場合、リストから削除する。
			ArrayList<ArrayList<Integer>> list = getChgBgmList();
			// The slot is reset in place, so the BGM list keeps its slot count.
			int list_index = serchClickedIndex(tilerows, tilecols, list);
			list = formatList(pointGlobalTileID, list_index, list);
			setChgBgmList(list);
		} else if(pointGlobalTileID == CE2Tile.STURDY_WOODEN_BOX || pointGlobalTileID == CE2Tile.IRON_BOX_CAN_BREAK){
			//宝箱が設置されている場合、リストから削除する。
			ArrayList<ArrayList<Integer>> list = getItemInBoxList();
			// Guarded because serchClickedIndex returns 0 on no match, and remove(0) on an empty
			// list would throw.
			if (list.size() != 0) {
				int list_index = serchClickedIndex(tilerows, tilecols, list);
				list.remove(list_index);
				setItemInBoxList(list);
			}
		}
		// Only a real change is written and snapshotted, so erasing an empty cell adds no undo
		// step.
		if(pointGlobalTileID != CE2Tile.SPACE) {
			mCE2Tile.tileChange(this, pointrows, pointcols, CE2Tile.SPACE);
			//1 : floorのIDを設置する
			saveMapListForUudo();
		}
	}
	
	/*
	 * ハシゴ処理
	 */
	public int setLadder(CE2Tile mCE2Tile, boolean FLG_GRID,int which, int tilerows, int tilecols) {
		// Two-tap placement returning 0 on the first tap or on success, -1 when the second tap is
		// on the start row, and -2 when the column between the taps holds a ladder, door, note or
		// box; after -1 or -2 the ladder flag stays set, so the next tap is again taken as the end
		// point.
		int flg = -1;
		if (!isLadderflg()) {
			setLadderflg(true);
			//はしごの始点を記憶する
			laddercols = tilecols;
			ladderrows = tilerows;
			// Mask 2 is COLOR_YELLOW, marking the start cell until the second tap.
			setMask(ladderrows, laddercols, 2);
			flg = 0;
		} else {
			Log.d(TAG, "ここから " + laddercols + " , " + ladderrows + "  ここまで " + tilecols + " , " + tilerows);
			/*
			 * 列が異なる場合は始点の列に揃える
			 */
			if (laddercols != tilecols) {
				// Only vertical ladders are built, so the end column is forced to the start
				// column.
				tilecols = laddercols;
			}
			/*
			 * そもそも選択時と同じものは設置不可
			 */
			if (ladderrows == tilerows) {
				return flg;//-1
				
			}
			int startrows = ladderrows;
			// Swaps so ladderrows is the upper row and tilerows the lower one. Example: start row
			// 7, tap row 3 gives ladderrows 3 and tilerows 7.
			if(ladderrows > tilerows) {
				int tmp = ladderrows;
				ladderrows = tilerows;
				tilerows = tmp;
			}
			/** 範囲内に梯子・扉・特殊アイテムがあれば設置不可 **/
			for(int i = ladderrows; i <= tilerows; i++) {
				if(cheackLadderOrDoor(mTileLayerData.get(i).get(tilecols)) || cheackSpecialItem(mTileLayerData.get(i).get(tilecols))) {
					// Puts back the first tap's row, which the swap may have changed, so a later
					// tap measures from the original start.
					ladderrows = startrows;
					return -2;
				}
			}
			ImageView mChipImageView = getmRowsLinearLayoutImageView(ladderrows, laddercols);
			// Both ends lose their mask and get a grid or plain background, whichever end was
			// tapped first.
			setMask(ladderrows, laddercols, 0);
			if(FLG_GRID){
				//グリッドON
				mChipImageView.setBackgroundResource(R.xml.layout_border);
				
			}else{
				//グリッドOFF
				mChipImageView.setBackground(null);
			}
			
			mChipImageView = getmRowsLinearLayoutImageView(tilerows, tilecols);
			setMask(tilerows, tilecols, 0);
			if(FLG_GRID){
				//グリッドON
				mChipImageView.setBackgroundResource(R.xml.layout_border);
				
			}else{
				//グリッドOFF
				mChipImageView.setBackground(null);
			}
			
			// The tile at index which goes on the upper end, which+5 on each row between, which+10
			// on the lower end. Example: rows 3 to 6 give row 3 which, rows 4 and 5 which+5, row 6
			// which+10.
			mCE2Tile.tileChange(this, ladderrows, laddercols, mCE2Tile.getmPlacedTileID().get(which));
			mCE2Tile.tileChange(this, tilerows, tilecols, mCE2Tile.getmPlacedTileID().get(which + 10));
			for (int i = ladderrows + 1; i < tilerows; i++) {
				mCE2Tile.tileChange(this, i, tilecols, mCE2Tile.getmPlacedTileID().get(which + 5));
			}
			// Clearing the flag makes the next tap start a new ladder.
			setLadderflg(false);
			flg = 0;
			return flg;
		}
		return flg;
	}
	
	/*
	 * はしご削除処理用関数
	 */
	public void ladderErase (CE2Tile mCE2Tile, int tilerows, int tilecols, View view) {
		// The start ID is read at tilerows/tilecols but the row walked comes from the view's tag,
		// so both must name the same cell.
		int pointGlobalTileID = mTileLayerData.get(tilerows).get(tilecols);
		int pointrows = (Integer) view.getTag(R.string.rowsTag);
		int pointcols = (Integer) view.getTag(R.string.colsTag);
		/** 
		 * はしごの始点を探す処理
		 **/
		while (!(pointGlobalTileID == CE2Tile.LADDER_TOP
			|| pointGlobalTileID == CE2Tile.LADDER_TOP_FADE_IN
			|| pointGlobalTileID == CE2Tile.LADDER_TOP_FADE_OUT
			|| pointGlobalTileID == CE2Tile.DUMMY_LADDER_TOP
			|| pointGlobalTileID == CE2Tile.BRITTLE_LADDER_TOP)) {
			// Climbs until one of the five ladder-top IDs is found, reading column tilecols.
			pointrows--;
			pointGlobalTileID = mTileLayerData.get(pointrows).get(tilecols);
		}
		/**
		 * ここまでで始点発見
		 **/
		//はしごの削除処理開始
		int elementID;
		while (isLadder(pointGlobalTileID)) {
			// Clears from the top downward and stops after the last ladder tile or just before
			// another ladder top directly below, so a ladder stacked underneath is kept.
			mCE2Tile.tileChange(this, pointrows, pointcols, CE2Tile.SPACE);
			pointrows++;
			elementID = mTileLayerData.get(pointrows).get(tilecols);
			if (elementID == CE2Tile.LADDER_TOP
				|| elementID == CE2Tile.LADDER_TOP_FADE_IN
				|| elementID == CE2Tile.LADDER_TOP_FADE_OUT
				|| elementID == CE2Tile.DUMMY_LADDER_TOP
				|| elementID == CE2Tile.BRITTLE_LADDER_TOP) {
				break;
			}
			pointGlobalTileID = mTileLayerData.get(pointrows).get(tilecols);
		}
	}
	
	/*
	 * ドア設置用
	 */
	public boolean setDoor(CE2Tile mCE2Tile, int tilerows, int tilecols, int which) {
		// indexDoor is shared with checkSetDoor, which receives it as an argument and writes it
		// back.
		indexDoor = tilerows;
		int value = mCE2Tile.getmPlacedTileID().get(which);
		boolean returnFlg;
		// checkSetDoor returns true when the door cannot go here.
		if (!checkSetDoor(mCE2Tile, tilecols, indexDoor)) {
			// These three door types may appear once per map, so an existing copy is erased before
			// the new one is placed.
			if (value == CE2Tile.START_DOOR_0 || value == CE2Tile.GOAL_DOOR_0 || value == CE2Tile.WARP_DOOR_ENTRANCE_0) {
				Log.d(TAG, "このドアはマップ上に１つしか設置できない");
				//既に設置されている同じドアを消す
				int[] yx = mapDataFind(value);
				Log.d(TAG, "yx[0] = " + yx[0]+ " yx[1] = "+ yx[1]);
				
				// mapDataFind starts at row 1 and column 1, so any hit sums to at least 2 and only
				// {0,0} sums to 0.
				if (yx[0]+yx[1] != 0){
					ImageView mChipImageView = getmRowsLinearLayoutImageView(yx[0], yx[1]);
					
					doorErase(mCE2Tile, mChipImageView);
				}
			}
			/********扉設置**********/
			for (int i = 0; i < 3; i++) {
				/** 扉のタイルを左右2列分設置 **/
				mCE2Tile.tileChange(this, indexDoor, tilecols, value);
				value++;
				mCE2Tile.tileChange(this, indexDoor, tilecols + 1, value);
				value += 11;
				indexDoor++;
			}
			returnFlg = true;
		} else {
			returnFlg = false;
		}
		return returnFlg;
	}
	/**
	 * Returns true when a door two wide and three tall with its top-left at (indexDoor, tilecols)
	 * cannot be placed: when its right column would be on or past the last column, when fewer than
	 * four rows remain from indexDoor, when any of its six cells holds a ladder, door, note or
	 * box, when indexDoor is row 0, or when a read falls outside the grid.
	 */
	private boolean checkSetDoor(CE2Tile mCE2Tile, int tilecols, int indexDoor) {
		Log.d(TAG, "checkSetDoor : tilecols "+tilecols+" indexDoor "+indexDoor);
		//ドアが設置できる場所かどうかを判定（true:設置不可）
		boolean flg = true;
		if (tilecols >= mTileLayerData.get(0).size() - 1) {
			flg = true;
		} else {
			Log.d(TAG, "indexDoor = "+indexDoor+" size = " + mTileLayerData.size());
			// Example with 20 rows: indexDoor up to 16 passes, so rows indexDoor+1 to indexDoor+3
			// exist for the reads below.
			if(indexDoor > mTileLayerData.size() - 4){
				//下端付近には設置できない
				flg = true;
			} else{
				try{
					int[] checkValue = { 0, 0 };
					// The first pass sets flg to false and breaks, so only row indexDoor+1 is read
					// here, for the log; the checks below may set flg back to true.
					for (int i = 1; i < 4; i++) {
						//左右の値をログに出す（1行目のみ）
						checkValue[0] = mTileLayerData.get(indexDoor + i).get(tilecols);
						checkValue[1] = mTileLayerData.get(indexDoor + i).get(tilecols + 1);
						Log.d(TAG, "checkSetDoor : checkValue[0] "+(indexDoor + i)+","+tilecols+" = " + checkValue[0]);
						Log.d(TAG, "checkSetDoor : checkValue[1] "+(indexDoor + i)+","+(tilecols + 1)+" = " + checkValue[1]);
						flg = false;
						break;
					}
					// Scans the three-by-two block the door would cover.
					for (int i = 0; i < 3; i++) {
						for (int j = 0; j < 2; j++) {
							checkValue[0] = mTileLayerData.get(indexDoor + i).get(tilecols + j);
							//梯子・扉・特殊アイテムがあるかどうかの判定
							if(cheackSpecialItem(checkValue[0]) || cheackLadderOrDoor(checkValue[0])){
								flg = true;
								return flg;
							}
						}
					}
					if(tilecols + 1 == mTileLayerData.get(0).size() - 1){
						//右端の枠には設置させない
						flg = true;
					} else if(indexDoor == 0){
						//y=0に設置させない
						flg = true;
					}
				}catch(IndexOutOfBoundsException e){
					// Any read outside the grid counts as not placeable.
					flg = true;
				}
				this.indexDoor = indexDoor;
			}
		}
		return flg;
	}
	
	
	
	
	private void doorErase(CE2Tile mCE2Tile, View view) {

		int pointrows = (Integer) view.getTag(R.string.rowsTag);
		int pointcols = (Integer) view.getTag(R.string.colsTag);
		int pointGlobalTileID = mTileLayerData.get(pointrows).get(pointcols);
		// Climbs from the tapped cell until an ID in 61 through 72, which the comments below treat
		// as the door's upper row.
		while (!(pointGlobalTileID >= 61
			&& pointGlobalTileID <= 72)) {
			pointrows--;
			pointGlobalTileID = mTileLayerData.get(pointrows).get(pointcols);
		}
		/**
		 * ここまで来たらドアのどこかがクリックされたことにある
		 **/
		//ドアを消す　ドア上段のグローバルIDを捕捉
		//奇数：左端
		//偶数：右端
		if (pointGlobalTileID % 2 == 0) {
			//右端の場合は左隣を起点にする
			pointcols--;
		}
		int newpointGlobalTileID;
		// Clears the three-by-two block from the left column downward.
		for (int i = 0; i < 3; i++) {
			newpointGlobalTileID = mTileLayerData.get(pointrows).get(pointcols);
			mCE2Tile.tileChange(this, pointrows, pointcols, CE2Tile.SPACE);
			mCE2Tile.tileChange(this, pointrows, pointcols + 1, CE2Tile.SPACE);
			pointrows = pointrows + 1;
		}
	}
	
	


	/*
	 * 座標選択してImageView引っ張ってくる
	 */
	public ImageView getmRowsLinearLayoutImageView(int rows, int cols) {
		// Row child first, then column child; the tile layout must be built and both indexes in
		// range.
		return (ImageView) ((LinearLayout) mRowsLinearLayout.getChildAt(rows)).getChildAt(cols);
	}
	
	public ImageView getmRowsMaskLinearLayoutImageView(int rows, int cols) {
		return (ImageView) ((LinearLayout) mRowsMaskLinearLayout.getChildAt(rows)).getChildAt(cols);
	}
	
	
	/*
	 * Undo用の配列作成
	 */
	public void createUndo(ArrayList<ArrayList<Integer>> mapdata) {
		// Fills each undo list with five deep copies of the current state, which later saves push
		// onto; undovalue is left as it is.
		undomap = new ArrayList<ArrayList<ArrayList<Integer>>>();
		undobgm = new ArrayList<ArrayList<ArrayList<Integer>>>();
		undoibox = new ArrayList<ArrayList<ArrayList<Integer>>>();
		for (int i = 0; i < 5; i++) {
			undomap.add(DeepCopyArray.deepCopy(mapdata));
			undobgm.add(DeepCopyArray.deepCopy(getChgBgmList()));
			undoibox.add(DeepCopyArray.deepCopy(getItemInBoxList()));
		}
	}
	
	/*
	 * Undo用にマップのリストを保存する
	 */
	public void saveMapListForUudo() {
		/** ヤリ直した場合の処理 **/
		if(undovalue > 0) {
			for(int i = 0; i < undovalue; i++) {
				undomap.remove(0);	
				undobgm.remove(0);	
				undoibox.remove(0);	
			}
		}
		/** END **/
		undomap.add(0, DeepCopyArray.deepCopy(getTileLayerData()));
		undobgm.add(0, DeepCopyArray.deepCopy(getChgBgmList()));
		undoibox.add(0, DeepCopyArray.deepCopy(getItemInBoxList()));
		
		
		/** オブジェクトを破棄 **/
		removeUndoList(undomap);
		removeUndoList(undobgm);
		removeUndoList(undoibox);
		undovalue = 0;
		mMapUpdate++;
		Log.d(TAG, "mMapUpdate "+mMapUpdate);
	}
	
	private void removeUndoList(ArrayList<ArrayList<ArrayList<Integer>>> undomap) {
		// Removes one entry only, enough because each save adds one.
		if(undomap.size() >= 7) {
			undomap.remove(6);
		}
	}
	
	
	/*
	 * Undoを実行する
	 */
	public void execUndo(LinearLayout rowslayout, View.OnClickListener mOnClickListener, Activity mActivity, CE2Tile mCE2Tile) {
		Log.d(TAG, "UNDO "+undovalue);
		int backup = undovalue;
		try{
			// undovalue must be 0 to 4, so undo works only after a first save and reaches at most
			// five steps back. Example: from 0, an undo loads index 1.
			if (undovalue >= 0 && undovalue + 1 <= 5) {
				undovalue++;
				// A copy is loaded so editing the restored map leaves the snapshot intact; the
				// tile views are then rebuilt from it.
				setTileLayerData(DeepCopyArray.deepCopy(undomap.get(undovalue)));
				setChgBgmList(DeepCopyArray.deepCopy(undobgm.get(undovalue)));
				setItemInBoxList(DeepCopyArray.deepCopy(undoibox.get(undovalue)));
				setmRowsLinearLayout(convertMapToImageView(rowslayout, mOnClickListener,
						mActivity, mCE2Tile, this));
				mMapUpdate--;
				Log.d(TAG, "mMapUpdate "+mMapUpdate);
			}
		}catch(IndexOutOfBoundsException e){
			// On an out-of-range read the index is put back to its value before the call.
			undovalue = backup;
			e.printStackTrace();
			Log.d(TAG, "UNDO エラー" );
		}
	}
	
	/*
	 * Redoを実行する
	 */
	public void execRedo(LinearLayout rowslayout, View.OnClickListener mOnClickListener, Activity mActivity, CE2Tile mCE2Tile) {
		Log.d(TAG, "REDO "+undovalue);
		int backup = undovalue;
		try{
			// Redo moves toward index 0, the newest snapshot, and is possible only after an undo.
			if (undovalue - 1 >= 0) {
				undovalue--;
				setTileLayerData(DeepCopyArray.deepCopy(undomap.get(undovalue)));
				setChgBgmList(DeepCopyArray.deepCopy(undobgm.get(undovalue)));
				setItemInBoxList(DeepCopyArray.deepCopy(undoibox.get(undovalue)));
				setmRowsLinearLayout(convertMapToImageView(rowslayout, mOnClickListener,
						mActivity, mCE2Tile, this));
				mMapUpdate++;
				Log.d(TAG, "mMapUpdate "+mMapUpdate);
			}
		}catch(IndexOutOfBoundsException e){
			undovalue = backup;
			e.printStackTrace();
			Log.d(TAG, "REDO エラー");
		}
	}
	
	/*
	 * Stageの拡大縮小
	 */
	public void execZoom(LinearLayout rowslayout, View.OnClickListener mOnClickListener, Activity mActivity, CE2Tile mCE2Tile ,int flg){
		//flg == -1 縮小
		//それ以外 拡大

		if(flg == -1){
			// Each step changes scale by 0.2; there is no upper bound, and a result of 0 or less
			// is reset to 2. Example: scaleInt 2 zoomed out becomes 0, then 2, so scale stays 0.2.
			scaleInt -= 2;
		}else{
			scaleInt += 2;	
		}
		if(scaleInt <= 0) {
			scaleInt = 2;
		}
		scale = (float)scaleInt / 10;
		Log.d(TAG, "スケール "+scale);
		ImageView mChipImageView = getmRowsMaskLinearLayoutImageView(0, 0);
		// If mask cell (0,0) has not been laid out its size is 0, so the base is read again on the
		// next zoom.
		if(widthIV == 0){
			int width = mChipImageView.getWidth();
			widthIV = width;
		}
		// Truncated to int. Example: base width 48 at scale 0.8 gives 38.
		int width = (int)(widthIV * scale);
		Log.d(TAG, "Width "+width);
		if(heightIV == 0){
			int height = mChipImageView.getHeight();
			heightIV = height;
		}
		int height = (int)(heightIV * scale);
		Log.d(TAG, "Height "+height);
		// Tile views are rebuilt fresh before resizing; mask views are kept and resized in place.
		mRowsLinearLayout = convertMapToImageView(rowslayout, mOnClickListener,
				mActivity, mCE2Tile, this);
		for(int tilerows = 0; tilerows < getTileLayerData().size(); tilerows++){
			for(int tilecols = 0; tilecols < getTileLayerData().get(tilerows).size(); tilecols++){
				mChipImageView = getmRowsMaskLinearLayoutImageView(tilerows, tilecols);
				changeMatrix(mChipImageView, width, height);
				mChipImageView = getmRowsLinearLayoutImageView(tilerows, tilecols);
				changeMatrix(mChipImageView, width, height);
			}
		}
	}
	
	
	/*
	 * 画像を現在の倍率で拡大縮小し、表示サイズを設定する
	 */
	private void changeMatrix(ImageView mChipImageView, int width, int height) {
		// Adds the current scale to the view's image matrix; the MATRIX scale type set in
		// initChipImageView is what makes it take effect.
		Matrix matrix = mChipImageView.getImageMatrix();
		matrix.postScale(scale, scale);
		mChipImageView.setImageMatrix(matrix);
		mChipImageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	/*
	 * マスク設置するImageView.setColor
	 */
	public void setMask(int rows, int cols, int no) {
		// no indexes COLOR, 0 to 3, and is also stored under colorTag so the mask color can be
		// read back from the view.
		setMask(getmRowsMaskLinearLayoutImageView(rows, cols), no);
	}
	public void setMask(ImageView mImageView, int no) {
		mImageView.setBackgroundColor(COLOR[no]);
		mImageView.setTag(R.string.colorTag, no);
	}
	/*
	 * グリッド全部書き換え
	 */
	public void GridAllChange(ArrayList<ArrayList<Integer>> mapdata){
		// Flips the flag first, then redraws every tile background; mapdata only supplies the grid
		// size.
		Log.d(TAG, "グリッド切替 "+FLG_GRID+" --> "+(!FLG_GRID));
		FLG_GRID = !FLG_GRID;
		for(int tilerows=0;tilerows < mapdata.size();tilerows++){
			for(int tilecols=0;tilecols < mapdata.get(tilerows).size();tilecols++){
				GridDraw(tilerows, tilecols);
			}
		}
	}
	
	/*
	 * グリッドを選択して変更する
	 */
	public void GridDraw(int tilerows, int tilecols){
		GridDraw(getmRowsLinearLayoutImageView(tilerows, tilecols));
	}
	private void GridDraw(ImageView mImageView){
		mImageView.setBackgroundResource(FLG_GRID ? R.xml.layout_border : R.xml.layout_border_off);
	}
	
	
	
	//↓サニタイズ解除
	public static String unsanitizing(String str) {
		// null and empty strings are returned unchanged.
		if(str != null && !"".equals(str)){
			/** エスケープした文字を元に戻す **/
		    str = str.replaceAll( "&lt;", "<");
		    str = str.replaceAll( "&gt;", ">");
		    str = str.replaceAll( "&quot;", "\"");
		    str = str.replaceAll( "&#39;", "\'");
		    // &amp; is replaced last so an escaped entity stays literal. Example: "&amp;lt;"
		    // becomes "&lt;", not "<".
		    str = str.replaceAll( "&amp;", "&");
		}
	    return str;
	}

	//↓マップ全て書き直し
	public LinearLayout convertMapToImageView(LinearLayout rowslayout, View.OnClickListener mOnClickListener,
			Activity mActivity, CE2Tile mCE2Tile, MapEditorData mMapEditorData) {
		Log.d(TAG, "マップ全て書き直し!!");
		int cols;
		// Works on mMapEditorData, which callers here pass as this; the given rowslayout becomes
		// its tile layout and is emptied first.
		ArrayList<ArrayList<Integer>> mapdata = mMapEditorData.getTileLayerData();
		ArrayList<ArrayList<Integer>> chgBgmList = mMapEditorData.getChgBgmList();
		mMapEditorData.setmRowsLinearLayout(rowslayout);
		mMapEditorData.getmRowsLinearLayout().removeAllViews();
		for (int rows = 0; rows < mapdata.size(); rows++) {
			// One horizontal child layout per row, holding one view per cell; no click listeners
			// are attached.
			LinearLayout colslayout = new LinearLayout(mActivity);
			LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			colslayout.setLayoutParams(clParams);
			for (cols = 0; cols < mapdata.get(rows).size(); cols++) {
				int mapdataValue = mapdata.get(rows).get(cols);
				colslayout.addView(initChipImageView(mOnClickListener, mActivity, mCE2Tile, rows, cols, mapdataValue, false));
			}
			mMapEditorData.getmRowsLinearLayout().addView(colslayout);
		}
		// After the grid is built, every used BGM slot redraws a NOTE_OBJ tile at its stored row
		// and column through tileChange.
		for(int i = 0; i < chgBgmList.size(); i++) {
			if(chgBgmList.get(i).get(0) != -1) {
				Log.d(TAG, "設置BGM発見!! "+i);
				mCE2Tile.tileChange(mMapEditorData, chgBgmList.get(i).get(1), chgBgmList.get(i).get(2), CE2Tile.NOTE_OBJ);
			}
		}
		return mMapEditorData.getmRowsLinearLayout();
	}


	public ImageView initChipImageView(View.OnClickListener mOnClickListener,
			Activity mActivity, CE2Tile mCE2Tile, int rows, int cols, int mapdataValue, boolean listenerSet) {
		ImageView mChipImageView = new ImageView(mActivity);
		Bitmap mChipImageBitmap;
		// Outside-brick cells show the BRICK image.
		if (mapdataValue == CE2Tile.OUTSIDE_BRICK_OBJ) {
			int placedIndex = mCE2Tile.getmPlacedTileID().indexOf(CE2Tile.BRICK);
			mChipImageBitmap = mCE2Tile.getmPlacedTileBitmap().get(placedIndex);
		} else {
			// An ID missing from the placed list gives index -1, get throws, and the cell shows no
			// bitmap.
			int placedIndex = mCE2Tile.getmPlacedTileID().indexOf(mapdataValue);
			try{
				mChipImageBitmap = mCE2Tile.getmPlacedTileBitmap().get(placedIndex);
			}catch(Exception e){
				e.printStackTrace();
				mChipImageBitmap = null;
			}
		}

		mChipImageView.setImageBitmap(mChipImageBitmap);
		mChipImageView.setTag(R.string.rowsTag, rows);
		mChipImageView.setTag(R.string.colsTag, cols);
		// Same formula as searchViewId: row count times rows plus cols.
		mChipImageView.setId(getTileLayerData().size() * rows + cols);
		mChipImageView.setScaleType(ImageView.ScaleType.MATRIX);
		if (isFLG_GRID()) {
			mChipImageView.setBackgroundResource(R.xml.layout_border);
		} else {
			mChipImageView.setBackgroundResource(R.xml.layout_border_off);
		}
		if(listenerSet){
			mChipImageView.setOnClickListener(mOnClickListener);
		}
		
		return mChipImageView;
	}
	
	
	/*
	 * マップ上で指定した値の位置を探す（見つからない場合は {0, 0}）
	 * 0 : y
	 * 1 : x
	 */
	public int[] mapDataFind (int value) {
		// Row 0 and column 0 are never searched; the first hit in row order is returned.
		for (int y = 1; y < mTileLayerData.size(); y++) {
			for (int x = 1; x < mTileLayerData.get(y).size(); x++) {
				if (mTileLayerData.get(y).get(x) == value) {
					Log.d(TAG, "Y = " + y + " X = " + x + " value = " + value + " 発見");
					return new int[] { y, x };
				}
			}
		}
		return new int[] { 0, 0 };
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}


	public void setConceptEnglish(String conceptEnglish) {
		this.conceptEnglish = conceptEnglish;
	}
	public String getConceptEnglish() {
		// The stored text stays as set; unsanitizing is applied on each read, as for the other
		// text getters.
		return unsanitizing(conceptEnglish);
	}


	public void setConceptJapanese(String conceptJapanese) {
		this.conceptJapanese = conceptJapanese;
	}
	public String getConceptJapanese() {
		return unsanitizing(conceptJapanese);
	}


	/**
	 * @param playerId the playerId to set
	 */
	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * @return the playerId
	 */
	public String getPlayerId() {
		return playerId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return unsanitizing(author);
	}
	

	public void setBgmTitle(int bgmTitle) {
		this.bgmTitle = bgmTitle;
	}
	public int getBgmTitle() {
		return bgmTitle;
	}


	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public String getBgColor() {
		return bgColor;
	}


	public void setDarkness(String darkness) {
		this.darkness = darkness;
	}
	public String getDarkness() {
		return darkness;
	}


	public int getComplete() {
		return complete;
	}
	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getAnimationSpeed() {
		return animationSpeed;
	}
	public void setAnimationSpeed(int animationSpeed) {
		this.animationSpeed = animationSpeed;
	}


	public void setTileLayerData(ArrayList<ArrayList<Integer>> mTileLayerData) {
		// Keeps the given list itself; only the undo snapshots are copies.
		this.mTileLayerData = mTileLayerData;
	}
	public ArrayList<ArrayList<Integer>> getTileLayerData() {
		return mTileLayerData;
	}


	public ArrayList<ArrayList<Integer>> getItemInBoxList() {
		return itemInBoxList;
	}
	public void setItemInBoxList(ArrayList<ArrayList<Integer>> itemInBoxList) {
		this.itemInBoxList = itemInBoxList;
	}

	public void setChgBgmList(ArrayList<ArrayList<Integer>> chgBgmList) {
		this.chgBgmList = chgBgmList;
	}
	public ArrayList<ArrayList<Integer>> getChgBgmList() {
		return chgBgmList;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the clearTime
	 */
	public String getClearTime() {
		return clearTime;
	}

	/**
	 * @param clearTime the clearTime to set
	 */
	public void setClearTime(String clearTime) {
		this.clearTime = clearTime;
	}



	public boolean isLadderflg() {
		return ladderflg;
	}
	public void setLadderflg(boolean ladderflg) {
		this.ladderflg = ladderflg;
	}


	
	
	
	public int getLadderrows() {
		return ladderrows;
	}
	public void setLadderrows(int ladderrows) {
		this.ladderrows = ladderrows;
	}



	public int getLaddercols() {
		return laddercols;
	}
	public void setLaddercols(int laddercols) {
		this.laddercols = laddercols;
	}

	
	public LinearLayout getmRowsMaskLinearLayout() {
		return mRowsMaskLinearLayout;
	}
	public void setmRowsMaskLinearLayout(LinearLayout mRowsMaskLinearLayout) {
		this.mRowsMaskLinearLayout = mRowsMaskLinearLayout;
	}


	public LinearLayout getmRowsLinearLayout() {
		return mRowsLinearLayout;
	}
	public void setmRowsLinearLayout(LinearLayout mRowsLinearLayout) {
		this.mRowsLinearLayout = mRowsLinearLayout;
	}

	public int getmMapUpdate() {
		return mMapUpdate;
	}
	public void setmMapUpdate(int mMapUpdate) {
		this.mMapUpdate = mMapUpdate;
	}

	/**
	 * @return the fLG_GRID
	 */
	public boolean isFLG_GRID() {
		return FLG_GRID;
	}

	/**
	 * @param fLG_GRID the fLG_GRID to set
	 */
	public void setFLG_GRID(boolean fLG_GRID) {
		FLG_GRID = fLG_GRID;
	}


	


}
