package com.telrerix.internals.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The custom routes of the current route. Saves and removals change it on the route executors
 * while the map iterates it, so it is a copy-on-write list.
 */
public class RouteList extends CopyOnWriteArrayList<PathSegment> {
    public RouteList() {
    }

    public RouteList(List<PathSegment> routes) {
        super(routes);
    }

    public PathSegment findById(Long id) {
        for (PathSegment route : this) {
            if (route.getId() != null && route.getId().equals(id)) {
                return route;
            }
        }
        return null;
    }
}
