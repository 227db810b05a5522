package unnamed;

import android.content.DialogInterface;

import com.telrerix.internals.model.WaypointCustom;

/** Confirmed deletions merged into one class; the action code picks the owner's job. */
public class DeleteWaypointListener implements DialogInterface.OnClickListener {
    private final DetailController controller;
    private final WaypointCustom waypoint;
    private final byte action;

    public DeleteWaypointListener(DetailController controller, WaypointCustom waypoint, byte action) {
        this.controller = controller;
        this.waypoint = waypoint;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 8) { // details: the custom waypoint is deleted and its details close
            waypoint.delete();
            controller.close();
        }
    }
}
