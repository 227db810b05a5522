/*
 * Sub-menu item for the idle tracking time threshold, stored in minutes under
 * PREF_TRACKING_TIMEOUT with a default of 15. The status line shows the current value as a plural
 * minute string. Tapping opens FragmentOptionIdleTrackingTimeout with that value filled in. Its
 * callback saves the new value, refreshes the status and notifies the owning SettingsDialog.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.telrerix.R;
import com.telrerix.ui.components.properties.ItemSubMenu;

import unnamed.BaseActivity;
import unnamed.AppComponent;
import unnamed.Preferences;

public class ItemMenuOptionIdleTrackingTimeout extends ItemSubMenu {

    private Preferences preferences;

    /**constructors*/
    public ItemMenuOptionIdleTrackingTimeout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAttributes(AttributeSet attrs){
        super.applyAttributes(attrs);
        setTitle(R.string.idle_tracking_time_threshold);
        // Preferences must be set here before updateStatusText and showTimeoutDialog read them.
        preferences = AppComponent.getInstance().getPreferences();
        updateStatusText();

    }

    @Override
    public void showTimeoutDialog() {
        int timeoutMin = preferences.getInt("PREF_TRACKING_TIMEOUT", 15);
        FragmentOptionIdleTrackingTimeout dialog = FragmentOptionIdleTrackingTimeout.newInstance(
                getContext().getString(R.string.idle_tracking_time_threshold),
                timeoutMin,
                (newValue) -> {
                    preferences.putInt("PREF_TRACKING_TIMEOUT", newValue);
                    preferences.commit();
                    updateStatusText();
                    ((SettingsDialog)getController()).onSettingsChanged();
                }
        );
        // The context is cast to BaseActivity to reach its support fragment manager, so the item
        // must live in such an activity.
        dialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "dialog");
    }

    private void updateStatusText(){
        int timeoutMin = preferences.getInt("PREF_TRACKING_TIMEOUT", 15);
        // The minute count both picks the plural form and fills its placeholder, so 15 gives the
        // quantity string for 15 with 15 inserted.
        setStatusText(getContext().getResources().getQuantityString(R.plurals.minute, timeoutMin, timeoutMin));
    }
}
