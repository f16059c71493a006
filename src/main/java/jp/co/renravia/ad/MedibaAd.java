/*
 * Wraps a mediba MasAdView that reports ad results to an AdController. One constructor builds the
 * view from a Context and puts it in a new LinearLayout, and the other adopts an existing view.
 * Both store the controller and SID, then set the SID, register the listener and start the view.
 * On a received ad, the listener marks the controller's mediba state, shows the controller's
 * mediba view in mode 1, and reports ID to the controller's listener.
 */
package jp.co.renravia.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;

/**
 * mediba広告
 */
public class MedibaAd {
	protected static final String TAG = "MedibaAdConfig";
	private AdController mAdController;
	private AdControllerListener mAdControllerListener;

	private MasAdView mad;
	private LinearLayout adMakerLinearLayout;
	private String SID;

	public static final int ID = 3;

	public MedibaAd(AdController adController, String SID, Context context){
		// Must run before mediba_adInit, which reads SID and mAdController.
		preprocessing(adController, SID);

	    mad = new MasAdView(context);
	    mediba_adInit();

		this.adMakerLinearLayout = new LinearLayout(context.getApplicationContext());
		this.adMakerLinearLayout.addView(mad);
	}

	public MedibaAd(AdController adController, String SID, View ad){
		preprocessing(adController, SID);

    	// A view that is not a MasAdView throws ClassCastException; adMakerLinearLayout stays null
    	// on this path.
    	mad = (MasAdView) ad;
    	mediba_adInit();
	}

	private void preprocessing(AdController adController, String SID){
		mAdController = adController;
		this.SID = SID;
	}

	private void mediba_adInit(){
		mad.setSid(SID);
		setMedibaAdListner();
		mad.start();
	}

	public void onResume(){
		if(mad != null){
			mad.start();
		}
	}

	public void onPause(){
		if(mad != null){
			mad.stop();
		}
	}

	public void onDestroy(){
		if(mad != null){
			mad.destroy();
			// Nulling mad turns later onResume, onPause and onDestroy calls into no-ops.
			mad = null;
		}
	}
	/**
	 * 広告受信結果のリスナーを設定する
	 */
	private void setMedibaAdListner(){
		// The listener is read once here, so a listener the controller gets later is not used.
		mAdControllerListener = mAdController.getAdControllerListener();
		mad.setAdListener(new MasAdListener() {
			public void onReceiveAd() {
				Log.d(TAG, "onReceiveAd 成功 : mediba ad");
				mAdController.setStateMedibaAd(true);
				if (mAdController.getMode() == 1) {
					mAdController.getMedibaAdView().setVisibility(View.VISIBLE);
				}
				if (mAdControllerListener != null) mAdControllerListener.onAdOk(ID);
			}

			public void onFailedToReceiveAd() {
				Log.d(TAG, "onReceiveAd 失敗 : mediba ad");
				if (mAdControllerListener != null) mAdControllerListener.onAdNg();
			}

			public void onReceiveRefreshedAd(){
			}

			public void onFailedToReceiveRefreshedAd(){
			}

			public void onInternalBrowserOpen(){
			}

			public void onInternalBrowserClose(){
			}
		});
	}

	public View getAdMakerLinearLayout() {
		return this.adMakerLinearLayout;
	}
}
