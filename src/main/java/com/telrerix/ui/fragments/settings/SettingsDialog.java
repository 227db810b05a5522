package com.telrerix.ui.fragments.settings;

import android.app.Activity;

import providers.MapProvider;
import unnamed.AppComponent;
import unnamed.Preferences;
import unnamed.SettingsChangedEvent;

/**
 * The map screen's settings. The map-type choice is stored in the preferences, where the map
 * provider reads it, and announced with a {@link SettingsChangedEvent}.
 */
public class SettingsDialog {
    private final Activity activity;
    private final Preferences preferences = AppComponent.getInstance().getPreferences();

    /** The second argument is not used yet; ActionPanel passes null. */
    public SettingsDialog(Activity activity, Object unused) {
        this.activity = activity;
    }

    /** Stores the map type (1 to 4: Google street, satellite, terrain, hybrid; else a source's). */
    public void selectMapType(int mapType) {
        preferences.putInt(MapProvider.PREF_MAP_TYPE, mapType).commit();
        AppComponent.getInstance().getEventBus().post(new SettingsChangedEvent());
    }
}
