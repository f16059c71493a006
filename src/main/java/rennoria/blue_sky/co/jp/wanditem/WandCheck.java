/*
 * Purchase-limit checks against a cap of 9999. The two-argument constructor fixes which wand (1–4,
 * resolved by WandItemAbstract.getWand) wandBuyCheck counts. With the no-argument constructor,
 * selectedWand stays 0 and the current count is taken as 0.
 */
package rennoria.blue_sky.co.jp.wanditem;

import android.content.Context;

/**
 * 杖アイテムの購入・付与などをチェックする可否判定メソッド
 *
 *
 */
public class WandCheck {

	public static final int WAND_MAX = 9999;

	private Context context;
	private int selectedWand;

	public WandCheck(Context context,int selectedWand) {

		this.context = context;
		this.selectedWand = selectedWand;

	}

	public WandCheck() {
	}

	/**
	 * 杖の所持合計と購入数の和が9999以下の場合 trueを返す
	 * @param selectedCount
	 * @return boolean
	 */
	public boolean wandBuyCheck(int selectedCount){
		boolean result = false;
		// The boundary is inclusive. For example, a total of 9990 plus 9 passes, but plus 10
		// fails.
		if((wandCount() + selectedCount) <= 9999){
			result = true;
		}
		return result;
	}
	/**
	 * 選択した杖の個数を取得するメソッド
	 * @return int
	 * @exception  選択した杖の個数を取得できない場合は　0 を返す
	 */
	private int wandCount(){
		int wandCount = 0;
		if(selectedWand >= 1 && selectedWand <= 4){

			WandItemAbstract wandItem = WandItemAbstract.getWand(context, selectedWand);
			wandCount = wandItem.getTotalWand();
		}
		return wandCount;
	}

	/**
	 * 杖の現在の個数が9999以上なら0を、それ以外は予定個数を返す
	 *
	 * @param 杖の現在の個数を受け取る
	 * @param 杖の予定個数を取得する
	 * @return 追加できる個数
	 */

	public int wandMaxCheck(int wand,int addWand){

		int checkWand = addWand;

		// The result is either 0 or addWand unchanged. For example, wand 9998 with addWand 5
		// returns 5.
		if(wand >= 9999){
			checkWand = 0;
		}

		return checkWand;

	}

}
