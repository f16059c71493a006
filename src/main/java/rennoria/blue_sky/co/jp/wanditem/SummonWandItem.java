/*
 * Summon wand item that holds the stock every other wand spends from. DecreaseWand takes from the
 * Count stock first and falls back to PlayerData, which it also persists. getTotalWand adds the
 * two sources.
 */
package rennoria.blue_sky.co.jp.wanditem;

import android.content.Context;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Count;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.PlayerDataDao;
import rennoria.blue_sky.co.jp.R;

/**
 * 召喚の杖アイテム<br>
 * 他の杖の消費もこの杖の所持数から行う
 */
class SummonWandItem extends WandItemAbstract {

	static WandItemAbstract summonWand;

	private int totalwand;

	private int itemCount = 1;

	private Count count = Count.getInstance();
	private PlayerData playdata = PlayerData.getInstance();
	private Context context;

	/**
	 * Public so that each other wand can build its own instance. All instances read the same Count
	 * and PlayerData objects returned by getInstance.
	 */
	public SummonWandItem(Context context) {
		this.context = context;
	}

	public static WandItemAbstract getInstance(Context context){
		if (summonWand == null) {
			summonWand = new SummonWandItem(context);
		}
		return summonWand;

	}

	@Override
	public void controllerSetting() {
		Controller.equipmentSummonWand = true;
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}



	@Override
	public void setItemCount(int itemCount) {
		if(itemCount >= 0){
			this.itemCount = itemCount;
		}
	}

	@Override
	public String WandName() {
		return String.format(context.getString(R.string.coolierWandName));
	}

	@Override
	public int getTotalWand() {
		totalwand = count.getSummonwand() + playdata.getSummonWand();
		return totalwand ;
	}

	@Override
	public boolean DecreaseWand(int dec) {
		boolean result = false;
		// dec is taken from a single source, never split across both. For example, with Count 2,
		// PlayerData 5 and dec 3, Count is too small, so PlayerData drops to 2. If both are below
		// dec, nothing changes and false is returned.
		if (count.getSummonwand() >= dec) {
			count.setSummonwand(count.getSummonwand() - dec);
			result = true;

		} else if (playdata.getSummonWand() >= dec) {

			int wandCount = playdata.getSummonWand() - dec;
			playdata.setSummonWand(wandCount);

			PlayerDataDao dao = new PlayerDataDao(context);
			// The new PlayerData count is written through the DAO so it persists. Count changes
			// are not written here.
			dao.wandUpdate(9, wandCount);
			result = true;
		}
		if (result) {
			// The quantity text is refreshed only when stock was actually spent.
			Controller.updateWandQuqntityTextSprite(Controller.getWandQuqntity());
		}
		return result;
	}

	@Override
	public void invisibleWand() {
		Controller.equipmentSummonWand = false;
	}

}
