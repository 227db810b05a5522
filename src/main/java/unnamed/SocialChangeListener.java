package unnamed;

import com.telrerix.ui.components.properties.ItemCheck;

/** Switch handlers that store a setting, merged into one class; the action code picks the setting. */
public class SocialChangeListener implements ItemCheck.ChangeListener {
    private final Object owner;
    private final Preferences preferences;
    private final byte action;

    public SocialChangeListener(Object owner, Preferences preferences, byte action) {
        this.owner = owner;
        this.preferences = preferences;
        this.action = action;
    }

    @Override
    public void onChanged(boolean checked) {
        if (action == 6) { // social notifications row
            preferences.putBoolean(SocialSettings.PREF_SOCIAL_NOTIFICATIONS, checked).commit();
        }
    }
}
