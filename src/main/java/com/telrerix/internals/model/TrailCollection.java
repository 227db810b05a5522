/*
 * A list of a route's trails that adds lookup by the trail's generated id.
 */
package com.telrerix.internals.model;

import java.util.ArrayList;
import java.util.List;

/** The trails of one route. */
public class TrailCollection extends ArrayList<Trail> {
    public TrailCollection() {
    }

    public TrailCollection(List<Trail> trails) {
        super(trails);
    }

    public Trail findById(Long id) {
        for (Trail trail : this) {
            // Trails not yet stored have a null id and are skipped, so a null id never matches;
            // the first match wins.
            if (trail.getId() != null && trail.getId().equals(id)) {
                return trail;
            }
        }
        return null;
    }

    public Trail getTrail(long id) {
        return findById(id);
    }
}
