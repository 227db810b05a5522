package com.telrerix.internals.database;

import com.telrerix.internals.model.RouteSegment;
import com.telrerix.internals.model.Trail;
import com.telrerix.navigation.TrailLocator;

/** Builds the locator of a route from the trail points already loaded into it. */
public class LocatorLoader {
    public static TrailLocator load(RouteSegment route) {
        TrailLocator locator = new TrailLocator(null);
        for (Trail trail : route.getTrails()) {
            if (trail.getNodes() != null) {
                locator.addNodes(trail.getNodes());
            }
        }
        return locator;
    }
}
