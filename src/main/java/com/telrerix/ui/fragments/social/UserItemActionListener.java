/*
 * Click listener that passes the clicked view to the user row's action handler.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;

public final class UserItemActionListener implements View.OnClickListener {
    public final ItemViewUserBase itemView;

    public UserItemActionListener(ItemViewUserBase itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        this.itemView.onActionClick(view);
    }
}
