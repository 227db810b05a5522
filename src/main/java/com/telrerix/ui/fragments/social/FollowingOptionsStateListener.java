/*
 * Forwards a compound button's checked change, with the button and its new state, to the following
 * options fragment's notify handler.
 */
package com.telrerix.ui.fragments.social;

import android.widget.CompoundButton;

public final class FollowingOptionsStateListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentFollowingOptions fragment;

    public FollowingOptionsStateListener(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        this.fragment.onNotifyChanged(view, checked);
    }
}
