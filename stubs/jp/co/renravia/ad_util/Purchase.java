// Plain stand-in for Google Play billing (the v3 sample helper's Purchase); the billing stand-in
// hands one out only for a purchase that a test recorded.
package jp.co.renravia.ad_util;

public class Purchase {
    private String mDeveloperPayload;
    private String mOrderId;

    Purchase(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }


    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
