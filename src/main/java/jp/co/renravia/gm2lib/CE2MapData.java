package jp.co.renravia.gm2lib;

/**
 * One map row of ce2map_tbl (CE2MapDataDao), also used for the stage lists of the stage-select
 * tabs. Layer data holds each TMX layer as gzip-compressed, Base64-encoded 4-byte little-endian
 * gids (Ce2Convert.divideLayer); object_group0 holds the compact music string of
 * Ce2Convert.getMusicLayer until CE2MapData2XML replaces it with object elements.
 * created, modified and playerId have setters only: no caller reads them back (the DAO writes
 * its own timestamps on insert and update, and playerId is not stored).
 */
public class CE2MapData {

	/** ID */
	private int id;

	/** マップ名 */
	private String name;

	/** コンセプト(日本語) */
	private String conceptJapanese;

	/** コンセプト(英語) */
	private String conceptEnglish;

	/** 作者 */
	private String author;

	/** 幅(タイル数) */
	private int width;

	/** 高さ(タイル数) */
	private int height;

	/** アニメーション速度 */
	private int animationSpeed;

	/** 初期BGM */
	private int initial_music;

	/** 背景 */
	private int background;

	/** 暗闇 "true" / "false" */
	private String darkness;

	/** クリア状態 */
	private int complete;

	/** Door層 (gzip+Base64) */
	private String layer_data0;

	/** Dummy層 (gzip+Base64) */
	private String layer_data1;

	/** Block層 (gzip+Base64) */
	private String layer_data2;

	/** FadeIn層 (gzip+Base64) */
	private String layer_data3;

	/** Item層 (gzip+Base64) */
	private String layer_data4;

	/** Music オブジェクト */
	private String object_group0;

	/** 作成日時 */
	private int created;

	/** 更新日時 */
	private int modified;

	/** プレイヤーID */
	private String playerId;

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

	public void setConceptJapanese(String conceptJapanese) {
		this.conceptJapanese = conceptJapanese;
	}

	public String getConceptJapanese() {
		return conceptJapanese;
	}

	public void setConceptEnglish(String conceptEnglish) {
		this.conceptEnglish = conceptEnglish;
	}

	public String getConceptEnglish() {
		return conceptEnglish;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setAnimationSpeed(int animationSpeed) {
		this.animationSpeed = animationSpeed;
	}

	public int getAnimationSpeed() {
		return animationSpeed;
	}

	public void setInitial_music(int initial_music) {
		this.initial_music = initial_music;
	}

	public int getInitial_music() {
		return initial_music;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public int getBackground() {
		return background;
	}

	public void setDarkness(String darkness) {
		this.darkness = darkness;
	}

	public String getDarkness() {
		return darkness;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getComplete() {
		return complete;
	}

	public void setLayer_data0(String layer_data0) {
		this.layer_data0 = layer_data0;
	}

	public String getLayer_data0() {
		return layer_data0;
	}

	public void setLayer_data1(String layer_data1) {
		this.layer_data1 = layer_data1;
	}

	public String getLayer_data1() {
		return layer_data1;
	}

	public void setLayer_data2(String layer_data2) {
		this.layer_data2 = layer_data2;
	}

	public String getLayer_data2() {
		return layer_data2;
	}

	public void setLayer_data3(String layer_data3) {
		this.layer_data3 = layer_data3;
	}

	public String getLayer_data3() {
		return layer_data3;
	}

	public void setLayer_data4(String layer_data4) {
		this.layer_data4 = layer_data4;
	}

	public String getLayer_data4() {
		return layer_data4;
	}

	public void setObject_group0(String object_group0) {
		this.object_group0 = object_group0;
	}

	public String getObject_group0() {
		return object_group0;
	}

	public void setCreated(int created) {
		this.created = created;
	}

	public void setModified(int modified) {
		this.modified = modified;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

}
