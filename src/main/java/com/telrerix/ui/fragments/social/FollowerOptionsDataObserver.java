/*
 * Observer that casts each emitted value to RouteSaveState and hands it to the follower options
 * fragment's save handler; a value of any other type throws ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class FollowerOptionsDataObserver implements Observer {
    public final FragmentFollowerOptions fragment;

    public FollowerOptionsDataObserver(FragmentFollowerOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onOptionsSaved((RouteSaveState) value);
    }
}
