package com.revenuecat.purchases;

/** Test helper: records a product as owned in the billing stand-in, as a completed purchase would. */
public class PaidPurchases {
    public static void own(String productId) {
        Purchases.owned.add(productId);
    }

    public static void reset() {
        Purchases.owned.clear();
    }
}
