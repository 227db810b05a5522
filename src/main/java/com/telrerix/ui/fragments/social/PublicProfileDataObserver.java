/*
 * Observer that casts each emitted value to PublicProfileResult and passes it to the public
 * profile fragment's load handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.PublicProfileResult;

public final class PublicProfileDataObserver implements Observer {
    public final FragmentPublicProfile fragment;

    public PublicProfileDataObserver(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onProfileLoaded((PublicProfileResult) value);
    }
}
