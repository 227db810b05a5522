package unnamed;

import com.telrerix.ui.components.properties.ItemRadioButtonList;
import com.telrerix.ui.fragments.settings.ItemMapTypePref;
import com.telrerix.ui.fragments.settings.SettingsDialog;

/** Choices of a settings map list, merged into one class; the action code picks the owner's job. */
public class MapTypeClickListener implements ItemRadioButtonList.ItemSelectionListener {
    private final Object owner;
    private final byte action;

    public MapTypeClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onItemSelected(int position, Object data) {
        if (action == 11) { // map type: a Google type's number, or the number of a guide's map
            ItemMapTypePref row = (ItemMapTypePref) owner;
            int mapType = data instanceof RouteEntry ? DirectionLabels.mapTypeId(((RouteEntry) data).key) : (Integer) data;
            row.mapSettings.mapType = mapType;
            ((SettingsDialog) row.getController()).selectMapType(mapType);
        }
    }
}
