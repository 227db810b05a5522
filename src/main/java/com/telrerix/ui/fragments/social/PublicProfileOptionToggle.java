/*
 * Confirm-dialog callback that passes the yes or no answer to the public profile fragment's
 * share-check-ins handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.dialogs.Dialogs;

public final class PublicProfileOptionToggle implements Dialogs.ConfirmListener {
    public final FragmentPublicProfile fragment;

    public PublicProfileOptionToggle(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean result) {
        this.fragment.onShareCheckinsResult(result);
    }
}
