// Plain stand-in for the mediba ad SDK (MasAdListener): the callbacks a MasAdView reports.
package mediba.ad.sdk.android.openx;

public interface MasAdListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onReceiveRefreshedAd();

    void onFailedToReceiveRefreshedAd();

    void onInternalBrowserOpen();

    void onInternalBrowserClose();
}
