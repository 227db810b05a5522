package unnamed;

import com.telrerix.ui.fragments.chart.ElevationInfoView;

/** Start-up steps posted by views, merged into one class; the action code picks the owner's step. */
public class InitializeRunnable implements Runnable {
    private final Object owner;
    private final byte action;

    public InitializeRunnable(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 8) { // elevation panel: shows its kept expanded state once attached
            ((ElevationInfoView) owner).applyExpandedState(false);
        }
    }
}
