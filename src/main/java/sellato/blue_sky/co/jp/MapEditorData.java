package sellato.renravia.co.jp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *
 * マップエディタ用クラス<br>
 *<br>
 * 概要：<br>
 * マップエディタで扱う各種情報を1つにまとめたクラス。
 *
 */
public class MapEditorData implements Parcelable{

	/** マップデータの情報を格納 */
	private ArrayList<ArrayList<Integer>> mapdata;
	// マップの情報データ一覧
	private ArrayList<ArrayList<String>> mymapinfodata;
	private ArrayList<ArrayList<String>> dlmapinfodata; // DL
	private ArrayList<ArrayList<Integer>> chgBgmList = new ArrayList<ArrayList<Integer>>(); // ChgBGMのArrayList
	private ArrayList<ArrayList<Integer>> soundEffectList = new ArrayList<ArrayList<Integer>>(); // 効果音のArrayList
	private ArrayList<ArrayList<Integer>> itemInBoxList = new ArrayList<ArrayList<Integer>>(); // アイテム配置のArrayList
	public static final String MAPDATA = "mapdata";


	// 各種マップ情報
	/** マップ名を格納 */
	private String mapName = "";
	/** 登録可能フラグ */
	private String registAbleFlg = "";
	/** マップ作成日時 */
	private String createTime = "";
	/** クリア時間設定 */
	private String clearTime = "0";
	/** マップのコンセプト */
	private String concept = "";
	/** BGM選択番号(出ないもの) */
	private String bgmTitle = "-1";

	/** 真っ暗マップ選択 */
	private String darkMapFlg = "";
	/** マップの背景色 */
	private String bgColor = "0";
	/** マップID */
	private String map_id = "0";


	/** 表示領域の幅 */
	private Integer displayWidth = 0;
	/** 表示領域の高さ */
	private Integer displayHeight = 0;

	// このクラスをParcelableにするためのお約束
	private MapEditorData(Parcel in){
		// Fields are read back in exactly the order writeToParcel writes them. Adding, removing or
		// reordering one here without the same change there shifts every later value. A list that
		// was written as null comes back as null.
		mapdata = in.readArrayList(ArrayList.class.getClassLoader());
		mymapinfodata = in.readArrayList(ArrayList.class.getClassLoader());
		dlmapinfodata = in.readArrayList(ArrayList.class.getClassLoader());
		chgBgmList = in.readArrayList(ArrayList.class.getClassLoader());
		soundEffectList = in.readArrayList(ArrayList.class.getClassLoader());
		itemInBoxList = in.readArrayList(ArrayList.class.getClassLoader());

		this.mapName = in.readString();
		this.registAbleFlg = in.readString();
		this.createTime = in.readString();
		this.clearTime = in.readString();
		concept = in.readString();
		bgmTitle = in.readString();

		darkMapFlg = in.readString();
		bgColor = in.readString();
		map_id = in.readString();

		// These are read as ints, so they always come back non-null even though the fields are
		// Integer.
		this.displayWidth = in.readInt();
		this.displayHeight = in.readInt();
	}

	/**
	 *
	 * コンストラクタ<br>
	 *<br>
	 * 概要:<br>
	 * マップエディタ情報を保持するクラスを新規作成する時に渡す。
	 *
	 */
	public MapEditorData(Boolean flg) {
		// flg is unboxed, so passing null throws NullPointerException. With false, mapdata,
		// mymapinfodata and dlmapinfodata stay null, and the other three lists keep the empty
		// lists from their field initializers. map_id is never reset here, but it starts at "0".
		if (flg){
			mapName = "";
			registAbleFlg = "";
			createTime = "";
			clearTime = "0";
			concept = "";
			bgmTitle = "-1";
			darkMapFlg="";
			bgColor="0";
			int i = 0;

			chgBgmList = new ArrayList<ArrayList<Integer>>();
			// 16 rows of three entries each, all -1, so 48 values in all. get(15).get(2) is the
			// last slot; get(16) throws.
			for(i=0;i<16;i++){
				chgBgmList.add(new ArrayList<Integer>());
				for(int c=0;c<3;c++){
					chgBgmList.get(i).add(-1);
				}
			}

			soundEffectList = new ArrayList<ArrayList<Integer>>();
			// 14 rows of three -1 entries, 42 values, shaped like chgBgmList but with two fewer
			// rows.
			for(i=0;i<14;i++){
				soundEffectList.add(new ArrayList<Integer>());
				for(int c=0;c<3;c++){
					soundEffectList.get(i).add(-1);
				}
			}

			// Item placements start with no rows; nothing here adds any.
			itemInBoxList = new ArrayList<ArrayList<Integer>>();
		}


	}

