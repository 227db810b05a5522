/*
 * Runs Dijkstra's search over a TrailGraph and keeps the distances and predecessors it finds, so
 * execute must run before getPath, and each run replaces the results of the one before. Each round
 * takes the unsettled node with the least distance by a linear scan, then relaxes every edge of
 * the graph that leaves it, so the work grows with settled nodes times edges.
 */
package com.telrerix.internals.model.graph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/** Shortest paths by edge weight (Dijkstra) from the node given to execute. */
public class GraphPathFinder {
    private final TrailGraph graph;
    /**
     * Holds entries only for nodes reached from the last source; getPath relies on that to spot
     * unreachable targets.
     */
    private final Map<GraphNode, Double> distances = new HashMap<>();
    private final Map<GraphNode, GraphNode> predecessors = new HashMap<>();

    public GraphPathFinder(TrailGraph graph) {
        this.graph = graph;
    }

    public void execute(GraphNode source) {
        Set<GraphNode> settled = new HashSet<>();
        Set<GraphNode> unsettled = new HashSet<>();
        distances.clear();
        predecessors.clear();
        distances.put(source, 0.0);
        unsettled.add(source);
        while (!unsettled.isEmpty()) {
            GraphNode node = null;
            for (GraphNode candidate : unsettled) {
                if (node == null || distances.get(candidate) < distances.get(node)) {
                    node = candidate;
                }
            }
            unsettled.remove(node);
            settled.add(node);
            for (GraphEdge edge : graph.getEdges()) {
                GraphNode target = edge.getDestination();
                // Sources are matched by identity, so the edges must hold the very GraphNode
                // objects that the search reaches.
                if (edge.getSource() != node || settled.contains(target)) {
                    continue;
                }
                double distance = distances.get(node) + edge.getWeight();
                Double known = distances.get(target);
                // A shorter distance replaces the known one and re-points the predecessor; settled
                // nodes are never updated.
                if (known == null || distance < known) {
                    distances.put(target, distance);
                    predecessors.put(target, node);
                    unsettled.add(target);
                }
            }
        }
    }

    /** The nodes from the source to target, or null when target cannot be reached. */
    public LinkedList<GraphNode> getPath(GraphNode target) {
        if (!distances.containsKey(target)) {
            return null;
        }
        LinkedList<GraphNode> path = new LinkedList<>();
        // Walks predecessors back to the source, which has none, putting each step in front; a
        // target equal to the source gives a one-node path.
        for (GraphNode step = target; step != null; step = predecessors.get(step)) {
            path.addFirst(step);
        }
        return path;
    }
}
