/* Stand-in for RevenueCat's purchase callback (see Purchases). */
package com.revenuecat.purchases;

public interface PurchaseCallback {
    void onCompleted(String productId);

    void onError(PurchasesError error, boolean userCancelled);
}
