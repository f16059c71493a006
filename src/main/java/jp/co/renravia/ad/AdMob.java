/*
 * Wraps one AdMob smart banner. Either constructor creates the AdView and starts loading at once.
 * The load result is written back to the owning AdController and forwarded to an optional
 * AdControllerListener. The dynamic form hands out the AdView itself for the caller to place,
 * while the static form puts the AdView inside a given layout and hands out that layout. The
 * activity's onResume, onPause and onDestroy are passed through to the AdView until it has been
 * destroyed.
 */
package jp.co.renravia.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob広告
 */
public class AdMob {
    protected static final String TAG = "AdMob";
    public static final int ID = 1;

    /**
     * Receives the loaded or failed state, and is asked for its mode and view when an ad arrives.
     */
    private AdController mAdController;
    private AdControllerListener mAdControllerListener;
    private AdView mAdView;
    private View mView;

    /**
     * 動的バナー: AdViewを作る。getAdView()で取り出して画面に置く
     */
    public AdMob(AdController adController, String adUnitId, Context context) {
        mAdController = adController;
        mAdView = new AdView(context);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mView = mAdView;
        load();
    }

    /**
     * 静的バナー: レイアウトのビュー (LinearLayout) の中にAdViewを作る
     */
    public AdMob(AdController adController, String adUnitId, View adView) {
        mAdController = adController;
        mView = adView;
        mAdView = new AdView(adView.getContext());
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        ((ViewGroup) adView).addView(mAdView);
        load();
    }

    private void load() {
        // The listener is attached before loadAd so that no result can be missed. It reads
        // mAdControllerListener only when a result arrives, so a listener set through
        // setAdListener after construction still gets results that come later.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded 成功 : AdMob");
                mAdController.setStateAdMob(true);
                // 静的バナーは読み込めたら表示する
                if (mAdController.getMode() == AdController.STATIC && mAdController.getAdMobView() != null) {
                    mAdController.getAdMobView().setVisibility(View.VISIBLE);
                }
                if (mAdControllerListener != null) {
                    mAdControllerListener.onAdOk(ID);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad 失敗 : AdMob " + errorCode);
                mAdController.setStateAdMob(false);
                if (mAdControllerListener != null) {
                    mAdControllerListener.onAdNg();
                }
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
            // Nulling the field turns later onResume, onPause and onDestroy calls into no-ops.
            mAdView = null;
        }
    }

    public void setAdListener(AdControllerListener adControllerListener) {
        mAdControllerListener = adControllerListener;
    }

    /**
     * With the static constructor this is the containing layout, not the AdView.
     */
    public View getAdView() {
        return mView;
    }
}
