/*
 * Decides whether banner ads are shown, and which network supplies them. When a public key is
 * given, it first sets up in-app billing through IabHelper and asks whether the "disable_ad" item
 * was bought. With no key, or when setup or the query fails, ads are shown. The decision reaches
 * ads(). That method either tells the listener at once, or fetches the Firebase Remote Config key
 * "ads" (default "admob") and hands the value to getAds. getAds builds the AdMob, Amazon or mediba
 * object in dynamic or static mode. Later lifecycle calls and getAdLinearLayout work on whichever
 * objects getAds built.
 */
package jp.co.renravia.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.renravia.ad_util.IabHelper;
import jp.co.renravia.ad_util.IabResult;
import jp.co.renravia.ad_util.Inventory;
import jp.co.renravia.ad_util.Purchase;

public class AdController {
    /**
     * Values of mode, which getAds compares as the literals 1 (static, the caller supplies the
     * views) and 0 (dynamic, the ad classes build views from the context).
     */
    public static final int STATIC = 1;//静的バナー
    public static final int DYNAMIC = 0;//動的バナー
    /**
     * Values of mTestMode; the three-argument-view constructor always sets RELEASE.
     */
    public static final int DEBUG = 0;//デバッグ
    public static final int RELEASE = 1;//公開用
    public static final int ID = 1;//ID ・アプリ公開用
    private final String TAG = AdController.class.getSimpleName();

    private String admob_AD_UNIT_ID;
    private String amazonMobileAds_APP_KEY;
    private LinearLayout amazonMobileAdsView;
    private String mediba_SID;
    private View medibaAdView;
    private MedibaAd mMedibaAd;
    private Boolean stateMedibaAd;
    private View adMobView;
    FirebaseRemoteConfig mRemoteConfig;

    private Boolean stateAdMob;
    private Boolean stateAmazonMobileAds;
    private AdMob mAdMob;
    private AmazonMobileAds mAmazonMobileAds;
    Context context;
    /**
     * Weak reference to this controller, set in initInAppBilling and passed to each ad class that
     * getAds builds.
     */
    private WeakReference<AdController> wrAdController;

    private int mTestMode;
    private int mode;

    private AdControllerListener mAdControllerListener;
    IabHelper mHelper;
    IabResult iabResult;
    private String base64EncodedPublicKey;
    /**
     * Last decision given to ads(); reStart repeats it and getAdLinearLayout returns an empty
     * layout when it is true.
     */
    private boolean mDisableAd;

    /**
     * Dynamic mode: no views are passed, so the AdMob and Amazon objects are built from the
     * context alone.
     */
    public AdController(int testMode, FirebaseRemoteConfig remoteConfig, String admobUnitID, String amazonAppKey, Context context, String base64EncodedPublicKey, final AdControllerListener adControllerListener) {
        this.mTestMode = testMode;
        this.setMode(DYNAMIC);
        mRemoteConfig = remoteConfig;
        admob_AD_UNIT_ID = admobUnitID;
        amazonMobileAds_APP_KEY = amazonAppKey;
        this.context = context;
        this.base64EncodedPublicKey = base64EncodedPublicKey;
        mAdControllerListener = adControllerListener;
        initInAppBilling();
    }

    /**
     * Static mode: both views must be non-null, because they are hidden here before any ad is
     * requested and later handed to the chosen ad class.
     */
    public AdController(int testMode, FirebaseRemoteConfig remoteConfig, String admobUnitID, View admobView, String amazonAppKey, LinearLayout amazonMobileAdsView, Context context, String base64EncodedPublicKey, final AdControllerListener adControllerListener) {
        this.mTestMode = testMode;
        this.setMode(STATIC);
        mRemoteConfig = remoteConfig;
        admob_AD_UNIT_ID = admobUnitID;
        this.adMobView = admobView;
        this.adMobView.setVisibility(View.GONE);
        amazonMobileAds_APP_KEY = amazonAppKey;
        this.amazonMobileAdsView = amazonMobileAdsView;
        this.amazonMobileAdsView.setVisibility(View.GONE);
        this.context = context;
        this.base64EncodedPublicKey = base64EncodedPublicKey;
        mAdControllerListener = adControllerListener;
        initInAppBilling();
    }

