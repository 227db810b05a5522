package model;

import unnamed.RouteItem;

/**
 * The custom route that is active on the map, by id.
 */
public class Route extends RouteItem {
    public Route(long id) {
        super(id);
    }

    public long getId() {
        return id;
    }
}
