/*
 * Check box item that stores whether logging is enabled and starts or stops AppLog to match
 * whenever the user toggles it.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.telrerix.ui.components.properties.ItemCheck;

import unnamed.AppComponent;
import unnamed.AppLog;
import unnamed.Preferences;

/**Component to enable logging option. */
public class ItemEnableLogging extends ItemCheck {
    public ItemEnableLogging(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        Preferences preferences = AppComponent.getInstance().getPreferences();

        // The stored flag defaults to false, so logging shows as off until the user turns it on.
        setChecked(preferences.getBoolean("PREF_ENABLED_LOGGING", false));
        setChangeListener(enabled -> {
            if (enabled) {
                preferences.putBoolean("PREF_ENABLED_LOGGING", true);
                AppLog.start(false, true);
            } else {
                preferences.putBoolean("PREF_ENABLED_LOGGING", false);
                AppLog.stop();
            }
            // Both branches reach this commit, so the new flag is saved whichever way the box was
            // toggled.
            preferences.commit();
        });
    }
}
