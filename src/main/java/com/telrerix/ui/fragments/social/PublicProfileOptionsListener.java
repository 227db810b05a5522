/*
 * Listener that tells the public profile fragment when the following options have changed, so it
 * can update itself.
 */
package com.telrerix.ui.fragments.social;

public final class PublicProfileOptionsListener implements FragmentFollowingOptions.OnOptionsChangedListener {
    public final FragmentPublicProfile fragment;

    public PublicProfileOptionsListener(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOptionsChanged() {
        this.fragment.onFollowingOptionsChanged();
    }
}
