package p2;

import android.content.Context;

/** Fills a string resource's placeholder. */
public class StringFormatter {
    public static String getFormattedString(Context context, int resId, String arg) {
        return context.getString(resId, arg);
    }
}