    /**
     * The older screens' banner: AdMob in admobView, the mediba ad (site id medibaSid) in
     * medibaAdView; the ad network is chosen by the remote config as for the other banners.
     */
    public AdController(String admobUnitID, View admobView, String medibaSid, View medibaAdView, Context context, String base64EncodedPublicKey, final AdControllerListener adControllerListener) {
        // Test mode is fixed to RELEASE and the default FirebaseRemoteConfig instance is used; the
        // Amazon key and view stay null.
        this.mTestMode = RELEASE;
        this.setMode(STATIC);
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        admob_AD_UNIT_ID = admobUnitID;
        this.adMobView = admobView;
        this.adMobView.setVisibility(View.GONE);
        mediba_SID = medibaSid;
        this.medibaAdView = medibaAdView;
        this.medibaAdView.setVisibility(View.GONE);
        this.context = context;
        this.base64EncodedPublicKey = base64EncodedPublicKey;
        mAdControllerListener = adControllerListener;
        initInAppBilling();
    }

    private void initInAppBilling() {
        // Starts false so getAdLinearLayout does not pick AdMob until the flag is set through
        // setStateAdMob.
        stateAdMob = false;
        wrAdController = new WeakReference<AdController>(this);
        //公開鍵がなければ課金確認をせずに広告を出す
        if (this.base64EncodedPublicKey == null) {
            ads(false);
            return;
        }

        // IabHelperを作成
        mHelper = new IabHelper(context, base64EncodedPublicKey);

        //デバッグログ無効
        mHelper.enableDebugLogging(false);

        //IabHelperを初期化
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Kept so onDestroy can tell whether setup succeeded before disposing the helper.
                setIabResult(result);
                if (!result.isSuccess()) {
                    ads(false);
                } else {
                    // 購入済みアイテムを問い合わせる
                    try {
                        // The answer arrives in mGotInventoryListener; if another query is already
                        // running, the exception is printed and no ads() call follows.
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setIabResult(IabResult result){
        iabResult = result;
    }

    // 購入履歴の問い合わせ結果：広告削除が購入済みなら広告を出さない
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
                ads(false);

            } else {

                // Null when the item was never bought, so ads(false) follows and ads are shown.
                Purchase premiumPurchase = inventory.getPurchase(SKU_REMOVEADS);
                ads(premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
            }
        }
    };

    public static final String SKU_REMOVEADS = "disable_ad";

    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * disableAd true skips the fetch and reports onAdOk(1). False sets developer mode and the
     * "admob" default, then fetches; example: remote "ads" = "amazon" leads to getAds("amazon").
     */
    private void ads(boolean disableAd) {
        mDisableAd = disableAd;
        if (disableAd == false) {
            // Developer mode on makes fetch() use a cache time of 0 instead of 3600 seconds.
            mRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build());
            Map<String, Object> defValues = new HashMap<String, Object>();
            // Used by getString("ads") when no remote value exists, so AdMob is the fallback.
            defValues.put("ads", "admob");
            mRemoteConfig.setDefaults(defValues);
            fetch();
        } else {
            if (mAdControllerListener != null) {
                mAdControllerListener.onAdOk(1);
            }
            return;
        }

    }

