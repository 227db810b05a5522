/*
 * Click listener that passes the clicked view to the following options fragment's options-click
 * handler.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;

public final class FollowingOptionsClickListener implements View.OnClickListener {
    public final FragmentFollowingOptions fragment;

    public FollowingOptionsClickListener(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onOptionsClick(view);
    }
}
