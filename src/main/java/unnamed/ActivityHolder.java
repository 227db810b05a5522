package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity the user sees now, held weakly; kept by ActivityTracker.
 */
public class ActivityHolder {
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);
}
