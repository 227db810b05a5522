/*
 * An immutable directed edge between two graph nodes, which the path finder follows only from
 * source to destination, adding its weight.
 */
package com.telrerix.internals.model.graph;

/** A directed edge of a trail graph with its weight. */
public class GraphEdge {
    private final String id;
    private final GraphNode source;
    private final GraphNode destination;
    /**
     * Summed along a path by the path finder; it must not be negative for the found paths to be
     * the shortest.
     */
    private final double weight;

    public GraphEdge(String id, GraphNode source, GraphNode destination, double weight) {
        this.id = id;
        this.source = source;
        this.destination = destination;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public GraphNode getSource() {
        return source;
    }

    public GraphNode getDestination() {
        return destination;
    }

    public double getWeight() {
        return weight;
    }
}
