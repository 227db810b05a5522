package com.telrerix.internals.model.graph;

import com.telrerix.internals.model.RouteNode;
import com.telrerix.internals.model.TrailConnection;

import java.util.List;

/** A node of a trail graph: a trail point and the junctions at it; ordered along the trail. */
public class GraphNode implements Comparable<GraphNode> {
    private final String name;
    private final RouteNode point;
    private final List<TrailConnection> connections;

    public GraphNode(String name, RouteNode point, List<TrailConnection> connections) {
        this.name = name;
        this.point = point;
        this.connections = connections;
    }

    public String getName() {
        return name;
    }

    public RouteNode getPoint() {
        return point;
    }

    public List<TrailConnection> getConnections() {
        return connections;
    }

    @Override
    public int compareTo(GraphNode other) {
        return Double.compare(point.getDistance(), other.point.getDistance());
    }
}
