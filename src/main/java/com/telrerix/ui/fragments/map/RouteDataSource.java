package com.telrerix.ui.fragments.map;

import com.telrerix.internals.model.PathSegment;

import java.util.List;

/** The custom route that the route panel shows: its totals, its points and its selection. */
interface RouteDataSource {
    double getDistance();

    double getAscent();

    double getDescent();

    int getPointCount();

    List<MapMarker> getPoints();

    MapMarker getSelectedPoint();

    PathSegment getRoute();

    void confirmDeletePoint(MapMarker point);

    void showRouteDetails();

    void refreshRoute();

    void onDestroy();

    void selectPoint(MapMarker point);

    void exportRoute();
}
