/*
 * Wraps one Amazon Mobile Ads banner in the same shape as the AdMob wrapper. A constructor creates
 * an AdLayout, registers the app key and starts a load. The success or failure of that load is
 * stored on the AdController and passed on to an optional AdControllerListener. The dynamic form
 * returns the AdLayout from getAdView, while the static form adds it to a given LinearLayout and
 * returns that layout. No lifecycle methods are offered, so the AdLayout is never paused or
 * destroyed through this class.
 */
package jp.co.renravia.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;

/**
 * Amazon Mobile Ads広告
 */
public class AmazonMobileAds {
    protected static final String TAG = "AmazonMobileAds";
    public static final int ID = 2;

    private AdController mAdController;
    private AdControllerListener mAdControllerListener;
    private AdLayout mAdLayout;
    private View mView;

    /**
     * 動的バナー: AdLayoutを作る。getAdView()で取り出して画面に置く
     */
    public AmazonMobileAds(AdController adController, String appKey, Context context) {
        mAdController = adController;
        mAdLayout = new AdLayout(context);
        mView = mAdLayout;
        load(appKey);
    }

    /**
     * 静的バナー: レイアウトのLinearLayoutの中にAdLayoutを置く
     */
    public AmazonMobileAds(AdController adController, String appKey, LinearLayout adLinearLayout) {
        mAdController = adController;
        mAdLayout = new AdLayout(adLinearLayout.getContext());
        adLinearLayout.addView(mAdLayout);
        // getAdView therefore returns the container, not the AdLayout.
        mView = adLinearLayout;
        load(appKey);
    }

    private void load(String appKey) {
        // setAppKey is a static call, so the key is not tied to this instance; each new instance
        // sets it again before loading.
        AdRegistration.setAppKey(appKey);
        // As with AdMob, the listener is attached before loadAd. mAdControllerListener is read
        // only when a callback fires, so a listener set after construction still sees later
        // results.
        mAdLayout.setListener(new DefaultAdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                Log.d(TAG, "onAdLoaded 成功 : AmazonMobileAds");
                mAdController.setStateAmazonMobileAds(true);
                // 静的バナーは読み込めたら表示する
                if (mAdController.getMode() == AdController.STATIC && mAdController.getAmazonMobileAdsView() != null) {
                    mAdController.getAmazonMobileAdsView().setVisibility(View.VISIBLE);
                }
                if (mAdControllerListener != null) {
                    mAdControllerListener.onAdOk(ID);
                }
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError error) {
                Log.d(TAG, "onAdFailedToLoad 失敗 : AmazonMobileAds " + error.getMessage());
                mAdController.setStateAmazonMobileAds(false);
                if (mAdControllerListener != null) {
                    mAdControllerListener.onAdNg();
                }
            }
        });
        mAdLayout.loadAd(new AdTargetingOptions());
    }

    public void setAdListener(AdControllerListener adControllerListener) {
        mAdControllerListener = adControllerListener;
    }

    public View getAdView() {
        return mView;
    }
}
