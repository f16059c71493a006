/*
 * Saves the results of a finished stage: stageData updates the stage_tbl record for the playing
 * stage, and the playerDataUpdate overloads advance and persist PlayerData. Both work on the
 * shared PlayerData and Count instances taken when the object is built.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.database.sqlite.SQLiteException;

public class StageDataUpdate {
	private PlayerData playerdata = PlayerData.getInstance();
	private Count count = Count.getInstance();

	private Context context;

	public StageDataUpdate(Context context) {
		this.context = context;
	}

	/**
	 * 得点が記録を上回った場合のみ今回の結果で記録を書き換える
	 */
	public void stageData(AddUp addup) throws SQLiteException {

		StageDao stagedao = new StageDao(context);
		Stage stage = Stage.getInstance();

		// Requires a row for the playing stage (creatColumn inserts one); selectById returns the
		// shared Stage, so stage and stageData are the same object and the row id used by update
		// comes from here.
		Stage stageData = stagedao
				.selectById(playerdata.getPlayingStageNumber());

		// A tie keeps the old record; item stores the poison, beer and narcotics counts summed.
		if (addup.total() > stageData.getPoint()) {

			stage.setTime(addup.TimeAddUp());

			stage.setPoint(addup.total());
			stage.setHintbook(count.getHintCount());
			stage.setRetry(count.getRetrycount());
			stage.setWand(count.getWandCount());
			stage.setItem(count.getPoisonCount() + count.getBeerCount()
					+ count.getNarcoticsCount());

		} else {

			stage.setTime(stageData.getTime());
			stage.setPoint(stageData.getPoint());
			stage.setHintbook(stageData.getHintbook());
			stage.setRetry(stageData.getRetry());
			stage.setWand(stageData.getWand());
			stage.setItem(stageData.getItem());

		}
		stage.setStageRetryCount(0);
		stagedao.update(stage);
	}

	/**
	 * 通常モードなら次のステージへ進め、合計得点・合計時間を加算する
	 */
	public void playerDataUpdate(AddUp addup) throws SQLiteException {
		PlayerDataDao playerDataDao = new PlayerDataDao(context);
		int nextStageNum = 0;

		// Outside normal play nextStageNum stays 0, so the playing stage number is saved as 0; in
		// normal play, finishing stage 5 sets both numbers to 6.
		if (playerdata.getExtraStageMode() == 0
				&& playerdata.getSelectStageMode() == 0) {
			nextStageNum = playerdata.getPlayingStageNumber() + 1;
			playerdata.setStageNumber(nextStageNum);
		}
		if (playerdata.getTutorialMode() == 0) {
			playerdata.setTotalPoint(playerdata.getTotalPoint() + addup.total());
			playerdata.setTotalTime(playerdata.getTotalTime()
					+ PositionDisplay.getTime());
		}

		playerdata.setPlayingStageNumber(nextStageNum);
		playerDataDao.update(playerdata);
		count.setRetrycount(0);

	}

	/**
	 * 
	 * @param stageNum
	 * @param tutorialMode チュートリアルを終了する場合はtrue
	 */
	public void playerDataUpdate(int stageNum, boolean tutorialMode) {
		PlayerDataDao playerDataDao = new PlayerDataDao(context);
		playerdata.setStageNumber(stageNum);
		playerdata.setPlayingStageNumber(stageNum);

		if (tutorialMode) {
			playerdata.setTutorialMode(0);
		}
		playerDataDao.update(playerdata);
	}
}
