package unnamed;

import com.telrerix.internals.services.messages.CustomParseFirebaseMessagingService;

/** Tasks of the push parts merged into one class; the action code picks the owner's task. */
public class ServiceRunnable implements Runnable {
    private final Object owner;
    private final byte action;

    public ServiceRunnable(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) { // token sync: register the client instance
            ((TokenSync) owner).register();
        } else if (action == 3) { // messaging service: hand on the waiting messages, or wait again
            ((CustomParseFirebaseMessagingService) owner).flushPendingMessages();
        }
    }
}
