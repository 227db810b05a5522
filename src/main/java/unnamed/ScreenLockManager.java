package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Shows the app over the lock screen once it may read the location. It holds the front activity
 * only between onResume and onStop, and is paused while no activity is visible.
 */
public class ScreenLockManager {
    public final Context context;
    public final ActivityResultHandler resultHandler = new ActivityResultHandler();
    public Activity activity;
    public boolean permissionRequested;
    public boolean paused = true;

    public ScreenLockManager(Context context) {
        this.context = context;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void onPermissionGranted(Activity activity) {
        new LockScreenController(activity).setVisible(true);
    }
}
