package com.telrerix.internals.model.graph;

import java.util.List;

/** The nodes and edges of one leg of a route. */
public class TrailGraph {
    private final List<GraphNode> nodes;
    private final List<GraphEdge> edges;

    public TrailGraph(List<GraphNode> nodes, List<GraphEdge> edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    public List<GraphNode> getNodes() {
        return nodes;
    }

    public List<GraphEdge> getEdges() {
        return edges;
    }
}
