package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** Whether the user gets notifications of social activity; on until turned off in the settings. */
public class SocialSettings {
    public static final String PREF_SOCIAL_NOTIFICATIONS = "PREF_SOCIAL_NOTIFICATIONS";

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SOCIAL_NOTIFICATIONS, true);
    }
}
