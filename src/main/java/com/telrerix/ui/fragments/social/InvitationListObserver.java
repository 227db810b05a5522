/*
 * Observer bound to the query that started a search; it passes that query and the emitted UserList
 * to the invitation fragment's search-results handler.
 */
package com.telrerix.ui.fragments.social;

import androidx.lifecycle.Observer;

import com.telrerix.logic.social.UserList;

public final class InvitationListObserver implements Observer {
    public final FragmentInvitationBase fragment;
    public final String query;

    public InvitationListObserver(FragmentInvitationBase fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void onChanged(Object value) {
        this.fragment.onSearchResults(this.query, (UserList) value);
    }
}
