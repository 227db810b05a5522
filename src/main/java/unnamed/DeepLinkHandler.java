package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Keeps the link that the app was last opened with. A null intent leaves it as it is.
 */
public class DeepLinkHandler {
    public static Uri link;

    public static void handle(Activity activity, Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            link = intent.getData();
        }
    }
}
