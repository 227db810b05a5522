/*
 * Confirm-dialog callback that passes the user's yes or no answer to the public profile fragment's
 * cancel-request handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.dialogs.Dialogs;

public final class PublicProfileOptionListener implements Dialogs.ConfirmListener {
    public final FragmentPublicProfile fragment;

    public PublicProfileOptionListener(FragmentPublicProfile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean result) {
        this.fragment.onCancelRequestResult(result);
    }
}
