/*
 * Confirm-dialog callback that passes the user's yes or no answer to the follower options
 * fragment's remove handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.dialogs.Dialogs;

public final class FollowerOptionsToggleListener implements Dialogs.ConfirmListener {
    public final FragmentFollowerOptions fragment;

    public FollowerOptionsToggleListener(FragmentFollowerOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean result) {
        this.fragment.onRemoveResult(result);
    }
}
