package unnamed;

import android.view.View;

import com.telrerix.ui.fragments.details.DetailViewHeader;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class GuideClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public GuideClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 2) { // details header: back to the section page
            ((DetailViewHeader) owner).controller.close();
        } else if (action == 5) { // drawer: the header's close icon closes the drawer
            ((FragmentDrawer) owner).getDrawerController().close();
        }
    }
}
