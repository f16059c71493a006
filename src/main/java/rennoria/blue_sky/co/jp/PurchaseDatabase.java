/*
 * Grants an in-app purchase once the store reports it. buy first records the order id through
 * PurchaseDao. Only while the store screen flag is set does it turn the product id into a position
 * in productId_list. That position picks an item id and either an arrow count or a stage number.
 * itemupdate then writes an arrow count through ShopItemAbstract, or a map or guide Hint row
 * through HintDao. Finally, buy notifies the main screen's handler if that screen opened the
 * store, clears the store flag and lifts the crash lock.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import rennoria.blue_sky.co.jp.shop_item.ShopItemAbstract;

public class PurchaseDatabase {
	
	// 矢の個数が格納される配列
	private  static int[] item_cnt_list;
	/**
	 * Counts for the four tiers of the three ordinary wands; the through wand uses the smaller
	 * counts on the next line.
	 */
	private  static int[] item_cnt_list_others = {10 , 20 ,30 ,40 };
	private  static int[] item_cnt_list_through = { 5 , 10 ,15 ,20 };		// 貫通の矢
	
	/**
	 * buy's ranges depend on this order: 0-3, 4-7, 8-11 and 12-15 are the four wands, 16-45 are
	 * maps 1-30 and 46-75 are guidebooks 1-30, so inserting or reordering entries shifts every
	 * mapping.
	 */
	String[] productId_list = {
					"creerwand_001","creerwand_002","creerwand_003","creerwand_004",
					"jumpwand_001","jumpwand_002","jumpwand_003","jumpwand_004",
					"stopwand_001","stopwand_002","stopwand_003","stopwand_004",
					// 貫通の矢
					"throughwand_001","throughwand_002","throughwand_003","throughwand_004",
					// 地図
					"map_001","map_002","map_003","map_004","map_005","map_006","map_007","map_008",
					"map_009","map_010","map_011","map_012","map_013","map_014","map_015",
					"map_016","map_017","map_018","map_019","map_020","map_021","map_022","map_023",
					"map_024","map_025","map_026","map_027","map_028","map_029","map_030",
					// ヒント
					"guidebook_001","guidebook_002","guidebook_003","guidebook_004","guidebook_005",
					"guidebook_006","guidebook_007","guidebook_008","guidebook_009","guidebook_010",
					"guidebook_011","guidebook_012","guidebook_013","guidebook_014","guidebook_015",
					"guidebook_016","guidebook_017","guidebook_018","guidebook_019","guidebook_020",
					"guidebook_021","guidebook_022","guidebook_023","guidebook_024","guidebook_025",
					"guidebook_026","guidebook_027","guidebook_028","guidebook_029","guidebook_030"
	};											// 商品ID名が格納される商品の数分
	
	/**
	 * 
	 * @param orderId    課金ID
	 */
	public void buy(Context context , String productId , String orderId)
	{


    	// 課金IDをDBに保存
    	PurchaseDao purchaseDao = new PurchaseDao( context , orderId );
		// The result is not checked, so the grant below runs whether or not the order id was new.
		purchaseDao.insert();	
    	
    	Log.v("In_AppBilling_Result", productId);
    	
    	// ストア画面が開いているときにのみ処理がされるようにする。
    	if( InAppBilling.flg_open_inapp ){	
    		
    		// アイテム判別&個数
    		int checkId = 0;
    		// A product id not in the list leaves checkId at 0 and is handled as creerwand_001.
    		for(int i = 0 ; i < productId_list.length ; i++){
    			if(productId_list[i].equals(productId)){
    				/*
    					i->4ずつ->アイテムID
    					i->余り->各アイテムの区分
    					アイテムID1に対して区分0,1,2,3の4種類
    				*/
    				checkId = i;
    				break;
    			}
    		}
    			
    		int itemId 		    = 0;		// DBにおけるitem_id
    		int stageNumber		= 0;		// ステージ番号
    		
    		// 情報を購入したアイテムにより保存
    		item_cnt_list = item_cnt_list_others;
    		if(checkId >= 0 && checkId < 4){
    			itemId 			= 1;
    		} else if(checkId >= 4 && checkId < 8){
    			itemId 			= 2;
    		} else if(checkId >= 8 && checkId < 12){
    			itemId 			= 3;
    		} else if(checkId >= 12 && checkId < 16){
    			itemId 			= 4;
    			// 貫通の矢
    			item_cnt_list 	= item_cnt_list_through;
    		} else if(checkId >= 16 && checkId < 46){
    			// 地図
    			itemId 			= 6;
    			stageNumber 	= countStageNumber(itemId, checkId);
    		} else if(checkId >= 46 && checkId < 76){
    			// 説明
    			itemId 			= 9;
    			stageNumber 	= countStageNumber(itemId, checkId);
    		}
    		
    		// 個数の計算
    		int itemCnt = countItemCnt(itemId, checkId);
    		
    		// データベースへの登録
    		itemupdate(context , itemId , itemCnt , stageNumber);
    		
    		Log.d( "PurchaseDatabase.java" , InAppBilling.context.getClass().getSimpleName() );
    		
    		// 購入元がメイン画面かどうか
    		boolean handler = InAppBilling.context.getClass().getSimpleName().equals("GreatMission2E3Activity");
    		
    		// メイン画面のHandlerへ購入アイテムを通知
    		if(handler){
    			// message.what carries the item id (1-4, 6 or 9) to the main screen's appHandler.
    			Message message	= new Message();	// Message生成
    			message.what	= itemId;			// メッセージ
    			((GreatMission2E3Activity)InAppBilling.context).appHandler.sendMessage(message);
    			GreatMission2E3Activity.buyItemFlg	= true;
    		}
    	
    		// Cleared after granting, so later buy calls only record order ids until the store
    		// sets the flag again.
    		InAppBilling.flg_open_inapp 	= false;
    		
    		// アイテムを購入し成功すると、幅使用を解除する
    		if( Player.justCrashed ){
    			// Records the cancel time before clearing justCrashed, then closes the main
    			// screen's alert dialog.
    			Player.autoStopWandCancelTime 	= System.currentTimeMillis();
    			Player.justCrashed				= false;
    			// アイテムを購入すると早急に消す
    			GreatMission2E3Activity.wideUseAlertDialog.cancel();
    		}
    	}
    		
    }
	
	/**
	 * 各種アイテム個数の格納
	 * @param itemId    DBにおけるitemのID
	 * @param checkId   lengthに対して考慮したもの
	 * @return          個数
	 */
	private int countItemCnt(int itemId , int checkId) {
		int cnt				= 0;			// アイテム個数
		int index			= 0;			// 配列のインデックス
		if(itemId <= 4){
			// Position within the item's block of four: jumpwand_003 has checkId 6 and itemId 2,
			// giving index 2 and 30 arrows; throughwand_002 has checkId 13 and itemId 4, giving
			// the through count 10. Maps and guides return 0.
			index			= checkId-4*(itemId-1);	// 商品ごとに数字が変わる
			cnt				= item_cnt_list[index];
		}
		
		return cnt;
	}
	
	/**
	 * ステージ番号の取得
	 * @param itemId    DBにおけるitemのID
	 * @param checkId   lengthに対して考慮したもの
	 * @return          ステージ番号
	 */
	private int countStageNumber(int itemId , int checkId) {
		int cnt				= checkId;				// ステージ番号
		
		// Maps: checkId 16 to 45 minus 15 gives stages 1 to 30; guides: checkId 46 to 75 minus 45
		// gives stages 1 to 30.
		if( itemId == 6 )
			cnt				= checkId-(45-30);		// マップ
        else
			cnt				= checkId-45;			// 説明
		
		// Subtracts 15 only while cnt exceeds 45, which neither range reaches, so valid ids pass
		// through unchanged.
		for( ; (cnt-(45-30))>30 ; cnt = cnt-(45-30) );
		
		return cnt;
	}	
	
	/**
	 * アイテムのDBへの登録
	 * @param context   コンテキスト
	 * @param itemId    ItemのId
	 * @param itemCnt   個数<地図説明は1>
	 * @param stageNumber   ステージ番号<矢には不要>
	 */
	private void itemupdate(Context context , int itemId , int itemCnt , int stageNumber) {
		
		// Item ids 1-4 are arrow stock, capped at 9999; 6 and 9 store a stage-keyed Hint row; any
		// other id only logs.
		if(itemId >= 1 && itemId <= 4){
			// 矢
			if(itemCnt >= 10000){
				// 10000以上の場合9999になる
				itemCnt = 9999;
			}
			 // setBuyItem picks the handler for the item id; setEditBow is given the count before
			 // setBowwand is called.
			 ShopItemAbstract shopItem = ShopItemAbstract.setBuyItem(context, itemId);
			 shopItem.setEditBow(itemCnt);
			 shopItem.setBowwand();
		} else if(itemId == 6){
			// マップ
			insertMap(context , String.valueOf(stageNumber));
		} else if( itemId == 9 ){
			// 説明 < 全体 >
			insertGuide(context, String.valueOf(stageNumber));
        }
		Log.d( "BuyBow" , String.valueOf(itemId) );
	}
	
	/**
	 * 購入した説明を入れる<全体>
	 * @param context   コンテキスト
	 * @param stageNumber  ステージ番号
	 */
	private void insertGuide(Context context , String stageNumber){
		
		// インスタンス生成
		HintDao	hintDao				= new HintDao(context);		// DAOのインスタンス生成
		// Guide rows differ from map rows only in the hint number taken from HintNumber; the word
		// is left empty.
		HintNumber hintNumber 		= new HintNumber();			// HintNumberのインスタンス生成
		Hint insertHintData			= new Hint();
		
		insertHintData.setStageId(stageNumber);					// ステージ番号
		insertHintData.setHintNum(hintNumber.getModeGuideNumber());// ヒント番号
		insertHintData.setWord("");								// ヒントの内容
		
		// DBにセット
		hintDao.insert(insertHintData);
		
	}
	
	/**
	 * 購入した説明を入れる<分割>
	 * @param context   コンテキスト
	 * @param stageNumber  ステージ番号
	 */
	private void insertHint(Context context , String stageNumber){
		HintDao	hintDao									= new HintDao(context);		// DAOのインスタンス生成
		
		// Requires the context to be GreatMission2E3Activity and inserts the hint at its current
		// hint list id; stageNumber is not used.
		int hintListId									= ((GreatMission2E3Activity)context).itemObject.getHintListId();
		Hint insertHintData								= GreatMission2E3Activity.getHintList().get(hintListId);
		
		hintDao.insert(insertHintData);
		
	}
	
	/**
	 * 購入したマップを入れる<部分>
	 * @param context   コンテキスト
	 * @param stageNumber  ステージ番号
	 */
	private void insertMap(Context context , String stageNumber){
		
		// インスタンス生成
		HintDao	hintDao				= new HintDao(context);		// DAOのインスタンス生成
		// Inserts a map row for the stage with the map hint number and an empty word.
		HintNumber hintNumber 		= new HintNumber();			// HintNumberのインスタンス生成
		Hint insertHintData			= new Hint();

		insertHintData.setStageId(stageNumber);					// ステージ番号
		insertHintData.setHintNum(hintNumber.getModeMapNumber());// ヒント番号
		insertHintData.setWord("");								// ヒントの内容
	
		// DBにセット
		hintDao.insert(insertHintData);
	
	}
}
