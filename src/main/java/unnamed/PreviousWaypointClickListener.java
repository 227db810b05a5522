package unnamed;

import com.telrerix.ui.fragments.details.DetailViewHeader;

/** Opens the waypoint before the shown one. */
public class PreviousWaypointClickListener extends NextWaypointClickListener {
    public PreviousWaypointClickListener(DetailViewHeader owner, AdjacentWaypoints adjacent, byte action) {
        super(owner, adjacent, action);
    }
}
