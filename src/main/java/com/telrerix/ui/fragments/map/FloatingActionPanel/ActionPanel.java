/*
 * Builds a floating tool menu for the map from a tree of ActionItem objects: a ScrollView holding
 * a column of FAB rows above a tools button. Construction registers the fixed top-level items and
 * creates one hidden row for each. Tapping the tools button flips the expanded flag, and
 * refreshPanelState refreshes item state from preferences, the location tracker and the map
 * provider before showing or hiding rows. Tapping a parent replaces the visible rows with newly
 * built child rows. Tapping a leaf collapses the panel, then toggles a preference and posts an
 * event, opens the map type dialog, or hands the item to the listener.
 */
package com.telrerix.ui.fragments.map.FloatingActionPanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import actions.ActionItem;

import messaging.EventDispatcher;

import com.telrerix.R;
import com.telrerix.ui.fragments.settings.SettingsDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import analytics.Telemetry;
import com.telrerix.core.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import maps.MapSource;

import units.UnitSystem;

import providers.MapProvider;

import managers.MapManager;

import com.telrerix.utils.DimensionUtils;

import controllers.MapController;

import unnamed.Preferences;

import unnamed.AppComponent;

import bindings.PanelBinding;
import bindings.ItemBinding;

import events.DirectionArrowsEvent;
import events.CustomRoutesEvent;
import events.MapRotationEvent;

public class ActionPanel extends ScrollView {
    /**
     * Top-level items in menu order; any row whose action is not in this list is treated as a
     * submenu row.
     */
    private final List<ActionItem> items = new ArrayList<>();
    /**
     * Bindings for top-level rows only, in the same order as items; submenu rows are never added
     * here.
     */
    private final List<ItemBinding> itemViews = new ArrayList<>();
    private boolean expanded;
    /**
     * True once expandItem has appended submenu rows, so that closing the panel knows
     * clearSubItems must remove them.
     */
    private boolean submenuOpen;
    /**
     * Set by measureLayout: true only when the content is at least as tall as the panel, so the
     * ScrollView itself takes touches and scrolls.
     */
    private boolean interceptsTouches;
    /**
     * Called without a null check on every state refresh and for plain leaf actions, so it must be
     * set before the panel is toggled or collapsed.
     */
    private ActionPanelListener listener;
    /**
     * Supplies the activity for the map type dialog; it must be set before a map type entry is
     * tapped.
     */
    private MapController mainController;
    private final Preferences preferences = AppComponent.getInstance().getPreferences();
    private final EventDispatcher eventBus = AppComponent.getInstance().getEventDispatcher();
    private final AnalyticsManager analytics = AppComponent.getInstance().getAnalytics();
    private final MapManager mapManager = AppComponent.getInstance().getMapManager();
    private final Telemetry telemetry = AppComponent.getInstance().getTelemetry();

    private PanelBinding binding;

    public ActionPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Replaces the current rows with the children of action. Existing rows are hidden, not
     * removed, so the top level can be restored later. Child states are refreshed first so each
     * new row is bound with current check marks. Passing childCount - 1 always makes
     * createItemView append: with 8 rows the index is 7, and the new row lands at position 8.
     * Nested submenus stack more hidden rows until clearSubItems drops them.
     */
    private void expandItem(ActionItem action) {
        hideAllItems();
        prepareItems(action.getChildren());

        for (ActionItem item : action.getChildren()) {
            ItemBinding itemView = createItemView(item, binding.itemsContainer.getChildCount() - 1, true);
            bindItem(itemView);
        }

        measureLayout();
        submenuOpen = true;
    }

