/*
 * Handles cancelling the route naming dialog shown on the first save: the controller discards the
 * route draft and then runs the completion callback, so the caller carries on.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.ui.dialogs.EditCustomRouteDialog;

public final class RouteDialogCancelListener implements EditCustomRouteDialog.CancelListener {
    public RouteDialogCancelListener(MapRouteController controller, Runnable onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }

    public final MapRouteController controller;
    public final Runnable onComplete;

    @Override
    public final void onCancel() {
        this.controller.discardRoute(onComplete);
    }
}
