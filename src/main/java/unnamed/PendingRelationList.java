/*
 * Keeps pending relations in the order they were added; getItems returns the live list, so
 * callers' changes alter it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Pending follow requests and invites. */
public class PendingRelationList {
    private final List<PendingRelation> items = new ArrayList<>();

    public void add(PendingRelation relation) {
        items.add(relation);
    }

    public List<PendingRelation> getItems() {
        return items;
    }
}
