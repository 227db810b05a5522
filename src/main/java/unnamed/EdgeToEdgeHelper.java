package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

/**
 * Window colours for screens that draw up to the system bars.
 */
public class EdgeToEdgeHelper {
    public static void setBackgroundColor(Activity activity, int color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }
}
