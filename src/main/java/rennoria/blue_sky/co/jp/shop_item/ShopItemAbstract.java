/*
 * Declares the quantity setters and apply methods that each shop wand item implements, the item
 * key constants, and two static lookups. getitemId turns an external item code into an item key,
 * and setBuyItem turns a key into the matching singleton wand item, so a caller can go from code
 * to key to item object.
 */
package rennoria.blue_sky.co.jp.shop_item;

import android.content.Context;

import rennoria.blue_sky.co.jp.Controller;

/**
 * ショップアイテムの抽象クラスです。 </br>
 * ショップに存在するアイテムを扱うクラスの抽象クラスです。
 */
public abstract class ShopItemAbstract {

	// アイテムのキー
	public final static int SUMMON_WAND_ITEM_ID 		= 1;	// 召喚の杖
	public final static int JUMP_WAND_ITEM_ID 			= 2;	// ジャンプの杖
	public final static int STOP_WAND_ITEM_ID 			= 3;	// 彷徨の杖
	public final static int TRANSPARENCY_WAND_ITEM_ID 	= 4;	// すり抜けの杖
	public final static int MAP_BOOK_ITEM_ID			= 6; 	// マップ本
	// 2セット目
	public final static int BGM_TYPE_ID1 				= 7;	// BGM1
	public final static int BGM_TYPE_ID2 				= 8;	// BGM2
	// 3セット目
	public final static int GUIDE_BOOK_ITEM_ID			= 9;	// ガイド本


	/**
	* 値を変換したい持ち金の値をセットします。
	* @param medal 持ち金の値
	*/
	public abstract void setEditMedal(int medal);

	/**
	* 変換したい持ち金の値を返します。
	* @return medal 持ち金の値
	*/
	public abstract int getEditMedal();

	/**
	* 値を変換したい弓の値をセットします。
	* @param bow 弓の値
	*/
	public abstract void setEditBow(int bow);

	/**
	* 変換したい弓の値を返します。
	* @return bow 弓の値
	*/
	public abstract int getEditBow();

	/**
	 * 作成したい杖が金貨から変換の時のメソッドです。
	 * @param controllerObject コントローラ
	 */
	public abstract void setCoinwand(Controller controllerObject);

	/**
	 * 作成したい杖が弓から変換の時のメソッドです。
	 */
	public abstract void setBowwand();

	// BGMの値段
	public static int BGM_TYPE_PRICE1 = 500;
	public static int BGM_TYPE_PRICE2 = 500;

	/**
	* 購入アイテムのIDに応じてアイテムを判別して返します。
	*
	* @param id 購入アイテムのID
	*/
	public static ShopItemAbstract setBuyItem(Context context,int id) {
		// Stays null for any id other than the four wand keys, so the map book, guide book and BGM
		// keys all return null and the caller must check before using the result.
		ShopItemAbstract itemobject = null;

		switch (id) {
			case SUMMON_WAND_ITEM_ID:
				itemobject = SummonItem.getInstance(context);
				break;
			case JUMP_WAND_ITEM_ID:
				itemobject = JumpItem.getInstance(context);
				break;
			case STOP_WAND_ITEM_ID:
				itemobject = StopItem.getInstance(context);
				break;
			case TRANSPARENCY_WAND_ITEM_ID:
				itemobject = ThroughItem.getInstance(context);
				break;
		}
		return itemobject;
	}

	/**
	 * Maps codes 200 to 203, 208 and 209 to item keys; 202 gives the through wand and 203 the stop
	 * wand, not the other way round. Any other code keeps the default 1, the summon wand key.
	 */
	public static int getitemId(int Gid) {
		int ItemKey = 1;
		switch (Gid){
			case 200:
				ItemKey = ShopItemAbstract.SUMMON_WAND_ITEM_ID;
				break;
			case 201:
				ItemKey = ShopItemAbstract.JUMP_WAND_ITEM_ID;
				break;
			case 202:
				ItemKey = ShopItemAbstract.TRANSPARENCY_WAND_ITEM_ID;
				break;
			case 203:
				ItemKey = ShopItemAbstract.STOP_WAND_ITEM_ID;
				break;
			case 208:
				ItemKey = ShopItemAbstract.MAP_BOOK_ITEM_ID;
				break;
			case 209:
				ItemKey = ShopItemAbstract.GUIDE_BOOK_ITEM_ID;
				break;
		}
		return ItemKey;
	}

}
