package unnamed;

/** A purchase event that RevenueCat pushed: the purchases are synced again to take it in. */
public class RevenueCatImportTask implements Runnable {
    private final RevenueCatSync sync;
    private final String productId;
    private final String store;
    private final long purchaseTime;
    private final String eventType;

    public RevenueCatImportTask(RevenueCatSync sync, String productId, String store, long purchaseTime, String eventType) {
        this.sync = sync;
        this.productId = productId;
        this.store = store;
        this.purchaseTime = purchaseTime;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        sync.syncRevenueCat();
    }
}
