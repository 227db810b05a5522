/*
 * Observes syncing of an already existing route and passes each emitted value, cast to a route
 * save state, to the controller's onRouteSaveResult along with the completion callback.
 */
package com.telrerix.ui.fragments.map;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class RouteSaveObserver implements Observer {
    public RouteSaveObserver(MapRouteController controller, Runnable onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }

    public final MapRouteController controller;
    public final Runnable onComplete;

    @Override
    public final void onChanged(Object value) {
        this.controller.onRouteSaveResult(onComplete, (RouteSaveState) value);
    }
}
