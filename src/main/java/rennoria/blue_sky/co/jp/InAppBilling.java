package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.util.Log;

import jp.co.renravia.ad_util.IabHelper;
import jp.co.renravia.ad_util.IabResult;
import jp.co.renravia.ad_util.Purchase;

/**
 * The store of the E3 game: buys the product of PurchaseDatabase's list at an index. A bought
 * product goes to PurchaseDatabase; an unbought one only tells the game, through appHandler, that
 * the store is closed.
 */
public class InAppBilling {

	private static final int REQUEST_CODE = 10001;

	/** True from the store's opening until the purchase is recorded. */
	public static boolean flg_open_inapp;
	/** The screen that opened the store. */
	public static Context context;

	private final GreatMission2E3Activity activity;
	private final IabHelper helper;
	private boolean setupDone;

	public InAppBilling(GreatMission2E3Activity activity) {
		this.activity = activity;
		context = activity;
		helper = new IabHelper(activity, "");
	}

	public void onStart() {
		if (!setupDone) {
			setupDone = true;
			helper.startSetup(null);
		}
	}

	public void onDestroy() {
		try {
			helper.dispose();
		} catch (IabHelper.IabAsyncInProgressException e) {
			Log.d("InAppBilling", e.toString());
		}
	}

	public void onClickInAppBilling(int productIndex) {
		final String productId = new PurchaseDatabase().productId_list[productIndex];
		flg_open_inapp = true;
		helper.launchPurchaseFlow(activity, productId, REQUEST_CODE,
				new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result.isSuccess()) {
							new PurchaseDatabase().buy(activity, productId, purchase.getOrderId());
						} else {
							Log.d("InAppBilling", productId + ": " + result);
							flg_open_inapp = false;
							activity.appHandler.sendEmptyMessage(0);
						}
					}
				});
	}
}
