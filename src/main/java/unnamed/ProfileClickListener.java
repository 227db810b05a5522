package unnamed;

import android.view.View;

import com.telrerix.ui.fragments.drawer.FragmentDrawer;
import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class ProfileClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public ProfileClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 10) { // drawer: the planned routes' menu
            ((FragmentDrawer) owner).binding.plannedRoutes.showPopupMenu(v);
        } else if (action == 2) { // check-ins panel: the avatar opens the hiker's profile
            ((CheckinsPanelView) owner).openProfile();
        }
    }
}
