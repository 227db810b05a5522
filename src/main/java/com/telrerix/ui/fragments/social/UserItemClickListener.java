/*
 * Click listener that passes the clicked view to the user row's item-click handler.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;

public final class UserItemClickListener implements View.OnClickListener {
    public final ItemViewUserBase itemView;

    public UserItemClickListener(ItemViewUserBase itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        this.itemView.onItemClick(view);
    }
}
