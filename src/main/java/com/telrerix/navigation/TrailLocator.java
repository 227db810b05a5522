package com.telrerix.navigation;

import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.database.dao.RouteNodeDao;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteNode;
import com.telrerix.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the trail point nearest to a location among the points of a route. A locator made with a
 * DAO also stores the points it is given.
 */
public class TrailLocator {
    private final RouteNodeDao dao;
    private final List<RouteNode> nodes = new ArrayList<>();
    private double length;

    public TrailLocator(RouteNodeDao dao) {
        this.dao = dao;
    }

    public static TrailLocator create(PathSegment route, AppDatabase database, RouteNodeDao dao) {
        return new TrailLocator(dao);
    }

    /** Adds the points of one trail, in order; their distances are miles from the trail's start. */
    public void addNodes(List<RouteNode> trailNodes) {
        if (trailNodes.isEmpty()) {
            return;
        }
        if (dao != null) {
            long[] ids = dao.insert(trailNodes);
            for (int i = 0; i < ids.length; i++) {
                trailNodes.get(i).setId(ids[i]);
            }
        }
        nodes.addAll(trailNodes);
        length += trailNodes.get(trailNodes.size() - 1).getDistance() - trailNodes.get(0).getDistance();
    }

    /** The length in miles of all the trails added. */
    public double getLength() {
        return length;
    }

    public RouteNode findNearestPoint(double latitude, double longitude) {
        RouteNode nearest = null;
        double best = Double.MAX_VALUE;
        for (RouteNode node : nodes) {
            double d = GeoUtils.distance(latitude, node.getLatitude(), longitude, node.getLongitude());
            if (d < best) {
                best = d;
                nearest = node;
            }
        }
        return nearest;
    }
}
