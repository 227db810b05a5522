/*
 * Click listener for a stop's remove control: it passes the stop entry captured when built and the
 * clicked view to the list item's onRemoveClick.
 */
package com.telrerix.ui.fragments.map;

import android.view.View;

public final class RouteStopRemoveListener implements View.OnClickListener {
    public RouteStopRemoveListener(CustomRoutePanelListItem item, RouteStopEntry entry) {
        this.item = item;
        this.entry = entry;
    }

    public final CustomRoutePanelListItem item;
    public final RouteStopEntry entry;

    @Override
    public final void onClick(View view) {
        this.item.onRemoveClick(entry, view);
    }
}
