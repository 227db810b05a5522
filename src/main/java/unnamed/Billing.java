/*
 * Carries the RevenueCatSync that the object graph hands over with its single scoped Billing.
 */
package unnamed;

/** The app's billing parts. */
public class Billing {
    private final RevenueCatSync revenueCatSync;

    public Billing(RevenueCatSync revenueCatSync) {
        this.revenueCatSync = revenueCatSync;
    }

    public RevenueCatSync getRevenueCatSync() {
        return revenueCatSync;
    }
}
