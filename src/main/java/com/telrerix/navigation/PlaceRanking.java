package com.telrerix.navigation;

import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.RouteSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The routes drawn as map overlays (the main route and the custom routes shown with it), and the
 * ranking of places that picks the icon of a cluster of places.
 */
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

    /** Place types from the most to the least important on the map; others come after them. */
    private static final List<String> TYPE_ORDER = Arrays.asList(
            "water", "shelter", "campsite", "town", "resupply", "trailhead", "road");

    /**
     * The rank of the place's most important type (a lower number wins), or null for no place or
     * a place without types.
     */
    public Integer rank(Place place) {
        if (place == null || place.getTypes().isEmpty()) {
            return null;
        }
        int best = TYPE_ORDER.size();
        for (String type : place.getTypes()) {
            int index = TYPE_ORDER.indexOf(type.trim().toLowerCase(Locale.ROOT));
            if (index >= 0 && index < best) {
                best = index;
            }
        }
        return best;
    }
}
