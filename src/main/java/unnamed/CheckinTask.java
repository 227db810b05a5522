package unnamed;

import com.telrerix.di.ComponentHolder;

import java.util.ArrayList;

/** Pushed check-in tasks merged into one class; the action code picks the task. */
public class CheckinTask implements Runnable {
    private final RelationRepository repository;
    private final ArrayList<String> userIds;
    private final byte action;

    public CheckinTask(RelationRepository repository, ArrayList<String> userIds, byte action) {
        this.repository = repository;
        this.userIds = userIds;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 7 && !userIds.isEmpty()) { // hikers checked in: the check-ins are loaded again
            ComponentHolder.get().getSocialService().loadCheckins();
        }
    }
}
