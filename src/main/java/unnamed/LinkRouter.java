package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds links routed to the app until a screen takes them, and the activity that is in front
 * between onResume and onStop.
 */
public class LinkRouter {
    public static final LinkRouter INSTANCE = new LinkRouter();

    public Activity activity;
    public Uri pendingLink;
    public boolean resumed;

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void resume() {
        resumed = true;
    }

    public void route(Activity activity, Intent intent) {
        if (intent.getData() != null) {
            pendingLink = intent.getData();
        }
    }
}
