package unnamed;

import android.view.View;

import com.telrerix.ui.common.MainToolbar;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class MapClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public MapClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 7: { // drawer: the route title shows the map page
                FragmentDrawer drawer = (FragmentDrawer) owner;
                drawer.getNavigator().selectSection(0, true);
                drawer.getDrawerController().close();
                break;
            }
            case 25: // toolbar: the menu button opens the drawer
                ((MainToolbar) owner).activity.drawerController.open();
                break;
            default:
                break;
        }
    }
}
