/*
 * Confirm-dialog callback bound to one user; it passes that user and the yes or no answer to the
 * invitation fragment so the answer stays tied to the right user.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.internals.model.UserProfile;
import com.telrerix.ui.dialogs.Dialogs;

public final class InvitationConfirmListener implements Dialogs.ConfirmListener {
    public final FragmentInvitationBase fragment;
    public final UserProfile user;

    public InvitationConfirmListener(FragmentInvitationBase fragment, UserProfile user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onResult(boolean result) {
        this.fragment.onInviteConfirmed(this.user, result);
    }
}
