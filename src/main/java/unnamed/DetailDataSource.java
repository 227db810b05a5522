package unnamed;

import android.location.Location;

import com.telrerix.internals.model.Place;
import com.telrerix.internals.model.Waypoint;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.utils.TrackFormatter;

/** The texts of a waypoint's details: its name, and where it lies on the guide's route. */
public class DetailDataSource {
    public final Waypoint waypoint;

    public DetailDataSource(Waypoint waypoint) {
        this.waypoint = waypoint;
    }

    private WaypointCollection.Entry entry() {
        RouteWrapper route = AppComponents.instance.getWaypointManager().getGuideRoute();
        return route == null ? null : route.getWaypoints().find(waypoint);
    }

    public String getTitle() {
        if (waypoint instanceof Place) {
            return ((Place) waypoint).name;
        }
        return waypoint instanceof WaypointCustom ? ((WaypointCustom) waypoint).name : null;
    }

    /** "Mile 12.3" on the guide's route, or null off it. */
    public String getMileage() {
        WaypointCollection.Entry entry = entry();
        return entry == null ? null : "Mile " + FormatUtils.formatDistance(entry.mileage, false, 1);
    }

    public String getElevation() {
        WaypointCollection.Entry entry = entry();
        return entry == null ? null : TrackFormatter.formatElevation(entry.elevation);
    }

    /**
     * How far along the route the waypoint is from the user, "ahead" or "behind"; null without the
     * user's location or off the route. With units, the distance has its unit.
     */
    public String getDistanceAhead(boolean withUnits) {
        WaypointCollection.Entry entry = entry();
        Location location = AppComponents.instance.getLocationTracker().getLastLocation();
        if (entry == null || location == null) {
            return null;
        }
        Double here = AppComponents.instance.getWaypointManager().mileageAt(location.getLatitude(), location.getLongitude());
        if (here == null) {
            return null;
        }
        double ahead = entry.mileage - here;
        String distance = FormatUtils.formatDistance(Math.abs(ahead), false, 1);
        return (withUnits ? FormatUtils.formatDistanceLabel(distance) : distance) + (ahead >= 0 ? " ahead" : " behind");
    }
}
