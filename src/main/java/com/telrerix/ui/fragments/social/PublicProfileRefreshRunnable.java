/*
 * Runnable that calls the static refresh on the public profile fragment it stores.
 */
package com.telrerix.ui.fragments.social;

public final class PublicProfileRefreshRunnable implements Runnable {
    public final FragmentPublicProfile fragment;

    public PublicProfileRefreshRunnable(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentPublicProfile.refresh(this.fragment);
    }
}
