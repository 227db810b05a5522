package unnamed;

import android.app.Activity;

/**
 * Runs the action that waited for a permission request once both permissions are granted.
 */
public class PermissionHelper {
    public final ActivityResultHandler resultHandler = new ActivityResultHandler();
    public Activity activity;
    public boolean permissionRequested;
    public Runnable pendingAction;

    public void onPermissionsGranted() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }
}
