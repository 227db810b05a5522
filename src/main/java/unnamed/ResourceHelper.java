package unnamed;

import android.content.Context;

/** The app's texts, for code that has no Context of its own at hand. */
public class ResourceHelper {
    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context;
    }

    public static ResourceHelper instance(Context context) {
        return new ResourceHelper(context);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
