package unnamed;

import com.telrerix.di.ComponentHolder;

/** Pushed unfollow tasks merged into one class; the action code picks the task. */
public class UnfollowTask implements Runnable {
    private final RelationRepository repository;
    private final String hikerUserId;
    private final String followerUserId;
    private final String relationId;
    private final byte action;

    public UnfollowTask(RelationRepository repository, String hikerUserId, String followerUserId, String relationId, byte action) {
        this.repository = repository;
        this.hikerUserId = hikerUserId;
        this.followerUserId = followerUserId;
        this.relationId = relationId;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) { // the follower no longer follows the hiker: the relation leaves the user's lists
            ComponentHolder.get().getSocialService().removeRelation(hikerUserId, followerUserId);
            repository.eventBus.post(new RelationChangedEvent());
        }
    }
}
