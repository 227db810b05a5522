/*
 * Confirm-dialog callback that passes the user's yes or no answer to the public profile fragment's
 * flag handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.dialogs.Dialogs;

public final class PublicProfileFlagListener implements Dialogs.ConfirmListener {
    public final FragmentPublicProfile fragment;

    public PublicProfileFlagListener(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean result) {
        this.fragment.onFlagResult(result);
    }
}
