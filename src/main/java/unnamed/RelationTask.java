/*
 * Applies one pushed relation change to the current user's pending list in the repository. Any
 * entry with the change's id is dropped, and a change still in the sent state is added back as a
 * received request or invite from its owner. The event bus then tells listeners to read the list
 * again.
 */
package unnamed;

import com.parse.ParseUser;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.internals.model.UserProfile;

import java.util.Date;
import java.util.Iterator;

/**
 * A pushed change of a relation: a request or invite sent to the user waits for the user's
 * answer; one answered or cancelled waits no more. The badge follows through RelationChangedEvent.
 */
public class RelationTask implements Runnable {
    private final RelationRepository repository;
    private final String id;
    private final boolean invite;
    private final String ownerUserId;
    private final String targetUserId;
    private final String userName;
    private final String displayName;
    private final int status;
    private final Date date;

    public RelationTask(RelationRepository repository, String id, boolean invite, String ownerUserId, String targetUserId,
                        String userName, String displayName, int status, Date date) {
        this.repository = repository;
        this.id = id;
        this.invite = invite;
        this.ownerUserId = ownerUserId;
        this.targetUserId = targetUserId;
        this.userName = userName;
        this.displayName = displayName;
        this.status = status;
        this.date = date;
    }

    @Override
    public void run() {
        ParseUser me = ParseUser.getCurrentUser();
        // A push meant for another account, or one that arrives while nobody is logged in, changes
        // nothing and posts no event.
        if (me == null || !targetUserId.equals(me.getObjectId())) {
            return;
        }
        // The remove and the add run under one lock on the repository, so code holding that same
        // lock never sees only one of them.
        synchronized (repository) {
            // Every entry with this id is removed, not just the first, so a repeated push leaves
            // at most one entry for the id.
            for (Iterator<UserPendingRel> pending = repository.getPendingRelations().iterator(); pending.hasNext(); ) {
                if (id.equals(pending.next().getPendingId())) {
                    pending.remove();
                }
            }
            // Any other status leaves the id removed with nothing in its place.
            if (status == UserPendingRel.STATUS_SENT) {
                // The profile shows the display name, or the user name when the push brought no
                // display name.
                UserPendingRel relation = new UserPendingRel(new UserProfile(ownerUserId, displayName != null ? displayName : userName));
                relation.setPendingId(id);
                relation.setType(invite ? UserPendingRel.TYPE_RECEIVED_INVITE : UserPendingRel.TYPE_RECEIVED_REQUEST);
                relation.setStatus(status);
                relation.setSentTime(date);
                repository.getPendingRelations().add(relation);
            }
        }
        // Posted after the lock is released, and even when the list did not change.
        repository.eventBus.post(new RelationChangedEvent());
    }
}
