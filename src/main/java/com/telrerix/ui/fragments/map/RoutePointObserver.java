/*
 * Observes the asynchronous route computation and passes its Boolean result, with the marker that
 * triggered it, to the controller's onRouteComputed so the route line is redrawn.
 */
package com.telrerix.ui.fragments.map;

import androidx.lifecycle.Observer;

public final class RoutePointObserver implements Observer {
    public RoutePointObserver(MapRouteController controller, MapMarker point) {
        this.controller = controller;
        this.point = point;
    }

    public final MapRouteController controller;
    public final MapMarker point;

    @Override
    public final void onChanged(Object value) {
        this.controller.onRouteComputed(point, (Boolean) value);
    }
}
