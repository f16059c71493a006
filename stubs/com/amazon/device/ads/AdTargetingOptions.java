// Plain stand-in for the Amazon Mobile Ads SDK (AdTargetingOptions).
package com.amazon.device.ads;

public class AdTargetingOptions {
}
