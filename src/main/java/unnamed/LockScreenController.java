/*
 * Shows or hides one activity over the lock screen, using the activity's own call on newer Android
 * versions and the window flag on older ones.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Whether an activity shows on top of the lock screen.
 */
public class LockScreenController {
    private final Activity activity;

    public LockScreenController(Activity activity) {
        this.activity = activity;
    }

    public void setVisible(boolean visible) {
        // From Android 8.1 the activity method takes the place of the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(visible);
        } else if (visible) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }
}
