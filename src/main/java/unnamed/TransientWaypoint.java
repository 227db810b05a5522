package unnamed;

import com.telrerix.internals.model.Waypoint;

/** A waypoint made for the moment, such as a point of the map, that is stored nowhere. */
public class TransientWaypoint extends Waypoint {
    public final double latitude;
    public final double longitude;

    public TransientWaypoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getWaypointGlobalId() {
        return null;
    }
}
