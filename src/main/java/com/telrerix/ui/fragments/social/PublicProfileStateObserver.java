/*
 * Observer that casts each emitted value to RouteSaveState and passes it to the public profile
 * fragment's state handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class PublicProfileStateObserver implements Observer {
    public final FragmentPublicProfile fragment;

    public PublicProfileStateObserver(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onProfileStateChanged((RouteSaveState) value);
    }
}
