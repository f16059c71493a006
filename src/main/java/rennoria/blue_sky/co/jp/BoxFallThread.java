/*
 * Moves falling map blocks down a tile layer, one row per call of run, and keeps the per-cell
 * break counts and the fall-flag grid from Map in step with the tiles. Each BoxFallValue names a
 * column and the rows its blocks occupy. Once the tile under its first row is solid, that entry is
 * finished and removed from the shared list. The static Player.stopWand and Player.justCrashed
 * flags are cleared on every iteration.
 */
package rennoria.blue_sky.co.jp;

import app_config.blue_sky.co.jp.Vibrate;

import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.drawable.tmx.TMXTile;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;

import java.util.ArrayList;

public class BoxFallThread extends Thread {

	private PlayerData playdata = PlayerData.getInstance();

	private int mapIndexX;

	BgmManager bgmManager = BgmManager.getInstance();

	int playerLocationX;
	int playerLocationY;

	private TMXLayer map;

	ArrayList<BoxFallValue> boxFallValuesList;
	int objectBreakCount[][];
	private int sePlay;

	private Se se;

	public BoxFallThread() {
	}

	/**
	 * @param map
	 * @param boxFallValuesList
	 * @param objectBreakCount
	 */
	public BoxFallThread(TMXLayer map,
			ArrayList<BoxFallValue> boxFallValuesList, int objectBreakCount[][],
			boolean[][] boxFall, int sePlay) {
		this.map = map;
		this.boxFallValuesList = boxFallValuesList;
		this.objectBreakCount = objectBreakCount;
		se = Se.getInstance();
		se.setSePlay(false);
		this.sePlay = sePlay;
	}

	/**
	 * Override された run メソッド
	 */
	@Override
	public void run() {
		for (int i = 0; i < boxFallValuesList.size(); i++) {

			// When both flags are set, the current entry is not moved on this pass.
			if (Player.stopWand == true && Player.justCrashed == true) {
				Player.stopWand = false;
				Player.justCrashed = false;
			} else {
				BoxFallValue boxFallValues = boxFallValuesList.get(i);
				boolean[][] fall = Map.getBoxFall();
				mapIndexX = boxFallValues.getMapIndexX();

				// 1マス落ちたときに、そのブロックが他のブロックと繋がっているかもしれないで再チェック
				// 1マスずつ判定しない　一気に判定
				ArrayList<Integer> connectList = boxFallValues.getConnect();
				int mapTileSize;
				for (int j = 0; j < connectList.size(); j++) {
					mapTileSize = connectList.get(j);

					TMXTile tile = map.getTileAt(mapIndexX, mapTileSize);

					int tileGid = tile.getGID();

					// An empty tile means that row no longer holds a block, so the row is dropped
					// from the group.
					if (tileGid == 0) {
						connectList.remove(j);
						// 削除した位置に詰められた要素を次に判定する
						j--;
					} else {
						// 落とすとき処理
						TMXTile putTile = map.getTileAt(mapIndexX,
								mapTileSize + 1);
						putTile.setGID(tile.getGID());
						putTile.setAtlas(tile.getAtlasColumn(),
								tile.getAtlasRow());

						tile.setGID(0);
						tile.setAtlas(0, 0);

						// Break count and fall flag travel with the tile, so the old cell is reset
						// to 0 and false.
						objectBreakCount[mapTileSize + 1][mapIndexX] = objectBreakCount[mapTileSize][mapIndexX];
						objectBreakCount[mapTileSize][mapIndexX] = 0;

						// boolのマップも変更
						fall[mapTileSize + 1][mapIndexX] = fall[mapTileSize][mapIndexX];
						fall[mapTileSize][mapIndexX] = false;

						mapTileSize++;
						connectList.set(j, mapTileSize);
					}
				}

				if (connectList.size() > 0) {
					mapTileSize = connectList.get(0);
					//動かした最後のブロックが落ちているか　落ちてない=処理終了
					TMXTile tile = map.getTileAt(mapIndexX, mapTileSize + 1);
					int tileGid = tile.getGID();
					// Blocks keep falling while the tile under the first listed row has GID 0 or
					// GID 193 or above; any other tile stops the group.
					if (tileGid == 0 || tileGid >= 193) {//停止可能アニメーション以外も停止
					} else {

						// ボックスが降ってくるイベントのアニメーションを終了する
						for (int y : connectList) {
							Map.getBoxFall()[y][mapIndexX] = false;
						}
						// Distance is measured from the entry's starting row: starting at row 3
						// and stopping at row 5 gives 2, which plays the landing sound and a 100
						// vibration.
						if (mapTileSize - boxFallValues.getMapIndexY() >= 2) {
							bgmManager.boxSeSet();
							bgmManager.start(bgmManager.getSePlayer());
							// 着地音とバイブレーション
							Vibrate.vibrator(playdata.getVibration(), 100);
						}

						boxFallValuesList.remove(i);
						// Steps the index back so the entry that shifts into slot i is not
						// skipped.
						i--;
					}
				}
				Map.setBoxFall(fall);
			}
			Player.stopWand = false;
			Player.justCrashed = false;
		}
	}

}
