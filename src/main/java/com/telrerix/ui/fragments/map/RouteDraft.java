/*
 * Keeps the draft route's map polylines by name, each drawn with the color and width given at
 * construction. Saving under a name first removes that name's old line from the map, so each name
 * has at most one line. clearDraft takes every line off the map and forgets all names.
 */
package com.telrerix.ui.fragments.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The lines of the custom route being drawn, on the map, by name. */
class RouteDraft {
    private final GoogleMap map;
    private final int color;
    private final float width;
    private final Map<String, Polyline> drafts = new HashMap<>();

    RouteDraft(GoogleMap map, int color, float width) {
        this.map = map;
        this.color = color;
        this.width = width;
    }

    void saveDraft(String name, List<LatLng> positions) {
        deleteDraft(name);
        drafts.put(name, map.addPolyline(new PolylineOptions().addAll(positions).color(color).width(width)));
    }

    /**
     * A name with no line is ignored.
     */
    void deleteDraft(String name) {
        Polyline line = drafts.remove(name);
        if (line != null) {
            line.remove();
        }
    }

    void clearDraft() {
        for (Polyline line : drafts.values()) {
            line.remove();
        }
        drafts.clear();
    }
}
