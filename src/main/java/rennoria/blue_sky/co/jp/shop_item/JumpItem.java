/*
 * Holds the quantities chosen in the shop for the jump wand and applies them. setCoinwand adds the
 * medal quantity to the shared Count total, capped through WandCheck against the wand's total,
 * while setBowwand adds the bow quantity to the PlayerData value and writes it to the database.
 * Callers get the one instance from getInstance, set a quantity, then call the matching method.
 */
package rennoria.blue_sky.co.jp.shop_item;

import android.content.Context;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Count;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.PlayerDataDao;
import rennoria.blue_sky.co.jp.wanditem.WandCheck;
import rennoria.blue_sky.co.jp.wanditem.WandItemAbstract;

/**
 * ショップのジャンプの杖を扱うクラスです。
 */
class JumpItem extends ShopItemAbstract {
	/** 持ち金でジャンプの杖に変換する際の数 */
	private int inputMedal;
	/** 弓でジャンプの杖に変換する際の数 */
	private int inputBow;
	/**
	 * Created on the first getInstance call; the Context given then is kept, and the Context
	 * passed to any later call is ignored.
	 */
	static ShopItemAbstract jumpwand;  //シングルトンのインスタンス
	private Count count = Count.getInstance();
	private PlayerData playdata = PlayerData.getInstance();
	private Context context = null;

	/**
	 * コンストラクタ
	 */
	private JumpItem(Context context) {
		this.context = context;
	}
	public static ShopItemAbstract getInstance(Context context){
		if(jumpwand == null) {
			jumpwand = new JumpItem(context);
		}
		return jumpwand;
	}

	/**
	 * 持ち金で変換する際の数をセットする
	 * @param medal 持ち金の杖
	 */
	@Override
	public void setEditMedal(int medal) {
		inputMedal = medal;
	}

	/**
	 * 持ち金で変換する際の数を返す
	 * @return inputMedal	持ち金の杖
	 */
	@Override
	public int getEditMedal() {
		return inputMedal;
	}

	/**
	 * 弓で変換する際の数をセットする
	 * @param bow 弓の杖
	 */
	@Override
	public void setEditBow(int bow) {
		inputBow = bow;
	}

	/**
	 * 弓で変換する際の数を返す
	 * @return inputbow 弓の杖
	 */
	@Override
	public int getEditBow() {
		return inputBow;
	}

	@Override
	public void setCoinwand(Controller controllerObject) {
		WandCheck wandCheck =  new WandCheck();
		WandItemAbstract wand = WandItemAbstract.getWand(context, ShopItemAbstract.JUMP_WAND_ITEM_ID);
		// 上限を超えないように数を設定する
		count.setJumpwand(wandCheck.wandMaxCheck(wand.getTotalWand(), count.getJumpwand() + getEditMedal()));
	}

	@Override
	public void setBowwand() {
		// DBに保存のためplaydateの値を更新する
		int wandNum = playdata.getJumpWand() + getEditBow();
		// The in-memory value is updated before the database write, e.g. 3 held plus 2 from bows
		// gives 5 in both places.
		playdata.setJumpWand(wandNum);

		// DBに保存
		PlayerDataDao pDao = new PlayerDataDao(context);
		pDao.wandUpdate(10, wandNum);
	}
}
