/*
 * Jump wand item: controllerSetting and invisibleWand switch Controller.equipmentJumpWand on and
 * off. getInstance lazily builds this singleton plus a private SummonWandItem, and DecreaseWand
 * spends through that item, so a jump costs summon wand stock. getTotalWand sums the jump counts
 * from Count and PlayerData.
 */
package rennoria.blue_sky.co.jp.wanditem;

import android.content.Context;

import rennoria.blue_sky.co.jp.Controller;
import rennoria.blue_sky.co.jp.Count;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;

/**
 * ジャンプの杖アイテム<br>
 * シングルトン
 */
class JumpWandItem extends WandItemAbstract {

	static WandItemAbstract jumpWand;
	static WandItemAbstract summonWand;

	private String wandName;
	private int totalwand;
	private int itemCount = 1;
	private Count count = Count.getInstance();
	private PlayerData playdata = PlayerData.getInstance();
	private Context context;
	/**
	 * コンストラクタ
	 * @param context 
	 */
	private JumpWandItem(Context context){
		this.context = context;
	}

	/**
	 * The context from the first call sticks. The summon item made here differs from the one
	 * SummonWandItem.getInstance returns.
	 */
	public static WandItemAbstract getInstance(Context context){
		if(jumpWand == null){
			jumpWand = new JumpWandItem(context);
		}
		if(summonWand == null){
			summonWand = new SummonWandItem(context);
		}
		return jumpWand;
	}

	@Override
	public void controllerSetting() {
		Controller.equipmentJumpWand = true;

	}

	@Override
	public int getItemCount() {
		return itemCount;
	}



	@Override
	public void setItemCount(int itemCount) {
		// A negative argument leaves itemCount unchanged.
		if(itemCount >= 0){
			this.itemCount = itemCount;
		}
	}

	@Override
	public String WandName() {
		wandName = String.format(context.getString(R.string.jumpWandName));
		return wandName;
	}

	@Override
	public int getTotalWand() {
		totalwand = count.getJumpwand() + playdata.getJumpWand();
		return totalwand;
	}

	@Override
	public boolean DecreaseWand(int dec) {
		// The boolean reports whether the summon wand stock covered dec.
		return summonWand.DecreaseWand(dec);
	}

	@Override
	public void invisibleWand() {
		Controller.equipmentJumpWand = false;
	}

}
