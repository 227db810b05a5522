package unnamed;

import android.view.View;

/** Long press handlers merged into one class; the action code picks the owner's handler. */
public class MoreButtonLongClickListener implements View.OnLongClickListener {
    private final Object owner;
    private final byte action;

    public MoreButtonLongClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean onLongClick(View v) {
        if (action == 0) { // details header: the more button tells what it does
            return new ShowOnMapLongClickListener().onLongClick(v);
        }
        return false;
    }
}
