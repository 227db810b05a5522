/*
 * Observer that casts each emitted value to RouteSaveState and passes it to the new-invite
 * fragment's state handler; other value types throw ClassCastException.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.results.RouteSaveState;

public final class NewInviteStateObserver implements Observer {
    public final FragmentInvitationNewInvite fragment;

    public NewInviteStateObserver(FragmentInvitationNewInvite fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onInviteStateChanged((RouteSaveState) value);
    }
}
