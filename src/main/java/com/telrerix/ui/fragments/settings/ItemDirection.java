/*
 * A settings row that lets the user pick one of a route's two directions, forward at index 0 and
 * backward at index 1, with labels built by DirectionLabels. setController takes the route from
 * the SettingsController. It hides the row unless the guide is online and the route has an enabled
 * route state, and otherwise sets the status text. initItems reads route without a null check, so
 * it expects setController to have supplied one.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telrerix.ui.components.properties.ItemRadioButtonList;

import java.util.ArrayList;

import unnamed.Controller;
import unnamed.DirectionClickListener;
import unnamed.DirectionLabels;
import unnamed.GuideState;
import unnamed.RouteWrapper;
import unnamed.SettingsController;

public class ItemDirection extends ItemRadioButtonList {
    public RouteWrapper route;

    public static final int defaultIndex = 0;

    public ItemDirection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the list with both directions of the route and selects the current one. */
    @Override
    public final void initItems() {
        ArrayList<String> itemsInit = new ArrayList<String>(2);
        // The initial selection comes from route.selectedIdx, taken as a position in the two-item
        // list.
        int idx = route.selectedIdx;

        itemsInit.add(DirectionLabels.label(getContext(), route.getForwardLabel()));
        itemsInit.add(DirectionLabels.label(getContext(), route.getBackwardLabel()));
        this.setItems(itemsInit);
        this.setSelectedItemIdx(idx);
        this.setListener(new DirectionClickListener(this, (byte) 25));
    }

    /** Set status text to selected direction */
    public final void updateStatusText() {
        String statusText = route.isReversed() ? DirectionLabels.label(getContext(), route.getBackwardLabel()) :
                DirectionLabels.label(getContext(), route.getForwardLabel());
        this.setStatusText(statusText);
    }

    /** {@inheritDoc}
     *
     * @param controller {@inheritDoc}
     * @see ItemRadioButtonList#setController(Controller)
     */
    @Override
    public void setController(Controller controller) {
        super.setController(controller);
        final SettingsController settingsController = (SettingsController) controller;

        route = settingsController.route;

        // Shown only when online and the route state is enabled
        settingsController.guide.getClass();
        // The || chain short-circuits, so routeState is read only once route is known non-null,
        // and enabled only once routeState is. updateStatusText is therefore reached only with a
        // usable route.
        if (GuideState.isOffline() || settingsController.route == null ||
                settingsController.route.routeState == null ||
                !settingsController.route.routeState.enabled) {
            setVisibility(View.GONE);
        } else {
            updateStatusText();
        }
    }
}
