/*
 * Keeps a marker per guide on a Google map, mapped from guide to marker, so the selection can
 * change without redrawing. init must run first, because it stores the map and sends marker taps
 * to the fragment. showMarkers then adds the markers, getBounds measures them, and changeSelection
 * moves the highlight from one guide to another.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TrailGuide;

import java.util.HashMap;
import java.util.Map;

/**
 * The guides' markers on the store's map, at each guide's first map point; the selected guide's
 * marker stands out, and tapping a marker brings its card.
 */
public class MapMarkerManager {
    private static final float UNSELECTED_ALPHA = 0.5f;

    private final FragmentGuidesMapView fragment;
    private final Map<TrailGuide, Marker> markers = new HashMap<>();
    private GoogleMap map;

    public MapMarkerManager(FragmentGuidesMapView fragment) {
        this.fragment = fragment;
    }

    public void init(Context context, GoogleMap map) {
        this.map = map;
        map.setOnMarkerClickListener(marker -> {
            fragment.centerOnGuide((TrailGuide) marker.getTag());
            // Returning true tells the map the tap is handled, so its default of showing the title
            // and moving the camera does not happen; the fragment centres on the guide carried in
            // the marker's tag.
            return true;
        });
    }

    public void showMarkers(PurchaseList guides, TrailGuide selected) {
        markers.clear();
        for (TrailGuide guide : guides) {
            // Guides without map points get no marker, so they are also left out of the bounds and
            // of selection changes.
            if (guide.getMapData().isEmpty()) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(guide.getMapData().get(0))
                    .title(guide.getName()).alpha(guide == selected ? 1f : UNSELECTED_ALPHA));
            marker.setTag(guide);
            markers.put(guide, marker);
        }
    }

    /** The bounds of the markers shown, or null when there are none. */
    public LatLngBounds getBounds() {
        if (markers.isEmpty()) {
            // The bounds builder cannot build from zero points, so an empty set gives null
            // instead.
            return null;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (Marker marker : markers.values()) {
            bounds.include(marker.getPosition());
        }
        return bounds.build();
    }

    public void changeSelection(TrailGuide previous, TrailGuide selected) {
        Marker old = markers.get(previous);
        if (old != null) {
            old.setAlpha(UNSELECTED_ALPHA);
            // A z-index of 1 for the selected marker draws it above the others at 0; a previous or
            // selected guide with no marker is skipped.
            old.setZIndex(0f);
        }
        Marker current = markers.get(selected);
        if (current != null) {
            current.setAlpha(1f);
            current.setZIndex(1f);
        }
    }
}
