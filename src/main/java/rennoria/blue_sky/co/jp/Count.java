/*
 * Holds per-stage tallies of score, clear time, retries, collected items and hints in one
 * process-wide instance reached through getInstance(). Callers read and write each value through
 * plain setters and getters. Initialize() resets the counters between stages, and finalize()
 * clears only the four wand counts.
 */
package rennoria.blue_sky.co.jp;

/**
 * ステージで入手したアイテムなどを把握するクラス
 * シングルトンで作られている
 *
 */

public class Count {
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static Count count = new Count();
	
	private int totalPoint;		//全ステージでのスコアの合計
	private int cleatTime;		//ステージクリアタイム
	private int retrycount;		//リトライした回数
	private int pileUpBox;		//ステージで,完成させた積み上げの数
	private int beerCount;		//ステージで取ったビールの数
	private int narcoticsCount;	//ステージで取った麻薬の数
	private int poisonCount;	//ステージで取った毒の数
	private int wandCount;		//ステージで取った杖の数
	private int hintCount;		//ステージで使ったヒントの数
	
	private int summonwand = 0;	//ステージ毎に呼び出す為のアイテムの数を把握しておく
	private int jumpwand = 0;	//ステージ毎にジャンプする為のアイテムの数を把握しておく
	private int stopwand = 0;	//ステージ毎に停止する為のアイテムの数を把握しておく
	private int kuriewand = 0;	//ステージ毎に救えるようになる為のアイテムの数を把握しておく
	private int miracleCount = 0;//ステージで取った奇跡石の数
	/**
	 * Initialize() resets it to this same text.
	 */
	private String miracleName = "Not set!";
	
	
	private Count(){
	}

	/*
	 * ステージ毎に取り戻すアイテムやポイントを初期化
	 */
	public void Initialize(){
		// Resets every counter to its start value except retrycount, which keeps its value through
		// this call.
		setSummonwand(0);
		setJumpwand(0);
		setStopwand(0);
		setKuriewand(0);
		setMiracleCount(0);
		setMiracleName("Not set!");
		setTotalPoint(0);	
		setCleatTime(0);	
		setPileUpBox(0);
		setBeerCount(0);
		setNarcoticsCount(0);
		setPoisonCount(0);
		setWandCount(0);
		setHintCount(0);
	}
	
	/**
	 * The static field keeps the instance reachable, so the garbage collector does not call this
	 * while the class is loaded. When it does run, it clears only the four wand counts.
	 */
	@Override
	public void finalize(){
		setSummonwand(0);
		setJumpwand(0);
		setStopwand(0);
		setKuriewand(0);
	}
	
	public void setSummonwand(int summonwand) {
		this.summonwand = summonwand;
	}
	
	public int getSummonwand() {
		return summonwand;
	}
	
	public void setJumpwand(int jumpwand) {
		this.jumpwand = jumpwand;
	}
	
	public int getJumpwand() {
		return jumpwand;
	}

	public void setStopwand(int stopwand) {
		this.stopwand = stopwand;
	}

	public int getStopwand() {
		return stopwand;
	}

	public void setKuriewand(int kuriewand) {
		this.kuriewand = kuriewand;
	}

	public int getKuriewand() {
		return kuriewand;
	}

	public void setMiracleCount(int miracleCount) {
		this.miracleCount = miracleCount;
	}
	
	public int getMiracleCount() {
		return miracleCount;
	}
	
	public void setMiracleName(String miracleName) {
		this.miracleName = miracleName;
	}
	
	public String getMiracleName() {
		return miracleName;
	}
	
	/**
	 * Returns the same object on every call, so all callers share one set of counters, with no
	 * locking around the fields.
	 */
	public static Count getInstance(){
		return count;
	}
	
	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	public int getTotalPoint() {
		return totalPoint;
	}

	public void setCleatTime(int cleatTime) {
		this.cleatTime = cleatTime;
	}

	public int getCleatTime() {
		return cleatTime;
	}

	public void setRetrycount(int retrycount) {
		this.retrycount = retrycount;
	}

	public int getRetrycount() {
		return retrycount;
	}

	public void setPileUpBox(int pileUpBox) {
		this.pileUpBox = pileUpBox;
	}

	public int getPileUpBox() {
		return pileUpBox;
	}

	public void setBeerCount(int beerCount) {
		this.beerCount = beerCount;
	}

	public int getBeerCount() {
		return beerCount;
	}

	public void setNarcoticsCount(int narcoticsCount) {
		this.narcoticsCount = narcoticsCount;
	}

	public int getNarcoticsCount() {
		return narcoticsCount;
	}

	public void setPoisonCount(int poisonCount) {
		this.poisonCount = poisonCount;
	}

	public int getPoisonCount() {
		return poisonCount;
	}

	public void setWandCount(int wandCount) {
		this.wandCount = wandCount;
	}

	public int getWandCount() {
		return wandCount;
	}

	public void setHintCount(int hintCount) {
		this.hintCount = hintCount;
	}
	
	public int getHintCount() {
		return hintCount;
	}

}
