/*
 * Runnable that asks the public profile fragment it stores to reload the profile.
 */
package com.telrerix.ui.fragments.social;

public final class PublicProfileReloadRunnable implements Runnable {
    public final FragmentPublicProfile fragment;

    public PublicProfileReloadRunnable(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.reloadProfile();
    }
}
