/*
 * Shows a long-duration toast, either from a given text or from a string resource resolved through
 * the context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class Toasts {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void show(int textRes, Context context) {
        show(context, context.getString(textRes));
    }
}
