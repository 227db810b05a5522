package com.telrerix.ui.fragments.settings;

import android.app.Activity;

import com.telrerix.ui.components.properties.ItemSubMenu;

import propertyitems.ItemController;
import providers.MapProvider;
import unnamed.AppComponent;
import unnamed.Preferences;
import unnamed.SettingsChangedEvent;
import unnamed.SettingsController;

/**
 * The controller of the settings rows, and of the map screen's settings. A change is announced
 * with a {@link SettingsChangedEvent}, also when a screen opened from a row closes; the map-type choice is stored in the preferences, where
 * the map provider reads it.
 */
public class SettingsDialog extends SettingsController implements ItemController, ItemSubMenu.SubMenuListener.SubMenuHost {
    private final Activity activity;
    private final Preferences preferences = AppComponent.getInstance().getPreferences();

    /** The second argument is not used yet; ActionPanel passes null. */
    public SettingsDialog(Activity activity, Object unused) {
        this.activity = activity;
    }

    /** Stores the map type (1 to 4: Google street, satellite, terrain, hybrid; else a source's). */
    public void selectMapType(int mapType) {
        preferences.putInt(MapProvider.PREF_MAP_TYPE, mapType).commit();
        onSettingsChanged();
    }

    @Override
    public void clear() {
        onSettingsChanged();
    }

    public void onSettingsChanged() {
        AppComponent.getInstance().getEventBus().post(new SettingsChangedEvent());
    }
}
