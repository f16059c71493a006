/*
 * Holds one falling block group for BoxFallThread: the column, the starting row, and the list of
 * rows its blocks occupy.
 */
package rennoria.blue_sky.co.jp;

import java.util.ArrayList;

public class BoxFallValue {
	// 落ちるコンテナ用の情報を保持
	private ArrayList<Integer> connect;
	private int mapIndexX;
	private int mapIndexY;

	public BoxFallValue(ArrayList<Integer> connect, int mapIndexY,
			int mapIndexX, boolean sePlay, int fallNum) {
		setConnect(connect);
		setMapIndexX(mapIndexX);
		setMapIndexY(mapIndexY);
	}

	public void setMapIndexX(int mapIndexX) {
		this.mapIndexX = mapIndexX;
	}

	public int getMapIndexX() {
		return mapIndexX;
	}

	public void setConnect(ArrayList<Integer> arrayList) {
		this.connect = arrayList;
	}

	/**
	 * Returns the held list itself, so the thread's edits change the rows stored here.
	 */
	public ArrayList<Integer> getConnect() {
		return connect;
	}

	public void setMapIndexY(int mapIndexY) {
		this.mapIndexY = mapIndexY;
	}

	public int getMapIndexY() {
		return mapIndexY;
	}
}
