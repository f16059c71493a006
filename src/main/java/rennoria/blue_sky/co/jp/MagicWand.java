/*
 * Tracks the player's wands in two pools: wands picked up during the current stage, held in a
 * field, and bought wands, held in MyPreference. getTotalWand adds the two pools, and DecreaseWand
 * pays a cost from one of them. pickUpMagicWand, setBuyMagicWand and a successful DecreaseWand
 * refresh the jump and through counters on screen.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.widget.TextView;

import jp.co.renravia.rennoria.GreatMission2SimpleLayoutGameActivity;
import jp.co.renravia.rennoria.MyPreference;

/**
 *
 * 魔法の杖管理Class
 *
 */
public class MagicWand extends Activity{
	//アイテム使用時のデクリメント個数
	public static final int JUMPWAND = 1;
	/**
	 * Divisor for the through counter, so a total of 12 shows 2.
	 */
	public static final int THROUGHWAND = 5;
	public static final int COOLIERWAND = 1;
	public static final int STOPWAND = 1;
	//ステージ中に取得した杖の個数
	private int pickUpMagicWand = 0;
	
	MyPreference mMyPreference;
	//課金枠/ステージ毎に取得した枠の合計個数TextView
	private TextView jumpWandTextView;
	private TextView throughWandTextView;
	
	private GreatMission2SimpleLayoutGameActivity mActivity;
	
	//Constructor
    public MagicWand(GreatMission2SimpleLayoutGameActivity activity,MyPreference myPreference) {
    	mActivity = activity;
    	mMyPreference = myPreference;
    	
		jumpWandTextView = (TextView) activity.findViewById(R.id.jump_wand);
		throughWandTextView = (TextView) activity.findViewById(R.id.through_wand);
    }
    
    //個々のステージ毎のアイテム魔法枠インクリメントメソッド
    public void pickUpMagicWand(int point) {
    	pickUpMagicWand += point;
    	
    	//TextViewにTotalWandの枠を出力
    	updateWandQuqntityTextView(getTotalWand());
    }
    
    //アプリ内課金枠の加算メソッド
    public void setBuyMagicWand(int point) {
    	mMyPreference.setMagicWand((mMyPreference.getMagicWand()+point));
    	
    	//TextViewにTotalWandの枠を出力
    	updateWandQuqntityTextView(getTotalWand());
    }
    
    //全枠数の取得メソッド getTotalWand()
    public int getTotalWand() {
    	//課金枠数
    	int stackWand = mMyPreference.getMagicWand();
    	//課金枠数とステージ毎のアイテム取得枠数の合計
    	int totalWand = stackWand + pickUpMagicWand;
    	
    	return totalWand;
    }
    
    //全枠数から各アイテムの所有可否を判定しつつ、デクリメントするメソッド
    public boolean DecreaseWand(int point) {
    	boolean payComplete = false;
    	
    	//ステージ毎のアイテム取得枠からのデクリメント
    	if (pickUpMagicWand >= point) {
    		pickUpMagicWand -= point;
    		payComplete = true;
    	//プリファレンス内の課金枠数からのデクリメント
    	} else if (mMyPreference.getMagicWand() >= point) {
    		mMyPreference.setMagicWand((mMyPreference.getMagicWand()-point));
        	payComplete = true;
    	}
    	
    	if(payComplete){
    	//TextViewにTotalWandの枠を出力
    	updateWandQuqntityTextView(getTotalWand());
    	}
    	
    	// Runs whether or not the payment succeeded, so showMyMessage fires whenever the total
    	// left is 1 or 2.
    	if(getTotalWand() < 3 && getTotalWand() > 0){
    		final GreatMission2SimpleLayoutGameActivity mActivityFinal = mActivity;
    		mActivityFinal.showMyMessage();
    	}
    	
    	return payComplete;
    }
    
    /**
     * 魔法の杖のテキストを更新する
     */
    public void updateWandQuqntityTextView(final int totalWand){
    	runOnUiThread(new Runnable() {
    		public void run() {
	    		jumpWandTextView.setText(Integer.toString(totalWand / JUMPWAND));
	    		throughWandTextView.setText(Integer.toString(totalWand / THROUGHWAND));
    		}
    	});
    }

	public int getPickUpMagicWand() {
		return pickUpMagicWand;
	}

	public void setPickUpMagicWand(int pickUpMagicWand) {
		// Does not refresh the counters; call updateWandQuqntityTextView afterwards if they must
		// match.
		this.pickUpMagicWand = pickUpMagicWand;
	}
    
}
