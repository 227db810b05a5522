package unnamed;

import android.view.View;

import com.telrerix.ui.common.MainToolbar;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class SelectorClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public SelectorClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 20) { // toolbar: the selector goes to the previous page
            ((MainToolbar) owner).goToPreviousPage();
        }
    }
}
