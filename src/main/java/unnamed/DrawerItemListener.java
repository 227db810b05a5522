package unnamed;

import android.view.View;

import com.telrerix.R;
import com.telrerix.ui.dialogs.MessageDialog;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class DrawerItemListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public DrawerItemListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 11) { // drawer: the terms of use
            MessageDialog.showMessage(((FragmentDrawer) owner).requireActivity(), R.string.terms_of_service_text);
        }
    }
}
