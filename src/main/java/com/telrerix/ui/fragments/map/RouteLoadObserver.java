/*
 * Observes the creation of a new named route and passes each emitted value, cast to a route save
 * state, to the controller's onRouteSaved, which finishes on success or shows an error.
 */
package com.telrerix.ui.fragments.map;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class RouteLoadObserver implements Observer {
    public RouteLoadObserver(MapRouteController controller, Runnable onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }

    public final MapRouteController controller;
    public final Runnable onComplete;

    @Override
    public final void onChanged(Object value) {
        this.controller.onRouteSaved(onComplete, (RouteSaveState) value);
    }
}
