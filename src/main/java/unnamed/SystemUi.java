/*
 * Hides or shows the status bar by toggling the fullscreen flag on the window of the activity
 * given at construction: true adds the flag, and false clears it.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows or hides the status bar over an activity's window.
 */
public class SystemUi {
    private final Activity activity;

    public SystemUi(Activity activity) {
        this.activity = activity;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