	/**
	 * @return mapNameof mapName を取得します。
	 */
	public String getMapName() {
		return mapName;
	}

	/**
	 * @param mapName
	 *            を setting mapName のfield.
	 */
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	/**
	 * @return registAbleFlg of registAbleFlg を取得します。
	 */
	public String getRegistAbleFlg() {
		return registAbleFlg;
	}

	/**
	 * @param registAbleFlg を設定の登録可能FLGします。
	 */
	public void setRegistAbleFlg(String registAbleFlg) {
		this.registAbleFlg = registAbleFlg;
	}
	/**
	 * @return createTime of createTime を取得します。
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime
	 *            を setting createTime のfield.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return 編集クリア時間 of clearTime を取得します。
	 */
	public String getClearTime() {
		return clearTime;
	}
	/**
	 * @param clearTime 編集クリア時間 を setting clearTime のfield.
	 */
	public void setClearTime(String clearTime) {
		this.clearTime = clearTime;
	}
	/**
	 * @return コンセプト of concept を取得します。
	 */
	public String getConcept() {
		return concept;
	}
	/**
	 * @param concept
	 *            を設定コンセプト の setting field.
	 */
	public void setConcept(String concept) {
		this.concept = concept;
	}
	/**
	 * @return 選択しているBGM名 of 選択しているBGM名 を取得します。
	 */
	public String getBgmTitle() {
		return bgmTitle;
	}
	/**
	 * @param bgmTitle 選択しているBGM名 を setting bgmTitle のfield.
	 */
	public void setBgmTitle(String bgmTitle) {
		this.bgmTitle = bgmTitle;
	}

