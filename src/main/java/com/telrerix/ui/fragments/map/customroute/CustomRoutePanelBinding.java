/*
 * Holds direct references to the custom route panel's child views, each looked up by id from the
 * root once, in the constructor. The only way to make one is bind, and getRoot gives back the view
 * that was passed to it.
 */
package com.telrerix.ui.fragments.map.customroute;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrerix.R;

import unnamed.Checks;

/** View binding of layout custom_route_panel, whose root is the CustomRoutePanelView. */
public final class CustomRoutePanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * These are public final fields, so callers read the views directly, and none of them change
     * after binding.
     */
    public final View headerView;
    public final View editModeHeader;
    public final TextView routeTitleText;
    public final TextView routeDistanceText;
    public final TextView routeTimeText;
    public final View viewModeHeader;
    public final TextView routeNameText;
    public final TextView routeTimeRangeText;
    public final TextView selectedPointText;
    public final View expandIndicator;
    public final View routeMenu;
    public final CustomRoutePanelListItem selectedPointItem;
    public final View addStopButton;
    public final RecyclerView routePointsList;

    /**
     * Each child is looked up through Checks.requireView, using the id with the same name as its
     * field.
     */
    private CustomRoutePanelBinding(@NonNull View rootView) {
        this.rootView = rootView;
        headerView = Checks.requireView(rootView, R.id.headerView);
        editModeHeader = Checks.requireView(rootView, R.id.editModeHeader);
        routeTitleText = Checks.requireView(rootView, R.id.routeTitleText);
        routeDistanceText = Checks.requireView(rootView, R.id.routeDistanceText);
        routeTimeText = Checks.requireView(rootView, R.id.routeTimeText);
        viewModeHeader = Checks.requireView(rootView, R.id.viewModeHeader);
        routeNameText = Checks.requireView(rootView, R.id.routeNameText);
        routeTimeRangeText = Checks.requireView(rootView, R.id.routeTimeRangeText);
        selectedPointText = Checks.requireView(rootView, R.id.selectedPointText);
        expandIndicator = Checks.requireView(rootView, R.id.expandIndicator);
        routeMenu = Checks.requireView(rootView, R.id.routeMenu);
        // The selected point is shown with the same list item view that the adapter uses for the
        // rows of routePointsList.
        selectedPointItem = Checks.requireView(rootView, R.id.selectedPointItem);
        addStopButton = Checks.requireView(rootView, R.id.addStopButton);
        routePointsList = Checks.requireView(rootView, R.id.routePointsList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomRoutePanelBinding bind(@NonNull View rootView) {
        return new CustomRoutePanelBinding(rootView);
    }
}
