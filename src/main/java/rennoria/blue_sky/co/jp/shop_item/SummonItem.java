/*
 * Holds the quantities chosen in the shop for the summon wand and applies them. setCoinwand adds
 * the medal quantity to the shared Count total, capped through WandCheck, and setBowwand adds the
 * bow quantity to PlayerData and saves it. Unlike the other wand items, both methods then refresh
 * the wand quantity text on the Controller.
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
 * ショップの召喚の杖を扱うクラスです。
 */
class SummonItem extends ShopItemAbstract {
	/** 持ち金で召喚の杖に変換する際の数 */
	private int inputMedal;
	/** 弓で召喚の杖に変換する際の数 */
	private int inputBow;
	/**
	 * Created on the first getInstance call; the Context from that call is kept and later ones are
	 * ignored.
	 */
	static ShopItemAbstract summonwand;  //シングルトンのインスタンス
	private Count count = Count.getInstance();
	private PlayerData playdata = PlayerData.getInstance();
	private Context context = null;
	/**
	 * コンストラクタ
	 */
	private SummonItem(Context context) {
		this.context = context;
	}
	public static ShopItemAbstract getInstance(Context context){
		if(summonwand == null) {
			summonwand = new SummonItem(context);
		}
		return summonwand;
	}

	/**
	 * 持ち金で変換する際の数をセットする
	 * @param madal 持ち金の杖
	 */
	@Override
	public void setEditMedal(int madal) {
		inputMedal = madal;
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
	 * @return inputBow 弓の杖
	 */
	@Override
	public int getEditBow() {
		return inputBow;
	}

	@Override
	public void setCoinwand(Controller controllerObject) {
		WandCheck wandCheck =  new WandCheck();
		WandItemAbstract wand = WandItemAbstract.getWand(context, ShopItemAbstract.SUMMON_WAND_ITEM_ID);
		// 上限を超えないように数を設定する
		count.setSummonwand(wandCheck.wandMaxCheck(wand.getTotalWand(), count.getSummonwand() + getEditMedal()));
		// Redraws the quantity text after the Count total has changed, so the shown number matches
		// the new value.
		Controller.updateWandQuqntityTextSprite(Controller.getWandQuqntity());
	}

	@Override
	public void setBowwand() {
		// DBに保存のためplaydateの値を更新する
		int wandNum = playdata.getSummonWand() + getEditBow();
		playdata.setSummonWand(wandNum);

		// DBに保存
		PlayerDataDao pDao = new PlayerDataDao(context);
		// Passes the literal 9 with the new total; the jump, stop and through items pass 10, 11
		// and 12 in the same place.
		pDao.wandUpdate(9, wandNum);
		Controller.updateWandQuqntityTextSprite(Controller.getWandQuqntity());
	}

}
