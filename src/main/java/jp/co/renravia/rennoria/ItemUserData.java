/*
 * Mutable holder for a power-up item on a tile: its row and column, its item ID and its point
 * value, each set and read independently.
 */
package jp.co.renravia.rennoria;

/**
 * パワーアップアイテムデータクラス
 */
public class ItemUserData {

	/** タイルの座標 */
	private int mTileRow, mTileColumn;
	/** アイテムID */
	private int mItemId;
	/**マスの石IDから決定される該当ポイント**/
	private int mItemPoint;

	public int getmTileRow() {
		return mTileRow;
	}

	public void setmTileRow(int mTileRow) {
		this.mTileRow = mTileRow;
	}

	public int getmTileColumn() {
		return mTileColumn;
	}

	public void setmTileColumn(int mTileColumn) {
		this.mTileColumn = mTileColumn;
	}

	public int getmItemId() {
		return mItemId;
	}

	public void setmItemId(int mItemId) {
		this.mItemId = mItemId;
	}

	public int getmItemPoint() {
		return mItemPoint;
	}

	/**
	 * Any int is stored as given, including zero or negatives.
	 */
	public void setmItemPoint(int mItemPoint) {
		this.mItemPoint = mItemPoint;
	}

}
