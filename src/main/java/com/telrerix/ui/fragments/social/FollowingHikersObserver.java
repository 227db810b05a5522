/*
 * Observer that casts each emitted value to SocialData and passes it to the following options
 * fragment; any other value type throws ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.social.SocialData;

public final class FollowingHikersObserver implements Observer {
    public final FragmentFollowingOptions fragment;

    public FollowingHikersObserver(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onSocialDataChanged((SocialData) value);
    }
}
