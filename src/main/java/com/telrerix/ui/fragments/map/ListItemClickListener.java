/*
 * Click listener that forwards the clicked view to the panel list item's onItemClick, so click
 * handling stays inside the item itself.
 */
package com.telrerix.ui.fragments.map;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    public ListItemClickListener(CustomRoutePanelListItem item) {
        this.item = item;
    }

    public final CustomRoutePanelListItem item;

    @Override
    public final void onClick(View view) {
        this.item.onItemClick(view);
    }
}
