/*
 * Observer that casts each emitted value to InviteResult and passes it to the new-invite
 * fragment's message handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.InviteResult;

public final class NewInviteMessageObserver implements Observer {
    public final FragmentInvitationNewInvite fragment;

    public NewInviteMessageObserver(FragmentInvitationNewInvite fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onInviteMessageChanged((InviteResult) value);
    }
}
