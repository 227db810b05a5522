/*
 * Map marker click listener that delegates to the route edit controller's static handleMarkerClick
 * and returns its result, which the map uses to decide whether the click was consumed.
 */
package com.telrerix.ui.fragments.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public MarkerClickListener(RouteEditController controller) {
        this.controller = controller;
    }

    public final RouteEditController controller;

    @Override
    public final boolean onMarkerClick(Marker marker) {
        return RouteEditController.handleMarkerClick(controller, marker);
    }
}
