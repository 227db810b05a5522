/*
 * Confirm-dialog callback that passes the user's yes or no answer to the following options
 * fragment's unfollow handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.dialogs.Dialogs;

public final class FollowingOptionsSwitchListener implements Dialogs.ConfirmListener {
    public final FragmentFollowingOptions fragment;

    public FollowingOptionsSwitchListener(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean result) {
        this.fragment.onUnfollowResult(result);
    }
}
