package jp.co.renravia.ad;

/**
 * 広告取得結果の通知
 */
public interface AdControllerListener {
    /**
     * 広告を取得できた (広告を出さない場合も含む)
     * @param adId 取得した広告のID (AdMob.ID, AmazonMobileAds.ID, MedibaAd.ID)
     */
    void onAdOk(int adId);

    /**
     * 広告を取得できなかった
     */
    void onAdNg();
}
