// Plain stand-in for the Amazon Mobile Ads SDK (Ad).
package com.amazon.device.ads;

public interface Ad {
}
