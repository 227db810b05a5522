/*
 * Stand-in for RevenueCat's billing client: the store's billing service cannot be had here. It
 * answers unpaid: a purchase never completes and nothing is owned. Only test code (in this
 * package, among the tests) can record a product as owned.
 */
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class Purchases {
    private static Purchases sharedInstance;

    /** Products owned; filled only by test code. */
    static final Set<String> owned = new HashSet<>();

    private Purchases() {
    }

    public static synchronized Purchases configure(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    public static synchronized boolean isConfigured() {
        return sharedInstance != null;
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases is not configured");
        }
        return sharedInstance;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    /** Billing is not available here: every purchase ends in an error. */
    public void purchaseProduct(Activity activity, String productId, PurchaseCallback callback) {
        callback.onError(new PurchasesError("billing is not available"), false);
    }
}
