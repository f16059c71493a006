/*
 * Transparency wand item that sets Controller.equipmentTransparencyWand when equipped and clears
 * it in invisibleWand. getInstance also creates a SummonWandItem kept in this class's own static
 * field, and DecreaseWand spends from it, so using this wand lowers the summon wand stock. The
 * total adds the Count and PlayerData counts for this wand.
 */
package rennoria.blue_sky.co.jp.wanditem;

import android.content.Context;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Count;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;

/**
 * 透明化（壁抜け）の杖アイテム<br>
 * シングルトン
 */
class CoolierWandItem extends WandItemAbstract {

	static WandItemAbstract coolierWand;

	static WandItemAbstract summonWand;

	private String wandName;

	private int totalwand;

	private int itemCount = 1;

	private Count count = Count.getInstance();

	private PlayerData playdata = PlayerData.getInstance();

	private Context context;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 */
	private CoolierWandItem(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept. This summonWand is built with new, not taken from
	 * SummonWandItem.getInstance, so it is a separate object.
	 */
	public static WandItemAbstract getInstance(Context context) {
		if (coolierWand == null) {
			coolierWand = new CoolierWandItem(context);
		}

		if (summonWand == null) {
			summonWand = new SummonWandItem(context);
		}
		return coolierWand;
	}

	@Override
	public void controllerSetting() {
		Controller.equipmentTransparencyWand = true;

	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public void setItemCount(int itemCount) {
		// Negative values are ignored and the previous count stays.
		if (itemCount >= 0) {
			this.itemCount = itemCount;
		}
	}

	@Override
	public String WandName() {
		wandName = String.format(context.getString(R.string.transparencyWandName));
		return wandName;
	}

	@Override
	public int getTotalWand() {
		totalwand = count.getKuriewand() + playdata.getThroughWand();
		return totalwand;
	}

	@Override
	public boolean DecreaseWand(int dec) {
		// Stock is taken from the summon wand's counts, not this wand's.
		return summonWand.DecreaseWand(dec);
	}

	@Override
	public void invisibleWand() {
		Controller.equipmentTransparencyWand = false;
	}

}
