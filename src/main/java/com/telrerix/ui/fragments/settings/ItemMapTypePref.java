/*
 * A settings row that lists map types in two groups, the current route's own maps and four Google
 * maps, and keeps the matching map selected and named in its status text. setController hides the
 * row while offline. Otherwise updateStatusText fetches the route from the SettingsController into
 * mapSettings and picks a label from its mapType. initItems reads mapSettings without a null
 * check, so it relies on that assignment having happened first. Selection indices run across both
 * groups as one flat list, with the route maps first.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telrerix.R;

import java.util.ArrayList;
import java.util.List;

import maps.MapSource;

import unnamed.Controller;
import unnamed.DirectionLabels;
import unnamed.GroupedRadioButtonList;
import unnamed.GuideState;
import unnamed.MapTypeClickListener;
import unnamed.RouteEntry;
import unnamed.RouteWrapper;
import unnamed.SettingsController;

public class ItemMapTypePref extends GroupedRadioButtonList {
    public RouteWrapper mapSettings;

    public ItemMapTypePref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the groups with the route's maps and the Google maps and selects the current one. */
    @Override
    public final void initItems() {
        // -1 means nothing matched. currentInd counts the route maps and ends equal to their
        // number, which is the offset where the Google group starts.
        int selectedIndex = -1;
        int currentInd = 0;
        Context context = getContext();

        // Initialize groups. One group for offline maps, second for online maps.
        this.setGroups(new String[]{context.getString(R.string.offline_maps),
                context.getString(R.string.online_maps)});

        // Maps of the route for the first group
        ArrayList<String> addedItems = new ArrayList<String>();
        ArrayList<Object> addedItemsData = new ArrayList<Object>();

        for (RouteEntry mapEntry : mapSettings.routeMaps.entries) {
            addedItems.add(mapEntry.getLabel());
            addedItemsData.add(mapEntry);
            // If several entries share the id, the last one wins.
            if (mapSettings.mapType == DirectionLabels.mapTypeId(mapEntry.key)) {
                selectedIndex = currentInd;
            }
            ++currentInd;
        }

        // Google maps for the second group
        ArrayList<String> addedDefaultMaps = new ArrayList<String>();
        ArrayList<Object> addedDefaultMapsData = new ArrayList<Object>();

        addedDefaultMaps.add(context.getString(R.string.google_street_map));
        addedDefaultMaps.add(context.getString(R.string.google_satellite_map));
        addedDefaultMaps.add(context.getString(R.string.google_terrain_map));
        addedDefaultMaps.add(context.getString(R.string.google_hybrid_map));
        // Data values 1 to 4 are the mapType values that updateStatusText maps to street,
        // satellite, terrain and hybrid.
        addedDefaultMapsData.add(1);
        addedDefaultMapsData.add(2);
        addedDefaultMapsData.add(3);
        addedDefaultMapsData.add(4);

        // Example: with 3 route maps and mapType 3 (terrain), the index is 3 + 3 - 1 = 5, the
        // third item of the Google group. mapType 1 is not matched here and falls through to the
        // fallback below. A match here overrides one found in the route maps.
        if ((mapSettings.mapType >= 2) && (mapSettings.mapType <= 4)) {
            selectedIndex = currentInd + mapSettings.mapType - 1;
        }

        // Both groups with their data
        ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<Object>> itemsData = new ArrayList<ArrayList<Object>>();

        items.add(addedItems);
        items.add(addedDefaultMaps);
        itemsData.add(addedItemsData);
        itemsData.add(addedDefaultMapsData);

        this.setItems(items);
        this.setItemsData(itemsData);

        // Get default Index, set it and enable listener
        if (selectedIndex == -1) {
            // With no match, the fallback index is the size of routeMaps.infos. If infos is also
            // null, nothing is selected and no click listener is attached.
            List<MapSource> infos = mapSettings.routeMaps.infos;
            if (infos != null) {
                selectedIndex = infos.size();
            }
        }

        if (selectedIndex != -1) {
            setSelectedItemIdx(selectedIndex);
            setListener(new MapTypeClickListener(this, (byte) 11));
        }
    }

    public final void updateStatusText() {
        // The route assigned here is what initItems later reads as mapSettings. A null route
        // returns early and leaves the status text unchanged.
        mapSettings = ((SettingsController)getController()).route;

        if (null == mapSettings) {
            return;
        }

        Context context = getContext();
        String mapLabel = null;

        // Values up to 4 use the Google labels; 0 or negative values match no case and end at the
        // street-map default below.
        if (mapSettings.mapType <= 4) {
            switch (mapSettings.mapType) {
            case 1:
                mapLabel = context.getString(R.string.google_street_map);
                break;
            case 2:
                mapLabel = context.getString(R.string.google_satellite_map);
                break;
            case 3:
                mapLabel = context.getString(R.string.google_terrain_map);
                break;
            case 4:
                mapLabel = context.getString(R.string.google_hybrid_map);
                break;
            }
        } else {
            // Only the first 12 MAP_KEYS are searched, so the array must hold at least 12 entries.
            // The first key whose id equals mapType gives the label.
            for (int i = 0; i < 12; i++) {
                String key = DirectionLabels.MAP_KEYS[i];
                int mapTypeId = DirectionLabels.mapTypeId(key);
                if (mapSettings.mapType == mapTypeId) {
                    mapLabel = DirectionLabels.mapTypeLabel(context, key);
                    break;
                }
            }
        }

        // Any unmatched mapType shows the street map label.
        if (mapLabel == null) {
            mapLabel = getContext().getString(R.string.google_street_map);
        }

        this.setStatusText(mapLabel);
    }

    /**
     *
     * @param c {@inheritDoc}
     */
    @Override
    public void setController(Controller c) {
        super.setController(c);
        final SettingsController settingsController = (SettingsController) c;

        // Hidden while the guide is offline
        settingsController.guide.getClass();
        if (GuideState.isOffline()) {
            setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE explicitly, so a row hidden by an earlier offline
            // call appears again.
            setVisibility(View.VISIBLE);
            updateStatusText();
        }
    }
}
