package unnamed;

import android.view.View;

import com.telrerix.ui.fragments.details.DetailViewHeader;

/** Opens a neighbour of the shown waypoint; the action code picks which one. */
public class NextWaypointClickListener implements View.OnClickListener {
    private final DetailViewHeader owner;
    private final AdjacentWaypoints adjacent;
    private final byte action;

    public NextWaypointClickListener(DetailViewHeader owner, AdjacentWaypoints adjacent, byte action) {
        this.owner = owner;
        this.adjacent = adjacent;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // 4: the next waypoint; 2: the previous one
        owner.controller.show(action == 4 ? adjacent.next : adjacent.previous);
    }
}
