package unnamed;

import com.telrerix.internals.model.UserPendingRel;

import java.util.ArrayList;

/** The user's relations with other hikers; the pending ones are kept as they arrive. */
public class RelationRepository {
    private final ArrayList<UserPendingRel> pendingRelations = new ArrayList<>();

    public ArrayList<UserPendingRel> getPendingRelations() {
        return pendingRelations;
    }
}
