package com.telrerix.mapdata;

import com.telrerix.internals.model.Place;

/** What a map marker stands for: a waypoint of the guide. */
public class MapMarkerData {
    public final Place place;

    public MapMarkerData(Place place) {
        this.place = place;
    }
}
