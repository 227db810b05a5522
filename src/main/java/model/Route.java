package model;

import unnamed.PlannedRoute;

/**
 * The custom route that is active on the map, by id.
 */
public class Route extends PlannedRoute {
    public Route(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
