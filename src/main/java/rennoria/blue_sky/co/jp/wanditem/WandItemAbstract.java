/*
 * Base type for the four wand items, with three factories that map a key to a wand's getInstance
 * result: setWand by button view id, setwand by 0–3, and getWand by 1–4. Each factory orders the
 * wands summon, jump, stop, transparency, and each returns null for an unknown key.
 */
package rennoria.blue_sky.co.jp.wanditem;

import android.content.Context;

import rennoria.blue_sky.co.jp.R;

/**
 * 杖アイテムの抽象クラス
 */
public abstract class WandItemAbstract {

	//抽象クラス

	public static WandItemAbstract setWand(Context context,int id){

		// The ids are compared in turn, so any id other than these four buttons yields null.
		return id == R.id.summonWandButtton  ? SummonWandItem.getInstance(context):
			   id == R.id.jumpWandbutton     ? JumpWandItem.getInstance(context):
			   id == R.id.stopWandButton     ? StopWandItem.getInstance(context):
			   id == R.id.transparencyWandButton  ? CoolierWandItem.getInstance(context):null ;

	}
	public static WandItemAbstract setwand(int wand,Context context){

		// Indices here start at 0.
		switch(wand){
			case 0 :
				return  SummonWandItem.getInstance(context);

			case 1 :
				return  JumpWandItem.getInstance(context);

			case 2 :
				return  StopWandItem.getInstance(context);

			case 3 :
				return  CoolierWandItem.getInstance(context);

			default:
				return null;
		}

	}
	/**
	 * 番号(1〜4)に対応する杖を返す
	 * @param wand
	 * @return SummonWandItem etc,,,
	 * @exception 取得出来ないときにnullを返す
	 */

	public static WandItemAbstract getWand(Context context,int wand){
		// Numbering starts at 1, one above setwand's, so the same wand needs index + 1. WandCheck
		// relies on this 1–4 range.
		switch(wand){
			case 1 :
				return  SummonWandItem.getInstance(context);

			case 2 :
				return  JumpWandItem.getInstance(context);

			case 3 :
				return  StopWandItem.getInstance(context);

			case 4 :
				return  CoolierWandItem.getInstance(context);

			default:
				return null;
		}
	}

	/**
	 * Implementations set their wand's equipment flag on Controller.
	 */
	public abstract void controllerSetting();

	public abstract String WandName();

	public abstract int getItemCount();

	public abstract void setItemCount(int itemCount);

	public abstract int getTotalWand();

	/**
	 * Returns true only if dec was spent. Every shown non-summon wand delegates this to a summon
	 * wand instance.
	 */
	public abstract boolean DecreaseWand(int dec);

	/**
	 * Implementations clear the flag that controllerSetting set.
	 */
	public abstract void invisibleWand();

}
