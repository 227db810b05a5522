package com.telrerix.ui.fragments.map;

import com.google.android.gms.maps.model.LatLng;

/** A point that the user placed on the map for a custom route. */
public class MapMarker {
    private LatLng position;

    public MapMarker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
