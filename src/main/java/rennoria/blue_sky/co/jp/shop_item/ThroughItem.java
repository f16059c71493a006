/*
 * Holds the quantities chosen in the shop for the through wand and applies them. It looks the wand
 * up with the transparency key, adds the medal quantity to Count's kuriewand total capped through
 * WandCheck, and adds the bow quantity to PlayerData's through wand value before saving it. A
 * caller gets the instance from getInstance, sets a quantity, then calls the matching method.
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
 * ショップのすり抜けの杖を扱うクラスです。
 */
class ThroughItem extends ShopItemAbstract {
	/** 持ち金ですり抜けの杖に変換する際の数 */
	private int inputMedal;
	/** 弓ですり抜けの杖に変換する際の数 */
	private int inputBow;
	/**
	 * Built once by getInstance; only the Context from that first call is kept for later use.
	 */
	static ShopItemAbstract transparencywand;  //シングルトンのインスタンス
	private Count count = Count.getInstance();
	private PlayerData playdata = PlayerData.getInstance();
	private Context context = null;

	/**
	 * コンストラクタ
	 */
	private ThroughItem(Context context) {
		this.context = context;
	}
	public static ShopItemAbstract getInstance(Context context){
		if(transparencywand == null) {
			transparencywand = new ThroughItem(context);
		}
		return transparencywand;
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

	/**
	 * コインで自由に杖が作成できるときのメソッド
	 * 上限を調べる
	 */
	@Override
	public void setCoinwand(Controller controllerObject) {
		WandCheck wandCheck =  new WandCheck();
		WandItemAbstract wand = WandItemAbstract.getWand(context, ShopItemAbstract.TRANSPARENCY_WAND_ITEM_ID);
		// 上限を超えないように数を設定する
		count.setKuriewand(wandCheck.wandMaxCheck(wand.getTotalWand(), count.getKuriewand() + getEditMedal()));
	}

	@Override
	public void setBowwand() {
		// DBに保存のためplaydateの値を更新する
		int wandNum = playdata.getThroughWand() + getEditBow();
		// The in-memory value is set first and the same number is then written, e.g. 4 held plus 1
		// from bows stores 5.
		playdata.setThroughWand(wandNum);

		// DBに保存
		PlayerDataDao pDao = new PlayerDataDao(context);
		pDao.wandUpdate(12, wandNum);
	}

}
