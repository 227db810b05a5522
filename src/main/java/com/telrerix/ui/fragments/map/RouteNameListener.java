/*
 * Receives the name and description entered in the route naming dialog and asks the controller to
 * create the route with them, carrying the completion callback through to the save result.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.ui.dialogs.EditCustomRouteDialog;

public final class RouteNameListener implements EditCustomRouteDialog.NameConfirmListener {
    public RouteNameListener(MapRouteController controller, Runnable onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }

    public final MapRouteController controller;
    public final Runnable onComplete;

    @Override
    public final void onNameConfirmed(String name, String description) {
        this.controller.saveNamedRoute(onComplete, name, description);
    }
}
