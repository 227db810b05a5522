package unnamed;

/** Pushed subscription tasks merged into one class; the action code picks the task. */
public class SubscriptionTask implements Runnable {
    private final byte action;

    public SubscriptionTask(byte action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) { // a subscription changed: the purchases are read again from the billing service
            AppComponents.instance.getPurchaseManager().reloadPurchases();
        }
    }
}
