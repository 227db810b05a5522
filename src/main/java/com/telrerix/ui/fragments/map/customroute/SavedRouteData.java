package com.telrerix.ui.fragments.map.customroute;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.TrailRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A saved route's points as the computed route that NavigationManager saves a route from: the
 * same route for a copy, or the route walked the other way. The points are new ones, so that the
 * saved route keeps its own rows.
 */
public class SavedRouteData extends TrailRoute {
    private final List<RouteNode> nodes = new ArrayList<>();
    private final List<LatLng> source;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final int snapMode;

    public SavedRouteData(NavigationManager navigationManager, PathSegment route, boolean reversed) {
        super(navigationManager, null);
        List<RouteNode> saved = route.getTrails().get(0).getNodes();
        double end = saved.get(saved.size() - 1).getDistance();
        for (int i = 0; i < saved.size(); i++) {
            RouteNode node = saved.get(reversed ? saved.size() - 1 - i : i);
            RouteNode copy = new RouteNode();
            copy.setLatitude(node.getLatitude());
            copy.setLongitude(node.getLongitude());
            copy.setElevation(node.getElevation());
            copy.setOrder(i);
            // distances are miles from the start, so the other way they count from the end
            copy.setDistance(reversed ? end - node.getDistance() : node.getDistance());
            nodes.add(copy);
        }
        source = route.getSource() == null ? null : new ArrayList<>(route.getSource());
        if (reversed && source != null) {
            Collections.reverse(source);
        }
        startPoint = reversed ? route.getEndPoint() : route.getStartPoint();
        endPoint = reversed ? route.getStartPoint() : route.getEndPoint();
        snapMode = route.getSnapMode();
    }

    @Override
    public List<LatLng> getSource() {
        return source;
    }

    @Override
    public LatLng getStartPoint() {
        return startPoint;
    }

    @Override
    public LatLng getEndPoint() {
        return endPoint;
    }

    @Override
    public int getSnapMode() {
        return snapMode;
    }

    @Override
    public List<RouteNode> getNodes() {
        return nodes;
    }
}
