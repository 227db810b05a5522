package com.telrerix.internals.model;

import java.util.ArrayList;
import java.util.List;

/** The custom routes of the current route. */
public class RouteList extends ArrayList<PathSegment> {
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
