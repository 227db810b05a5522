/*
 * Forwards a compound button's checked change, with the button and its new state, to the following
 * options fragment's show-check-ins handler.
 */
package com.telrerix.ui.fragments.social;

import android.widget.CompoundButton;

public final class FollowingOptionsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentFollowingOptions fragment;

    public FollowingOptionsCheckedListener(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        this.fragment.onShowCheckinsChanged(view, checked);
    }
}
