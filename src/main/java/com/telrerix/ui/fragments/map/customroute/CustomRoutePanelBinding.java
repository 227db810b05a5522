package com.telrerix.ui.fragments.map.customroute;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

/** View binding of layout custom_route_panel, whose root is the CustomRoutePanelView. */
public final class CustomRoutePanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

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

    private CustomRoutePanelBinding(@NonNull View rootView) {
        this.rootView = rootView;
        headerView = find(rootView, R.id.headerView);
        editModeHeader = find(rootView, R.id.editModeHeader);
        routeTitleText = find(rootView, R.id.routeTitleText);
        routeDistanceText = find(rootView, R.id.routeDistanceText);
        routeTimeText = find(rootView, R.id.routeTimeText);
        viewModeHeader = find(rootView, R.id.viewModeHeader);
        routeNameText = find(rootView, R.id.routeNameText);
        routeTimeRangeText = find(rootView, R.id.routeTimeRangeText);
        selectedPointText = find(rootView, R.id.selectedPointText);
        expandIndicator = find(rootView, R.id.expandIndicator);
        routeMenu = find(rootView, R.id.routeMenu);
        selectedPointItem = find(rootView, R.id.selectedPointItem);
        addStopButton = find(rootView, R.id.addStopButton);
        routePointsList = find(rootView, R.id.routePointsList);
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

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
