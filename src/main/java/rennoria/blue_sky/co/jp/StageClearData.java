/*
 * Holds one stage's saved record (id, stage number, point and retry count), which
 * StageClearActivity reads and writes back through StageClearDataDao. setStageRetryCount logs the
 * old and new values before replacing them.
 */
package rennoria.blue_sky.co.jp;

import android.util.Log;

public class StageClearData {

	private static final String TAG = "StageClearData";

	/** ID */
	private int id;

	/** ステージ番号 */
	private int stagenumber;

	/** 点数 */
	private int point;

	/** リトライ回数 */
	private int stageRetryCount;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setStagenumber(int stagenumber) {
		this.stagenumber = stagenumber;
	}

	public int getStagenumber() {
		return stagenumber;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getPoint() {
		return point;
	}

	public void setStageRetryCount(int stageRetryCount) {
		Log.d(TAG, "リトライセット " + this.stageRetryCount + " --> " + stageRetryCount );
		this.stageRetryCount = stageRetryCount;
	}

	public int getStageRetryCount() {
		return stageRetryCount;
	}

}
