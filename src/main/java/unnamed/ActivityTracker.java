/*
 * Points ActivityHolder at whichever activity last resumed and drops that reference when that same
 * activity is destroyed. Only the resume and destroy callbacks do anything; the other lifecycle
 * callbacks are left empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps {@link ActivityHolder#currentActivity} pointing at the resumed activity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The holder is cleared only when it still holds the destroyed activity. If another
        // activity has resumed in the meantime, destroying an older one leaves the current one in
        // place.
        if (ActivityHolder.currentActivity.get() == activity) {
            ActivityHolder.currentActivity.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
