/*
 * Holds one stage record (number, clear time, points, retries, item, wand and hintbook counts)
 * plus helpers that split and shift stage numbers for display. getInstance returns one shared
 * object, which StageDao.selectById also fills and returns, so a record that is read and a later
 * write through getInstance share the same state.
 */
package rennoria.blue_sky.co.jp;

import rennoria.renravia.co.jp.ui.NumberSprite;

public class Stage {

	private static Stage stage = new Stage();

	public static Stage getInstance() {
		return stage;

	}

	/**
	 * id:ID stageNumber:ステージの番号 time:クリアタイム point:得点 retry:リトライ数 item:アイテム
	 * wand:魔法棒 hintbook:ヒント本 stageRetryCount:そのステージでのリトライ数
	 */
	private int id, time, point, retry, item, wand, hintbook, stageRetryCount,
			stagenumber;

	// ID
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	// 時間
	public void setTime(int time) {
		this.time = time;
	}

	public int getTime() {
		return time;
	}

	// ポイント
	public void setPoint(int point) {
		this.point = point;
	}

	public int getPoint() {
		return point;
	}

	// リトライ
	public void setRetry(int retry) {
		this.retry = retry;
	}

	public int getRetry() {
		return retry;
	}

	// アイテム
	public void setItem(int item) {
		this.item = item;
	}

	public int getItem() {
		return item;
	}

	// 魔法棒
	public void setWand(int wand) {
		this.wand = wand;
	}

	public int getWand() {
		return wand;
	}

	// 秘伝書
	public void setHintbook(int hintbook) {
		this.hintbook = hintbook;
	}

	public int getHintbook() {
		return hintbook;
	}

	// ステージリトライカウント
	public void setStageRetryCount(int stageRetryCount) {
		this.stageRetryCount = stageRetryCount;
	}

	public int getStageRetryCount() {
		return stageRetryCount;
	}

	// ステージ番号
	public void setStagenumber(int stagenumber) {
		this.stagenumber = stagenumber;
	}

	public int getStagenumber() {
		return stagenumber;
	}

	/**
	 * 
	 * @param stage
	 *            ステージ番号を十の位と一の位に分ける
	 * @return stageCut 各桁の数字
	 */
	public int[] stageCut(int stage) {
		// Two slots, tens then ones: 27 gives [2, 7], 5 gives [0, 5], and 123 gives [12, 3]
		// because only two divisions are made.
		int[] stageCut = new int[2];
		int cut = 10;

		for (int i = 0; i < stageCut.length; i++) {
			stageCut[i] = stage / cut;
			stage %= cut;
			cut /= 10;
		}

		return stageCut;
	}

	/**
	 * printStageNumber(stageCut)
	 *			画面にステージ番号を出力する
	 *
	 * @param stageCut
	 */
	public void printStageNumber(int[] stageCut,NumberSprite[] stageNumberSprite) {
		for (int i = 0; i < stageCut.length; i++) {
			stageNumberSprite[i].printPoint(stageCut[i]);
		}
	}

	/**
	 * チュートリアル・エクストラステージの場合に表示用のステージ番号へ補正する
	 */
	public int stageNumberFormat(int stageNumber, Player playerObject) {
		// Tutorial is checked first, so with both flags at 1 only the +16 applies; for example 1
		// becomes 17 in tutorial mode and 31 becomes 1 in extra mode.
		if(playerObject.getPlaydata().getTutorialMode()==1){

			stageNumber+=16;

		}else if(playerObject.getPlaydata().getExtraStageMode()==1){

			stageNumber-=30;

		}

		return stageNumber;
	}

	/**
	 * 
	 * @stageData 絞りだされたカラム
	 * @stageDao オブジェクト
	 */
	public void creatColumn(Stage stageData, Player playerObject,StageDao stagedao) {

		// Only when no row exists yet: a fresh Stage with zero scores and the playing stage number
		// is inserted, then selectById loads it into the shared instance, and its return value is
		// not used here.
		if (stageData == null) {
			Stage stage = new Stage();
			stage.setStagenumber(playerObject.getPlaydata()
					.getPlayingStageNumber());
			stagedao.insert(stage);
			stagedao.selectById(playerObject.getPlaydata()
					.getPlayingStageNumber());
		}

	}

}
