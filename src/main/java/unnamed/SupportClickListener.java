package unnamed;

import android.view.View;

import com.telrerix.ui.common.MainToolbar;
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
                drawer.getNavigator().navigate(new InfoFragment());
                drawer.getDrawerController().close();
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
