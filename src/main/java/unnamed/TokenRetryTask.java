package unnamed;

import com.telrerix.internals.services.messages.CustomParseFirebaseMessagingService;

/** Token retries merged into one class; the action code picks the owner's task. */
public class TokenRetryTask implements Runnable {
    private final Object owner;
    private final byte action;

    public TokenRetryTask(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 3) { // messaging service: hand on the token, or wait again
            ((CustomParseFirebaseMessagingService) owner).flushPendingToken();
        }
    }
}
