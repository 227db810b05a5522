/*
 * Invite mode of the hiker search: after a confirmed invite it sends a follow request for the
 * selected hiker and, if that succeeds, fetches and shows an invite message for the same hiker.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.R;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.InviteResult;
import com.telrerix.logic.results.RouteSaveState;

import unnamed.Toasts;

/** Invites a hiker found by user name to follow the user. */
public class FragmentInvitationNewInvite extends FragmentInvitationBase {
    /**
     * Kept so the message is fetched for the hiker who was invited, after the request's reply
     * arrives.
     */
    private UserProfile invited;

    public FragmentInvitationNewInvite() {
        setLayoutId(R.layout.fragment_new_following);
    }

    @Override
    protected void setupToolbar() {
        setToolbarTitle(R.string.invite_a_hiker);
        super.setupToolbar();
    }

    @Override
    protected void onInviteUser(UserProfile user) {
        invited = user;
        showProgress();
        getSocialManager().requestFollow(user, true).observe(this, new NewInviteStateObserver(this));
    }

    public void onInviteStateChanged(RouteSaveState state) {
        hideProgress();
        // Brings the list and the invite button's state up to date after the request.
        refreshViews();
        if (state.isSuccess()) {
            // The message is fetched only after the request has succeeded.
            getSocialManager().getInviteMessage(invited).observe(this, new NewInviteMessageObserver(this));
        } else {
            Toasts.show(getContext(), state.getErrorMessage());
        }
    }

    public void onInviteMessageChanged(InviteResult result) {
        Toasts.show(getContext(), result.getMessage());
    }

    @Override
    protected void openUserProfile(UserProfile user) {
        // Opens the profile with source 1, the invite search.
        getNavigator().navigate(FragmentPublicProfile.newInstance(user, 1));
    }

    @Override
    protected boolean isInviteMode() {
        return true;
    }
}