    private void fetch() {
        Log.d(TAG, "バナー fetchスタート");
        //指定した時間以内にアクセスした場合キャッシュから返す
        long cacheTime = 3600;
        // Example: developer mode was just enabled in ads(), so cacheTime becomes 0 and every
        // fetch asks the server.
        if (mRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheTime = 0;
        }
        Log.d(TAG, "fetch cacheTime バナー" + cacheTime);
        mRemoteConfig.fetch(cacheTime).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Makes the fetched values visible to getString; without it the previous or
                    // default values would be read. A failed fetch only logs.
                    mRemoteConfig.activateFetched();
                    Log.d(TAG, "バナー fetch成功");
                    getAds(mRemoteConfig.getString("ads"));
                } else {
                    Log.d(TAG, "バナー fetch失敗");
                }
            }
        });
    }

    // 大元の広告呼び出し
    public void getAds(String ads) {

        // リモート設定を受け取る
        switch (getMode()) {
            // Dynamic mode, 0: only "admob" and "amazon" are handled, so "mediba" builds nothing
            // here.
            case 0:
                switch (ads) {
                    case "admob":
                        Log.d(TAG, "admob取得 動的バナー");
                        // The referent is this controller, which is still live while this method
                        // runs.
                        mAdMob = new AdMob(wrAdController.get(), admob_AD_UNIT_ID, context);
                        break;

                    case "amazon":
                        Log.d(TAG, "amazon取得 動的バナー");
                        mAmazonMobileAds = new AmazonMobileAds(wrAdController.get(), amazonMobileAds_APP_KEY, context);
                        break;
                }
                break;

            // Static mode, 1: each ad object receives the view supplied to the constructor.
            case 1:
                switch (ads) {
                    case "admob":
                        Log.d(TAG, "admob取得 静的バナー");
                        mAdMob = new AdMob(wrAdController.get(), admob_AD_UNIT_ID, adMobView);
                        break;

                    case "amazon":
                        Log.d(TAG, "amazon取得 静的バナー");
                        // the older screens' banner (7-argument constructor) has no Amazon slot
                        if (amazonMobileAdsView != null) {
                            mAmazonMobileAds = new AmazonMobileAds(wrAdController.get(), amazonMobileAds_APP_KEY, amazonMobileAdsView);
                        }
                        break;

                    // Only the constructor taking a mediba site id sets mediba_SID and
                    // medibaAdView.
                    case "mediba":
                        Log.d(TAG, "mediba取得 静的バナー");
                        mMedibaAd = new MedibaAd(wrAdController.get(), mediba_SID, medibaAdView);
                        break;
                }
                break;
        }

        // setAdListener attaches the listener to AdMob and Amazon objects only.
        if (this.mAdControllerListener != null) {
            setAdListener();
        }

    }

    /*
     * 広告の再取得
     */
    public void reStart() {
        // Repeats the last decision without a new billing query. With mDisableAd true, the
        // listener gets onAdOk(1) again; otherwise the config is fetched again.
        ads(mDisableAd);
    }

    /**
     * Only the AdMob and mediba objects receive lifecycle calls; the Amazon object gets none from
     * here.
     */
    public void onResume() {
        if (mAdMob != null) {
            mAdMob.onResume();
        }
        if (mMedibaAd != null) {
            mMedibaAd.onResume();
        }
    }

    public void onPause() {
        if (mAdMob != null) {
            mAdMob.onPause();
        }
        if (mMedibaAd != null) {
            mMedibaAd.onPause();
        }
    }

    public void onDestroy() {
        if (mAdMob != null) {
            mAdMob.onDestroy();
        }
        if (mMedibaAd != null) {
            mMedibaAd.onDestroy();
        }

        if (mHelper != null) {
            if(iabResult.isSuccess()){
                try {
                    mHelper.dispose();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }

        }
        // Cleared whether or not dispose ran, so a second onDestroy skips the helper.
        mHelper = null;
    }

    private void setAdListener() {
        // AdMob
        if (mAdMob != null) {
            mAdMob.setAdListener(mAdControllerListener);
        }

        // AmazonMobileAds
        if (mAmazonMobileAds != null) {
            mAmazonMobileAds.setAdListener(mAdControllerListener);
        }
    }

    // 広告のビュー
    public View getAdLinearLayout() {
        // An empty layout stands in for the banner when the remove-ads item was bought.
        if (mDisableAd) {
            return new LinearLayout(context);
        }
        // AdMob is preferred when both flags are true; null is returned when neither is set.
        if (stateAdMob) {
            return mAdMob.getAdView();
        } else if (stateAmazonMobileAds) {
            return mAmazonMobileAds.getAdView();
        }
        return null;
    }

    public Boolean getStateAdMob() {
        return stateAdMob;
    }

    public void setStateAdMob(Boolean stateAdMob) {
        this.stateAdMob = stateAdMob;
    }

    public AdControllerListener getAdControllerListener() {
        return mAdControllerListener;
    }

    public void setAdControllerListener(AdControllerListener mAdControllerListener) {
        this.mAdControllerListener = mAdControllerListener;
    }

    public Boolean getStateAmazonMobileAds() {
        return stateAmazonMobileAds;
    }

    public void setStateAmazonMobileAds(Boolean stateAmazonMobileAds) {
        this.stateAmazonMobileAds = stateAmazonMobileAds;
    }

    public void setStateMedibaAd(Boolean stateMedibaAd) {
        this.stateMedibaAd = stateMedibaAd;
    }

    public View getMedibaAdView() {
        return medibaAdView;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public View getAdMobView() {
        return adMobView;
    }

    public void setAdMobView(View adMobView) {
        this.adMobView = adMobView;
    }

    public LinearLayout getAmazonMobileAdsView() {
        return amazonMobileAdsView;
    }

    public void setAmazonMobileAdsView(LinearLayout amazonMobileAdsView) {
        this.amazonMobileAdsView = amazonMobileAdsView;
    }

    public int getmTestMode() {
        return mTestMode;
    }
}
