package unnamed;

import android.app.Activity;

/**
 * Whether a track is being recorded, and the front activity between onResume and onStop.
 */
public class TrackingManager {
    public Activity activity;
    private boolean tracking;

    public boolean isTracking() {
        return tracking;
    }

    public void startTracking(AppState state, boolean force) {
        tracking = true;
    }
}