	/**
	 * @return 選択した自分のマップ of mymapinfodata を取得します。
	 */
	public ArrayList<ArrayList<String>> getMymapinfodata() {
		// Returns the stored list itself, so changes made by the caller alter this object and what
		// is later written to a Parcel.
		return mymapinfodata;
	}
	/**
	 * @param mapinfodata 選択した自分のマップ を setting mymapinfodata のfield.
	 */
	public void setMymapinfodata(ArrayList<ArrayList<String>> mapinfodata) {
		this.mymapinfodata = mapinfodata;
	}
	/**
	 * @return DLマップ of dlmapinfodata を取得します。
	 */
	public ArrayList<ArrayList<String>> getDlmapinfodata() {
		return dlmapinfodata;
	}
	/**
	 * @param dlmapinfodata DLマップ を setting dlmapinfodata のfield.
	 */
	public void setDlmapinfodata(ArrayList<ArrayList<String>> dlmapinfodata) {
		this.dlmapinfodata = dlmapinfodata;
	}
	/**
	 * @return マップデータの情報を格納する対応mapdata を取得します。
	 */
	public ArrayList<ArrayList<Integer>> getMapdata() {
		return mapdata;
	}
	/**
	 * @param mapdata マップデータの情報を格納する を setting mapdata のfield.
	 */
	public void setMapdata(ArrayList<ArrayList<Integer>> mapdata) {
		this.mapdata = mapdata;
	}
	/**
	 * @return ChgBGMのArrayList の ArrayList of chgBgmList を取得します。
	 */
	public ArrayList<ArrayList<Integer>> getChgBgmList() {
		return chgBgmList;
	}
	/**
	 * @param chgBgmList ChgBGMのArrayList の ArrayList を setting chgBgmList のfield.
	 */
	public void setChgBgmList(ArrayList<ArrayList<Integer>> chgBgmList) {
		this.chgBgmList = chgBgmList;
	}
	/**
	 * @return 効果音のArrayList of soundEffectList を取得します。
	 */
	public ArrayList<ArrayList<Integer>> getSoundEffectList() {
		return soundEffectList;
	}
	/**
	 * @param soundEffectList 効果音のArrayList を setting soundEffectList のfield.
	 */
	public void setSoundEffectList(ArrayList<ArrayList<Integer>> soundEffectList) {
		this.soundEffectList = soundEffectList;
	}
	/**
	 * @return アイテム配置のArrayList of itemInBoxList を取得します。
	 */
	public ArrayList<ArrayList<Integer>> getItemInBoxList() {
		return itemInBoxList;
	}
	/**
	 * @param itemInBoxList アイテム配置のArrayList を setting itemInBoxList のfield.
	 */
	public void setItemInBoxList(ArrayList<ArrayList<Integer>> itemInBoxList) {
		this.itemInBoxList = itemInBoxList;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// Nothing written to the Parcel is a file descriptor, so no content flags are set.
		return 0;
	}
	/**
	 * @return 真っ暗マップフラグ of darkMapFlg を取得します。
	 */
	public String getDarkMapFlg() {
		return darkMapFlg;
	}
	/**
	 * @param darkMapFlg 真っ暗マップフラグ を設定 のfield.
	 */
	public void setDarkMapFlg(String darkMapFlg) {
		this.darkMapFlg = darkMapFlg;
	}
	/**
	 * @return マップ背景色 of bgColor を取得します。
	 */
	public String getBgColor() {
		return bgColor;
	}
	/**
	 * @param bgColor マップ背景色 を設定 のfield.
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	/**
	 * @return マップID of map_id を取得します。
	 */
	public String getMap_id() {
		return map_id;
	}
	/**
	 * @param mapId マップID を設定 のfield.
	 */
	public void setMap_id(String mapId) {
		this.map_id = mapId;
	}
	/**
	 * @return 表示領域の幅 of displayWidth を取得します。
	 */
	public Integer getDisplayWidth() {
		return displayWidth;
	}
	/**
	 * @param displayWidth 表示領域の幅 を設定 のfield.
	 */
	public void setDisplayWidth(Integer displayWidth) {
		this.displayWidth = displayWidth;
	}
	/**
	 * @return 表示領域の高さ of displayHeight を取得します。
	 */
	public Integer getDisplayHeight() {
		return displayHeight;
	}
	/**
	 * @param displayHeight 表示領域の高さ を設定 のfield.
	 */
	public void setDisplayHeight(Integer displayHeight) {
		this.displayHeight = displayHeight;
	}

	// このクラスをParcelableにするためのお約束
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in the same order as the reads in the Parcel constructor.
		dest.writeList(mapdata);
		dest.writeList(mymapinfodata);
		dest.writeList(dlmapinfodata);
		dest.writeList(chgBgmList);
		dest.writeList(soundEffectList);
		dest.writeList(itemInBoxList);

		dest.writeString(this.mapName);
		dest.writeString(this.registAbleFlg);
		dest.writeString(this.createTime);
		dest.writeString(this.clearTime);
		dest.writeString(this.concept);
		dest.writeString(this.bgmTitle);

		dest.writeString(this.darkMapFlg);
		dest.writeString(this.bgColor);
		dest.writeString(this.map_id);
		// writeInt unboxes displayWidth and displayHeight, so a null passed to setDisplayWidth or
		// setDisplayHeight throws NullPointerException here.
		dest.writeInt(this.displayWidth);
		dest.writeInt(this.displayHeight);
	}

	// このクラスをParcelableにするためのお約束
	public static final Parcelable.Creator<MapEditorData> CREATOR
	= new Parcelable.Creator<MapEditorData>() {
		@Override
		public MapEditorData createFromParcel(Parcel in) {
			// The private Parcel constructor is reachable only through this creator.
			return new MapEditorData(in);
		}

		@Override
		public MapEditorData[] newArray(int size) {
			return new MapEditorData[size];
		}
	};

}
