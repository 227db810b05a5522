package unnamed;

import com.telrerix.internals.services.messages.CustomParseFirebaseMessagingService;

/** Message retries merged into one class; the action code picks the owner's task. */
public class MessageRetryRunnable implements Runnable {
    private final Object owner;
    private final byte action;

    public MessageRetryRunnable(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 4) { // messaging service: the first wait for readiness
            ((CustomParseFirebaseMessagingService) owner).flushPendingMessages();
        }
    }
}
