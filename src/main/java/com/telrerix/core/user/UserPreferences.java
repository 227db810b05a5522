package com.telrerix.core.user;

import android.preference.PreferenceManager;

import unnamed.AppComponents;
import unnamed.Preferences;

/**
 * The user's preferences: the app's settings in its default shared preferences. Both graphs hand
 * out this one object.
 */
public class UserPreferences extends Preferences {
    public UserPreferences() {
        super(PreferenceManager.getDefaultSharedPreferences(AppComponents.component.context));
    }
}
