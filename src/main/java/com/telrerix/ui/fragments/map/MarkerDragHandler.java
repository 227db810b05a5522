/*
 * Keeps a dragged route marker on or near the route. A drag only counts if the presenter reports
 * markers as draggable when it starts. Each move is then checked against the route and reverted to
 * the last accepted position when too far, and on release the marker is snapped to the nearest
 * route point when one is found.
 */
package com.telrerix.ui.fragments.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerDragHandler implements GoogleMap.OnMarkerDragListener {
    private MapRouteController controller;
    private MapFragmentPresenter presenter;
    private boolean dragging;
    private LatLng dragStartPosition;

    MarkerDragHandler(MapFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Checked once per drag, so a change in draggability during a drag takes effect only at
        // the next drag.
        dragging = presenter.isDraggable();
        if (dragging) {
            controller = presenter.getRouteController();
            dragStartPosition = marker.getPosition();
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (dragging) {
            // Only allow positions near the route
            if (!controller.isNearRoute(marker.getPosition())) {
                // Snap marker position back
                marker.setPosition(dragStartPosition);
            } else {
                // Remember new position
                dragStartPosition = marker.getPosition();
            }
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (dragging) {
            // Snap to the nearest route point
            controller.snapMarkerToRoad(marker);
            controller = null;
        }
    }
}
