package rennoria.blue_sky.co.jp;

/**
 * One row of hint_tbl: a hint, map or guide book the player holds for a stage. HintDao reads and
 * writes it.
 */
public class Hint {

	private int id;
	private String stageId;
	private int hintNum;
	private String word;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public int getHintNum() {
		return hintNum;
	}

	public void setHintNum(int hintNum) {
		this.hintNum = hintNum;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
