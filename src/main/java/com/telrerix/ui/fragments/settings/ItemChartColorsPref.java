/*
 * A settings row offering three chart colour schemes, default, iPhone style and night style, at
 * indices 0, 1 and 2. The choice is kept under the chart_color_scheme preference key.
 * setController loads the preferences, then either hides the row while the guide is offline or
 * shows the stored scheme's name as status text. initItems builds the radio list from the same
 * preferences, so prefs must already be set when it runs.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telrerix.R;
import com.telrerix.ui.components.properties.ItemRadioButtonList;

import java.util.ArrayList;

import unnamed.AppComponents;
import unnamed.Controller;
import unnamed.GuideState;
import unnamed.Preferences;
import unnamed.SettingsController;
import unnamed.WaypointTypeClickListener;

public class ItemChartColorsPref extends ItemRadioButtonList {
    /** Index of the default chart color scheme */
    public static final int defaultIndex = 0;

    public Preferences prefs;

    public ItemChartColorsPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the list with the chart color schemes and selects the stored one. */
    @Override
    public final void initItems() {
        ArrayList<String> itemsInit = new ArrayList<String>(2);
        // An unset preference selects index 0, the default scheme.
        int idx = prefs.getInt("chart_color_scheme", ItemChartColorsPref.defaultIndex);

        itemsInit.add(0, getContext().getString(R.string.default_word));
        itemsInit.add(1, getContext().getString(R.string.iphone_style));
        itemsInit.add(2, getContext().getString(R.string.night_style));
        this.setItems(itemsInit);
        this.setSelectedItemIdx(idx);
        this.setListener(new WaypointTypeClickListener(this, (byte) 12));
    }

    /** Update status text to the scheme name for specific index<br>
     *
     * @param selectedIndex Lowest index is 0 */
    public final void updateStatusForScheme(int selectedIndex) {
        // An index outside 0 to 2 matches no case, so the status text is cleared to an empty
        // string.
        String statusText = "";
        switch (selectedIndex) {
            case defaultIndex:
                statusText = getContext().getString(R.string.default_word);
                break;
            case 1:
                statusText = getContext().getString(R.string.iphone_style);
                break;
            case 2:
                statusText = getContext().getString(R.string.night_style);
                break;
        }
        this.setStatusText(statusText);
    }

    /**
     *
     * @param controller {@inheritDoc}
     * @see ItemRadioButtonList#setController(Controller)
     */
    @Override
    public void setController(Controller controller) {
        super.setController(controller);
        // Throws ClassCastException if the controller is not a SettingsController.
        final SettingsController settingsController = (SettingsController) controller;

        prefs = AppComponents.instance.getPreferences();
        int selectedIndex = prefs.getInt("chart_color_scheme",
                ItemChartColorsPref.defaultIndex);

        // Hidden while the guide is offline
        settingsController.guide.getClass();
        // The getClass call above only throws a NullPointerException when guide is null; the
        // offline check itself goes through the static GuideState.
        if (GuideState.isOffline()) {
            setVisibility(View.GONE);
        } else {
            updateStatusForScheme(selectedIndex);
        }
    }
}
