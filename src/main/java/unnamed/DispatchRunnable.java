package unnamed;

/** Background work merged into one class; the action code picks the owner's job. */
public class DispatchRunnable implements Runnable {
    private final Object owner;
    private final byte action;

    public DispatchRunnable(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 7) { // elevation calculator: the figures of the chart's visible range
            ((ElevationCalculator) owner).calculate();
        }
    }
}
