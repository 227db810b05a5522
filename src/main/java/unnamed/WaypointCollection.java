package unnamed;

import com.telrerix.internals.model.Waypoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Waypoints of a route with their mileage and elevation along it. */
public class WaypointCollection {
    public final List<Entry> entries;

    public WaypointCollection(List<Entry> entries) {
        this.entries = entries;
    }

    public static class Entry {
        public final Waypoint waypoint;
        /** Miles from the route's start. */
        public final double mileage;
        /** Feet. */
        public final double elevation;

        public Entry(Waypoint waypoint, double mileage, double elevation) {
            this.waypoint = waypoint;
            this.mileage = mileage;
            this.elevation = elevation;
        }
    }

    /** The waypoints of the section; a route here is a single section. */
    public WaypointCollection forSection(PlannedRoute route, RouteSection section) {
        return this;
    }

    public WaypointCollection all() {
        return this;
    }

    /** A copy in order of mileage, ascending or descending. */
    public WaypointCollection sorted(boolean ascending) {
        List<Entry> sorted = new ArrayList<>(entries);
        Comparator<Entry> byMileage = Comparator.comparingDouble(entry -> entry.mileage);
        sorted.sort(ascending ? byMileage : byMileage.reversed());
        return new WaypointCollection(sorted);
    }

    /** The entry of the waypoint, or null when it is not on the route. */
    public Entry find(Waypoint waypoint) {
        for (Entry entry : entries) {
            if (entry.waypoint == waypoint) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The neighbours of each place where the waypoint stands in this order: the one after it is
     * next when forward, the one before it otherwise. No caller filters the neighbours.
     */
    public ArrayList<AdjacentWaypoints> findAdjacent(boolean forward, Waypoint waypoint, Object filter) {
        ArrayList<AdjacentWaypoints> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).waypoint != waypoint) {
                continue;
            }
            Entry after = i + 1 < entries.size() ? entries.get(i + 1) : null;
            Entry before = i > 0 ? entries.get(i - 1) : null;
            AdjacentWaypoints adjacent = new AdjacentWaypoints();
            Entry next = forward ? after : before;
            Entry previous = forward ? before : after;
            if (next != null) {
                adjacent.next = next.waypoint;
                adjacent.nextDistance = Math.abs(next.mileage - entries.get(i).mileage);
            }
            if (previous != null) {
                adjacent.previous = previous.waypoint;
                adjacent.previousDistance = Math.abs(previous.mileage - entries.get(i).mileage);
            }
            result.add(adjacent);
        }
        return result;
    }
}
