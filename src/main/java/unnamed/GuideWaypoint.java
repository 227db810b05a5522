package unnamed;

import androidx.room.Ignore;

import com.telrerix.internals.model.Waypoint;

/** A waypoint of a guide's data. */
public abstract class GuideWaypoint extends Waypoint {
    /** Whether the user keeps it among the favourites, as the header last showed. */
    @Ignore
    public boolean favorite;

    /** The guide's own short id of the waypoint, if it has one. */
    public String alternateId;
}
