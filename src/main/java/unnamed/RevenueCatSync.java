package unnamed;

/** Brings the purchases that RevenueCat reports into the app's store. */
public class RevenueCatSync {
    public final VerificationTask executors;

    public RevenueCatSync(VerificationTask executors) {
        this.executors = executors;
    }

    public void syncRevenueCat() {
        AppComponents.instance.getPurchaseManager().reloadPurchases();
    }
}
