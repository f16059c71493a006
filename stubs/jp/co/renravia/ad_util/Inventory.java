// Plain stand-in for Google Play billing (the v3 sample helper's Inventory); the billing stand-in
// answers unpaid: the inventory never holds a purchase.
package jp.co.renravia.ad_util;

public class Inventory {
    Inventory() {
    }

    /** Always null: nothing has been bought. */
    public Purchase getPurchase(String sku) {
        return null;
    }
}
