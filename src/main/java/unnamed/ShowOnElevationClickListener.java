package unnamed;

import android.view.View;

import com.telrerix.ui.fragments.details.DetailViewHeader;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class ShowOnElevationClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public ShowOnElevationClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 5) { // details header: the waypoint on the elevation page
            ((DetailViewHeader) owner).controller.showOnPage(2);
        }
    }
}
