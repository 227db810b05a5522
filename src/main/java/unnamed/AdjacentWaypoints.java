package unnamed;

import com.telrerix.internals.model.Waypoint;

/** The waypoints before and after one along a route, with their distances from it in miles. */
public class AdjacentWaypoints {
    public Waypoint next;
    public Double nextDistance;
    public Waypoint previous;
    public Double previousDistance;
}
