/*
 * Receives the answer to the delete-point confirmation and hands it, with the marker captured when
 * the dialog opened, to the controller's onDeleteConfirmed, which removes the point only on
 * confirmation.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.ui.dialogs.Dialogs;

public final class RouteDeleteConfirmListener implements Dialogs.BooleanResultListener {
    public RouteDeleteConfirmListener(MapRouteController controller, MapMarker point) {
        this.controller = controller;
        this.point = point;
    }

    public final MapRouteController controller;
    public final MapMarker point;

    @Override
    public final void onConfirm(boolean confirmed) {
        this.controller.onDeleteConfirmed(point, confirmed);
    }
}
