package unnamed;

import com.telrerix.ui.components.properties.ItemSubMenu;

/** Work of a screen run on request, merged into one class; the action code picks the owner's job. */
public class FragmentTask implements Runnable {
    private final Object owner;
    private final byte action;

    public FragmentTask(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 6) { // comments tab: loads the waypoint's comments again
            ((CommentsFragment) owner).load();
        } else if (action == 12) { // settings row: opens its screen, or its dialog
            ItemSubMenu row = (ItemSubMenu) owner;
            row.openFragment();
            row.showTimeoutDialog();
        }
    }
}
