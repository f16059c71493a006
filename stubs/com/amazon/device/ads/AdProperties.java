// Plain stand-in for the Amazon Mobile Ads SDK (AdProperties).
package com.amazon.device.ads;

public class AdProperties {
}
