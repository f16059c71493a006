/*
 * Turns the PlayerData singleton's mode flags plus the stage being played into map and guide
 * numbers. The extra-stage flag is checked before the tutorial flag; map bases are 4000, 2016 and
 * 3000, guide bases add 3000 to each, and any other flag value gives 0. Tutorial at stage 5 gives
 * map 2021 and guide 5021.
 */
package rennoria.blue_sky.co.jp;

public class HintNumber {

	/**
	 * Taken once when the object is built, then read on each call, so results follow the current
	 * mode and stage.
	 */
	PlayerData playerData = PlayerData.getInstance();

	//モードでマップの取得を意味する基準値を取得
	public int modeMapNumber() {
		int number = 0;//初期化

		//エクストラステージ
		if (playerData.getExtraStageMode() == 1) {
			number = 4000;
		}
		//チュートリアル
		else if (playerData.getTutorialMode() == 1) {
			number = 2016;
		}
		//GW攻略
		else if (playerData.getTutorialMode() == 0) {
			number = 3000;
		}

		return number;
	}

	//モードの基準値にプレイ中のステージ番号を加えたマップ番号を取得
	public int getModeMapNumber() {
		int number = modeMapNumber();
		number = number + playerData.getPlayingStageNumber();
		return number;
	}

	//モードでガイドの取得を意味する基準値を取得
	public int modeGuideNumber() {
		int number = 0;//初期化

		//エクストラステージ
		if (playerData.getExtraStageMode() == 1) {
			number = 7000;
		}
		//チュートリアル
		else if (playerData.getTutorialMode() == 1) {
			number = 5016;
		}
		//GW攻略
		else if (playerData.getTutorialMode() == 0) {
			number = 6000;
		}

		return number;
	}

	//モードの基準値にプレイ中のステージ番号を加えたガイド番号を取得
	public int getModeGuideNumber() {
		int number = modeGuideNumber();
		number = number + playerData.getPlayingStageNumber();
		return number;
	}

}
