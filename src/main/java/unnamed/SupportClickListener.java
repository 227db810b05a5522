/*
 * Dispatches a click by action code to one of three owners: the drawer's version line, the details
 * header's waypoint menu, or the toolbar's previous-page control. Each code casts the owner to the
 * one class it expects, and any other code does nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.telrerix.R;
import com.telrerix.internals.model.Waypoint;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.ui.common.MainToolbar;
import com.telrerix.ui.fragments.details.DetailViewHeader;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class SupportClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public SupportClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 9: { // drawer: the version line opens the app info
                FragmentDrawer drawer = (FragmentDrawer) owner;
                // After the info screen is opened, the drawer is closed as well.
                drawer.getNavigator().navigate(new InfoFragment());
                drawer.getDrawerController().close();
                break;
            }
            case 6: { // details header: the waypoint's menu, with what suits its kind
                DetailViewHeader header = (DetailViewHeader) owner;
                Waypoint waypoint = header.controller.getWaypoint();
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                menu.inflate(R.menu.waypoint_details);
                // Favourites apply only to guide waypoints. The title offers removal when the
                // waypoint is already a favourite and adding otherwise, so a guide waypoint with
                // favorite true shows the remove item.
                menu.getMenu().findItem(R.id.add_to_favorites).setVisible(waypoint instanceof GuideWaypoint)
                        .setTitle(waypoint instanceof GuideWaypoint && ((GuideWaypoint) waypoint).favorite
                                ? R.string.remove_from_favorites : R.string.add_to_favorites);
                // Editing and removing are offered only for custom waypoints.
                menu.getMenu().findItem(R.id.edit_custom_waypoint).setVisible(waypoint instanceof WaypointCustom);
                menu.getMenu().findItem(R.id.remove_custom_waypoint).setVisible(waypoint instanceof WaypointCustom);
                // The header handles the item that is picked.
                menu.setOnMenuItemClickListener(header);
                menu.show();
                break;
            }
            case 22: // toolbar: the bottom selector goes to the previous page
                ((MainToolbar) owner).goToPreviousPage();
                break;
            default:
                break;
        }
    }
}
