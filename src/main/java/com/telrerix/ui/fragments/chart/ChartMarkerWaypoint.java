/*
 * Chart marker whose data is a Waypoint and whose coordinates are read from that waypoint.
 */
package com.telrerix.ui.fragments.chart;

import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.Waypoint;

class ChartMarkerWaypoint extends ChartMarker {

    public ChartMarkerWaypoint(float distance, float elevation, Waypoint waypoint, boolean imperialUnits) {
        super(distance, elevation, waypoint, waypoint.getLatitude(), waypoint.getLongitude(), imperialUnits);
    }

    public Place getPlace() {
        return (Place) getData();
    }
}
