// Plain stand-in for the Amazon Mobile Ads SDK (AdRegistration): only remembers the app key.
package com.amazon.device.ads;

public final class AdRegistration {
    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
