/*
 * Settings item with three check boxes that turn direction arrows on or off for guide trails,
 * custom routes and recorded tracks. Each box is backed by its own boolean preference. A toggle
 * writes that preference, commits it and posts a DirectionArrowsEvent on the shared EventBus so
 * subscribers can react to the change.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;
import events.DirectionArrowsEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.Preferences;
import propertyitems.ItemController;
import propertyitems.ItemMultiCheckList;
import utils.TextFormatter;

/**Settings item choosing for which kinds of tracks direction arrows are shown*/
public class ItemDirectionArrows extends ItemMultiCheckList {
    /**
     * Both fields come from the AppComponent singleton when the item is constructed.
     */
    private final Preferences preferences = AppComponent.getInstance().getPreferences();
    private final EventBus eventBus = AppComponent.getInstance().getEventBus();

    /**constructors*/
    public ItemDirectionArrows(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void prepareDialog() {
        // The order of these labels fixes positions 0, 1 and 2, which the selected flags below and
        // the listener's switch also use, so all three must stay in the same order.
        List<String> items = new ArrayList<>(3);
        items.add(TextFormatter.format(getContext().getString(R.string.guide_trails)));
        items.add(TextFormatter.format(getContext().getString(R.string.custom_routes)));
        items.add(TextFormatter.format(getContext().getString(R.string.recorded_tracks)));
        setItems(items);
        List<Boolean> selectedItems = new ArrayList<>();
        // Defaults differ: guide trails start off, while planned routes and recorded tracks start
        // on.
        selectedItems.add(preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", false));
        selectedItems.add(preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_PLANNED_ROUTES", true));
        selectedItems.add(preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_RECORDED_TRACKS", true));
        setSelectedItems(selectedItems);
        setListener((position, enabled) -> {
            switch (position){
                case 0:
                    preferences.putBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", enabled);
                    break;
                case 1:
                    preferences.putBoolean("PREF_SHOW_DIRECTION_ARROWS_PLANNED_ROUTES", enabled);
                    break;
                case 2:
                    preferences.putBoolean("PREF_SHOW_DIRECTION_ARROWS_RECORDED_TRACKS", enabled);
                    break;
            }
            // The commit and the event happen on every callback, even for a position outside 0 to
            // 2 where nothing was written.
            preferences.commit();
            eventBus.post(new DirectionArrowsEvent());
        });
    }

    @Override
    public void setController(ItemController controller) {
        super.setController(controller);
    }
}
