/*
 * Forwards a compound button's checked change, with the button and its new state, to the follower
 * options fragment's share-check-ins handler.
 */
package com.telrerix.ui.fragments.social;

import android.widget.CompoundButton;

public final class FollowerOptionsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentFollowerOptions fragment;

    public FollowerOptionsCheckedListener(FragmentFollowerOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        this.fragment.onShareCheckinsChanged(view, checked);
    }
}
