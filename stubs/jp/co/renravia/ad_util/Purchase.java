// Plain stand-in for Google Play billing (the v3 sample helper's Purchase); the billing stand-in
// answers unpaid, so no Purchase is ever handed out.
package jp.co.renravia.ad_util;

public class Purchase {
    private String mDeveloperPayload;
    private String mOrderId;

    public String getOrderId() {
        return mOrderId;
    }


    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
