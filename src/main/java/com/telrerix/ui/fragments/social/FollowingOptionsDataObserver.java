/*
 * Observer that casts each emitted value to RouteSaveState and passes it to the following options
 * fragment's save handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class FollowingOptionsDataObserver implements Observer {
    public final FragmentFollowingOptions fragment;

    public FollowingOptionsDataObserver(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onOptionsSaved((RouteSaveState) value);
    }
}
