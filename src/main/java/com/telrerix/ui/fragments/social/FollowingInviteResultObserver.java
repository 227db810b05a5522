/*
 * Observer that casts each emitted value to RouteSaveState and passes it to the new-following
 * fragment's follow-request result handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class FollowingInviteResultObserver implements Observer {
    public final NewFollowingFragment fragment;

    public FollowingInviteResultObserver(NewFollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onFollowRequestResult((RouteSaveState) value);
    }
}
