package com.telrerix.navigation;

import com.telrerix.internals.model.RouteSegment;

import java.util.ArrayList;
import java.util.List;

/** The routes drawn as map overlays: the main route and the custom routes shown with it. */
public class PlaceRanking {
    private final List<RouteSegment> overlays = new ArrayList<>();

    public void showRoute(RouteSegment route) {
        overlays.add(route);
    }

    public void showCustomRoute(RouteSegment route) {
        overlays.add(route);
    }

    public void resetOverlays(RouteSegment route) {
        overlays.clear();
    }
}
