package unnamed;

import com.telrerix.ui.components.properties.ItemCheck;

/** Switch changes reported on a later pass, merged into one class; the action code picks the owner's job. */
public class CheckedChangeTask implements Runnable {
    private final Object owner;
    private final boolean checked;
    private final byte action;

    public CheckedChangeTask(Object owner, boolean checked, byte action) {
        this.owner = owner;
        this.checked = checked;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) { // settings switch: the user's change reaches the row's listener
            ((ItemCheck) owner).changeListener.onChanged(checked);
        }
    }
}
