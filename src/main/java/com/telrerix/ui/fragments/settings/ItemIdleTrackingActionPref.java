/*
 * Radio list item for what happens when tracking goes idle. Stored action ids map to radio indexes
 * and back: id 0 is index 0, id 1 is index 1 and id 7 is index 2. Preferences are fetched in
 * setController, which also shows the current choice as status text, and prepareDialog does
 * nothing until then. A selection saves the id, notifies the owning SettingsDialog and refreshes
 * the status text.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.telrerix.R;
import com.telrerix.ui.components.properties.ItemRadioButtonList;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponent;
import unnamed.Preferences;
import propertyitems.ItemController;

/**
 * Setting item to set actions during tracking in idle state.
 */
public class ItemIdleTrackingActionPref extends ItemRadioButtonList {

    /**
     * Stays null until setController runs.
     */
    private Preferences preferences;

    /**constructors*/
    public ItemIdleTrackingActionPref(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void prepareDialog() {
        if(preferences == null){
            return;
        }
        Context context = getContext();
        List<String> items = new ArrayList<>(3);
        items.add(context.getString(R.string.ignore));
        items.add(context.getString(R.string.show_idle_tracking_notifications));
        items.add(context.getString(R.string.tracking_pause));
        setItems(items);

        // The default id 1 selects the notifications option. Any stored id other than 0, 1 or 7
        // leaves the index at 0.
        int currentActionId = preferences.getInt("PREF_IDLE_TRACKING_ACTION", 1);
        int selectedIdx = 0;
        switch (currentActionId){
            case 0:
                selectedIdx = 0;
                break;
            case 1:
                selectedIdx = 1;
                break;
            case 7:
                selectedIdx = 2;
                break;
        }
        setSelectedItemIdx(selectedIdx);

        // Example: picking index 2 stores id 7, which updateStatusText then shows as the pause
        // label.
        setListener((idx, checked) -> {

            int actionId;
            switch (idx){
                case 0:
                    actionId = 0;
                    break;
                case 1:
                    actionId = 1;
                    break;
                case 2:
                    actionId = 7;
                    break;
                default:
                    actionId = 0;
            }

            // After the id is committed, the controller is cast to SettingsDialog, so this item
            // needs that type of controller.
            preferences.putInt("PREF_IDLE_TRACKING_ACTION", actionId);
            preferences.commit();
            ((SettingsDialog)getController()).onSettingsChanged();
            updateStatusText();
        });
    }

    @Override
    public void setController(ItemController controller) {
        super.setController(controller);
        preferences = AppComponent.getInstance().getPreferences();

        updateStatusText();
    }

    private void updateStatusText(){
        Context context = getContext();
        // Ids 5 and 6 also get labels here even though the dialog offers only 0, 1 and 7, so a
        // stored 5 or 6 still shows its text. An id with no case leaves statusText null.
        int currentActionId = preferences.getInt("PREF_IDLE_TRACKING_ACTION", 1);
        String statusText = null;
        switch (currentActionId){
            case 0:
                statusText = context.getString(R.string.ignore);
                break;

            case 1:
                statusText = context.getString(R.string.show_idle_tracking_notifications);
                break;

            case 7:
                statusText = context.getString(R.string.tracking_pause);
                break;

            case 5:
                statusText = context.getString(R.string.tracking_pause_until_movement);
                break;

            case 6:
                statusText = context.getString(R.string.tracking_pause_notify_about_movement);
                break;
        }
        setStatusText(statusText);
    }
}