    /**
     * Shows the row and refreshes its title. For checkbox or radio items it also sets the state
     * icon from the checked flag; other kinds leave the state icon untouched.
     */
    private void bindItem(final ItemBinding itemView) {
        ActionItem action = (ActionItem) itemView.fab.getTag();
        itemView.getRoot().setVisibility(VISIBLE);

        if (action.getLabel() != null) {
            itemView.title.setText(action.getLabel());
        } else {
            itemView.title.setText(action.getLabelRes());
        }

        if (action.isCheckbox()) {
            Drawable icon;
            if (action.isChecked()) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_checkbox_check);
            } else {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_checkbox_blank);
            }
            itemView.stateIcon.setImageDrawable(icon);
            itemView.stateIcon.setVisibility(VISIBLE);
        } else if (action.isRadio()) {
            Drawable icon;
            if (action.isChecked()) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_button_checked_guide);
            } else {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_radio_button_unchecked_guide);
            }
            itemView.stateIcon.setImageDrawable(icon);
            itemView.stateIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Updates items from live state before they are shown; commands not listed here are left as
     * they are. It only sees the list passed in, so entries such as 11, 13 to 15 and 50 are
     * refreshed when their parent is expanded, not when the panel opens.
     */
    private void prepareItems(List<ActionItem> actionItems) {
        for (ActionItem item : actionItems) {
            int command = item.getCommand();
            switch (command) {
                case 1:
                    // Share location (command 1) is enabled only while the location tracker
                    // reports a location.
                    item.setEnabled(AppComponent.getInstance().getLocationTracker().hasLocation());
                    break;
                case 7:
                    item.setMetric(UnitSystem.isMetric());
                    break;
                case 11:
                    applyMapRotationState(item);
                    break;
                case 13:
                case 14:
                case 15:
                    applyDirectionArrowState(item);
                    break;
                case 50:
                    addMapTypeOptions(item);
                    break;
            }
        }
    }

    /**
     * Uses the same false default as toggleMapRotation, so the shown check and the toggle agree
     * before the key is ever written.
     */
    private void applyMapRotationState(ActionItem item) {
        boolean rotate = preferences.getBoolean("PREF_MAP_ROTATION", false);
        int icon;
        if (rotate) {
            item.setChecked(true);
            icon = R.drawable.ic_map_rotation_theme_guide;
        } else {
            item.setChecked(false);
            icon = R.drawable.ic_map_rotation_gray;
        }
        item.setIconRes(icon);
    }

    /**
     * Command 13 maps to the guides key and 14 to planned routes; anything else (15 in practice)
     * maps to recorded tracks. The defaults match the toggle methods, so an unset key shows the
     * state it will flip from.
     */
    private void applyDirectionArrowState(ActionItem item) {
        boolean checked;
        int iconRes;

        if (item.getCommand() == 13) {
            checked = preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", false);
            iconRes = checked ? R.drawable.ic_map_theme_guide : R.drawable.ic_map_thin_gray;
        } else if (item.getCommand() == 14) {
            checked = preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_PLANNED_ROUTES", true);
            iconRes = checked ? R.drawable.ic_planned_route_theme_guide : R.drawable.ic_planned_route_gray;
        } else {
            checked = preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_RECORDED_TRACKS", true);
            iconRes = checked ? R.drawable.ic_gesture_theme_guide : R.drawable.ic_gesture_gray;
        }

        item.setChecked(checked);
        item.setIconRes(iconRes);
    }

    /**
     * Rebuilds the map type radio children from the active provider. Clearing first lets this run
     * at construction and again on each expansion without duplicating entries. With no provider
     * the item has no children, so a tap on it is handled as a leaf.
     */
    private void addMapTypeOptions(ActionItem item) {
        item.clearChildren();

        MapProvider provider = mapManager.getActiveProvider();
        if (provider == null) {
            return;
        }

        int selectedType = provider.getMapType();

        // No type chosen yet: fall back to the street map (type 1)
        if (selectedType == 0) {
            selectedType = 1;
        }

        // Provider sources get ids from 55 upwards, for example 55, 56 and 57 for three sources.
        // This keeps them apart from the fixed ids 51 to 54 while still reaching the >= 50 branch
        // of onItemClicked.
        int uniqueId = 55;
        for (MapSource mapSource : provider.getMapSources().getItems()) {
            ActionItem menuItem = item.addChild(ActionItem.createNamedRadio(uniqueId++, mapSource.getName(), R.drawable.ic_file_download_theme_guide));
            menuItem.setValue(mapSource);

            if (selectedType == mapSource.getMapType()) {
                menuItem.setChecked(true);
            }
        }

        ActionItem googleStreetMap = item.addChild(ActionItem.createRadio(
                51,
                R.string.google_street_map,
                R.drawable.ic_globe_guide));
        // The values 1 to 4 are the map types compared against selectedType and passed straight to
        // the dialog.
        googleStreetMap.setValue(1);

        if (selectedType == 1) {
            googleStreetMap.setChecked(true);
        }

        ActionItem googleSatelliteMap = item.addChild(ActionItem.createRadio(
                52,
                R.string.google_satellite_map,
                R.drawable.ic_globe_guide));
        googleSatelliteMap.setValue(2);

        if (selectedType == 2) {
            googleSatelliteMap.setChecked(true);
        }

        ActionItem googleTerrainMap = item.addChild(ActionItem.createRadio(
                53,
                R.string.google_terrain_map,
                R.drawable.ic_globe_guide));
        googleTerrainMap.setValue(3);

        if (selectedType == 3) {
            googleTerrainMap.setChecked(true);
        }

        ActionItem googleHybridMap = item.addChild(ActionItem.createRadio(
                54,
                R.string.google_hybrid_map,
                R.drawable.ic_globe_guide));
        googleHybridMap.setValue(4);

        if (selectedType == 4) {
            googleHybridMap.setChecked(true);
        }
    }

    /**
     * When opening, it refreshes top-level states and rebinds every top-level row, which makes
     * each one visible. When closing, it removes submenu rows first and then hides the rest. The
     * listener is notified every time, even if the state did not change.
     */
    private void refreshPanelState() {
        if (expanded) {
            binding.toolsFab.setImageResource(R.drawable.ic_close_red);
            prepareItems(items);
            refreshBoundItems();
        } else {
            binding.toolsFab.setImageResource(R.drawable.ic_tools);
            if (submenuOpen) {
                clearSubItems();
            }
            hideAllItems();
        }

        measureLayout();
        listener.onExpandedChanged(expanded);
    }

    /**
     * Creates a row and adds it to itemsContainer. The action is stored as the FAB's tag, and both
     * click handlers read that tag at click time. An index of -1, or one equal to the last
     * position, appends the row; any other index inserts it there.
     */
    private ItemBinding createItemView(ActionItem action, int index, boolean isVisible) {
        final ItemBinding itemView = ItemBinding.inflate(LayoutInflater.from(getContext()));

        itemView.fab.setTag(action);

        if (action.getIconRes() != 0) {
            itemView.fab.setImageResource(action.getIconRes());
        }

        if (action.getLabel() != null) {
            itemView.title.setText(action.getLabel());
        } else if (action.getLabelRes() != 0) {
            itemView.title.setText(action.getLabelRes());
        } else {
            itemView.title.setVisibility(GONE);
        }

        itemView.fab.setOnClickListener(v -> ActionPanel.this.onItemClicked((ActionItem) itemView.fab.getTag()));
        itemView.titleContainer.setOnClickListener(v -> ActionPanel.this.onItemClicked((ActionItem) itemView.fab.getTag()));

        itemView.getRoot().setVisibility(isVisible ? VISIBLE : GONE);

        if (index != -1 && index != binding.itemsContainer.getChildCount() - 1) {
            binding.itemsContainer.addView(itemView.getRoot(), index);
        } else {
            binding.itemsContainer.addView(itemView.getRoot());
        }

        // addView has given the row the container's layout params. The negative bottom margin
        // makes each row overlap the next by 10dp.
        LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) itemView.getRoot().getLayoutParams();
        marginParams.bottomMargin = -DimensionUtils.dpToPx(getContext(), 10.0F);

        return itemView;
    }

    /**
     * Adds up the natural heights of the visible area info button, the visible rows and the tools
     * button; measure(0, 0) passes unspecified specs. Measured heights exclude margins, so the
     * 10dp row overlap is not subtracted. Before the first layout getHeight() is 0, and the
     * content is treated as fitting.
     */
    private void measureLayout() {
        int totalHeight = 0;

        if (binding.areaInfoFab.getVisibility() == VISIBLE) {
            binding.areaInfoFab.measure(0, 0);
            totalHeight += binding.areaInfoFab.getMeasuredHeight();
        }

        for (int i = 0; i < binding.itemsContainer.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) binding.itemsContainer.getChildAt(i);
            if (item.getVisibility() == VISIBLE) {
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
        }

        if (binding.toolsFab.getVisibility() == VISIBLE) {
            binding.toolsFab.measure(0, 0);
            totalHeight += binding.toolsFab.getMeasuredHeight();
        }

        // Content taller than the panel: let it scroll instead of pinning it to the corner
        if (getHeight() > 0 && totalHeight >= getHeight()) {
            // Clearing the gravity lets the content start at the top of the scroll range, and
            // unfaded scrollbars stay visible.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.content.getLayoutParams();
            params.gravity = Gravity.NO_GRAVITY;
            binding.content.setGravity(Gravity.BOTTOM | Gravity.END);
            setScrollbarFadingEnabled(false);
            interceptsTouches = true;
        } else {
            // Short content is pinned to the bottom end corner, and the panel stops taking
            // touches.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.content.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.END;
            binding.content.setGravity(Gravity.BOTTOM | Gravity.END);
            setScrollbarFadingEnabled(true);
            interceptsTouches = false;
        }
    }

    /**
     * Removes each row whose action is not top-level. The index advances only when a row is kept,
     * because a removal shifts later rows down: with 8 top-level rows followed by s1 and s2, both
     * are removed at index 8.
     */
    private void clearSubItems() {
        int i = 0;
        while (i < binding.itemsContainer.getChildCount()) {
            ViewGroup item = (ViewGroup) binding.itemsContainer.getChildAt(i);
            ActionItem action = getItemAction(item);
            if (!items.contains(action)) {
                binding.itemsContainer.removeView(item);
            } else {
                i++;
            }
        }

        submenuOpen = false;
    }

    /**
     * Compares tags by identity and searches only top-level bindings, so a submenu action yields
     * null.
     */
    private ItemBinding findItemView(ActionItem action) {
        for (ItemBinding itemView : itemViews) {
            if (itemView.fab.getTag() == action) {
                return itemView;
            }
        }

        return null;
    }

    /**
     * Each row built by createItemView carries its action as the tag of its fab view.
     */
    private ActionItem getItemAction(ViewGroup item) {
        return (ActionItem) item.findViewById(R.id.fab).getTag();
    }

    private void hideAllItems() {
        for (int i = 0; i < binding.itemsContainer.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) binding.itemsContainer.getChildAt(i);
            viewGroup.setVisibility(GONE);
        }
    }

    private void initialize() {
        binding = PanelBinding.inflate(LayoutInflater.from(getContext()), this);
        addDefaultItems();
        binding.areaInfoFab.setAlpha(0.7f);
        binding.toolsFab.setAlpha(0.7f);
    }

    /**
     * Rebuilds every top-level row as hidden, in items order, which keeps itemViews aligned with
     * items. It also wires the tools button to toggleExpanded.
     */
    private void populateItems() {
        itemViews.clear();
        binding.itemsContainer.removeAllViews();

        for (ActionItem item : items) {
            ItemBinding itemView = createItemView(item, -1, false);
            itemViews.add(itemView);
        }

        measureLayout();

        binding.toolsFab.setOnClickListener(v -> ActionPanel.this.toggleExpanded());
    }

    /**
     * Parents with command 0 (settings and direction arrows) are never dispatched, because
     * onItemClicked expands any item that has children. The map type options are built here once
     * so the item already has children before it is first prepared.
     */
    private void addDefaultItems() {
        addItem(new ActionItem(7, R.string.finalize_tracking, R.drawable.ic_gesture_theme_guide));

        addItem(new ActionItem(5, R.string.create_one_time_checkin, R.drawable.ic_send_theme_color));

        addItem(new ActionItem(6, R.string.create_custom_route, R.drawable.ic_planned_route_theme_guide));

        addItem(new ActionItem(8, R.string.view_custom_routes, R.drawable.ic_view_list_theme_color));

        addItem(new ActionItem(4, R.string.add_custom_waypoint, R.drawable.ic_add_location_theme_color));

        addItem(new ActionItem(9, R.string.go_to_location, R.drawable.ic_step_into));

        ActionItem shareLocation = new ActionItem(1, R.string.share_location, R.drawable.ic_share_theme_store);
        shareLocation.addChild(new ActionItem(2, R.string.share_location_by_email, R.drawable.ic_email_theme_color));
        shareLocation.addChild(new ActionItem(3, R.string.share_location_by_text, R.drawable.ic_text_theme_color));
        addItem(shareLocation);

        ActionItem settingsItem = new ActionItem(0, R.string.settings, R.drawable.ic_settings_theme_guide);
        ActionItem directionArrows = new ActionItem(0, R.string.direction_arrows, R.drawable.ic_arrows_to_right);
        directionArrows.addChild(ActionItem.createCheckbox(13, R.string.guide_trails));
        directionArrows.addChild(ActionItem.createCheckbox(14, R.string.custom_routes));
        directionArrows.addChild(ActionItem.createCheckbox(15, R.string.recorded_tracks));
        settingsItem.addChild(directionArrows);
        ActionItem mapTypeItem = new ActionItem(
                50, R.string.map_type, R.drawable.ic_map_theme_guide);
        addMapTypeOptions(mapTypeItem);
        settingsItem.addChild(mapTypeItem);
        settingsItem.addChild(ActionItem.createCheckbox(11, R.string.map_auto_rotate));
        addItem(settingsItem);

        populateItems();
    }

    /**
     * A parent expands in place and keeps the panel open. A leaf collapses the panel first, which
     * also drops submenu rows, and then acts. Commands 13 to 15 and 11 flip a preference, 10 posts
     * a custom routes event, and 50 and above open the map type dialog. Every other command, such
     * as 2 to 9, goes to the listener.
     */
    private void onItemClicked(ActionItem actionItem) {
        if (actionItem.hasChildren()) {
            expandItem(actionItem);
            return;
        }

        collapse();

        switch (actionItem.getCommand()) {
            case 13:
                toggleGuideTrails();
                break;
            case 14:
                togglePlannedRoutes();
                break;
            case 15:
                toggleRecordedTracks();
                break;
            case 10:
                showCustomRoutes();
                break;
            case 11:
                toggleMapRotation();
                break;
            default:
                // Map type entries use commands from 50 upwards
                if (actionItem.getCommand() >= 50) {
                    openMapTypeDialog(actionItem);
                } else {
                    listener.onActionSelected(actionItem);
                }
                break;
        }
    }

    private void toggleExpanded() {
        expanded = !expanded;
        refreshPanelState();
    }

    /**
     * Flips the stored flag using the same default as the read side, commits it, then posts an
     * event for subscribers. The check mark updates the next time the submenu is prepared. The
     * three toggles below follow the same pattern.
     */
    private void toggleMapRotation() {
        boolean isRotated = preferences.getBoolean("PREF_MAP_ROTATION", false);
        preferences.putBoolean("PREF_MAP_ROTATION", !isRotated);
        preferences.commit();
        eventBus.post(new MapRotationEvent());
    }

    private void toggleGuideTrails() {
        boolean isShown = preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", false);
        preferences.putBoolean("PREF_SHOW_DIRECTION_ARROWS_GUIDES", !isShown);
        preferences.commit();
        eventBus.post(new DirectionArrowsEvent());
    }

    private void togglePlannedRoutes() {
        boolean isShown = preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_PLANNED_ROUTES", true);
        preferences.putBoolean("PREF_SHOW_DIRECTION_ARROWS_PLANNED_ROUTES", !isShown);
        preferences.commit();
        eventBus.post(new DirectionArrowsEvent());
    }

    private void toggleRecordedTracks() {
        boolean isShown = preferences.getBoolean("PREF_SHOW_DIRECTION_ARROWS_RECORDED_TRACKS", true);
        preferences.putBoolean("PREF_SHOW_DIRECTION_ARROWS_RECORDED_TRACKS", !isShown);
        preferences.commit();
        eventBus.post(new DirectionArrowsEvent());
    }

    private void showCustomRoutes() {
        eventBus.post(new CustomRoutesEvent());
    }

    /**
     * The item's value is a MapSource for provider entries and an Integer from 1 to 4 for the
     * fixed entries.
     */
    private void openMapTypeDialog(ActionItem item) {
        SettingsDialog dlg = new SettingsDialog(mainController.getActivity(), null);

        Object tag = item.getValue();

        if (tag instanceof MapSource) {
            MapSource mapSource = (MapSource) tag;
            dlg.selectMapType(mapSource.getMapType());
        } else {
            dlg.selectMapType((Integer) tag);
        }
    }

    /**
     * Every top-level row is rebound, which shows it. Submenu rows are not in itemViews, so
     * findItemView returns null for them and they are skipped.
     */
    private void refreshBoundItems() {
        for (int i = 0; i < binding.itemsContainer.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) binding.itemsContainer.getChildAt(i);
            ActionItem action = getItemAction(view);

            if (items.contains(action)) {
                ItemBinding itemView = findItemView(action);
                if (itemView != null) {
                    bindItem(itemView);
                }
            }
        }
    }

    /**
     * Recomputes whether the content overflows, then posts requestLayout so the layout pass runs
     * after the current message and picks up the changed gravity.
     */
    public void relayout() {
        measureLayout();
        post(this::requestLayout);
    }

    /**
     * Only appends to the model; rows are created from items once, during construction, by
     * populateItems.
     */
    public void addItem(ActionItem item) {
        items.add(item);
    }

    public FloatingActionButton getAreaInfoFab() {
        return binding.areaInfoFab;
    }

    /**
     * Always refreshes state and notifies the listener, even if the panel is already collapsed.
     */
    public void collapse() {
        expanded = false;
        refreshPanelState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * When the content fits, this and onTouchEvent return false. Child buttons still receive their
     * clicks, but touches on empty panel space are left unconsumed, so the parent can offer them
     * to views beneath the panel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptsTouches) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptsTouches) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setActionPanelListener(ActionPanelListener actionPanelListener) {
        listener = actionPanelListener;
    }

    public void setMainController(MapController mapController) {
        mainController = mapController;
    }

    public void showInfoIcon() {
        binding.areaInfoFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_info_middle));
    }

    public void showAlertIcon() {
        binding.areaInfoFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_info_alert));
    }

    /**
     * onExpandedChanged fires from each refreshPanelState; onActionSelected receives leaf commands
     * the panel does not handle itself.
     */
    public interface ActionPanelListener {
        void onExpandedChanged(boolean isExpanded);
        void onActionSelected(ActionItem actionItem);
    }
}
