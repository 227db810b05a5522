/*
 * Invitation screen in follow mode: choosing a user sends a follow request through the social
 * service and shows progress, and the result, delivered through an observer, hides progress,
 * refreshes the views and shows a success toast or the returned error message.
 */
package com.telrerix.ui.fragments.social;

import android.view.ViewGroup;

import com.telrerix.di.ComponentHolder;
import com.telrerix.guthook.R;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.utils.StringUtils;

import unnamed.Toasts;

public class NewFollowingFragment extends FragmentInvitationBase {
    public NewFollowingFragment() {
        setLayoutId(R.layout.fragment_new_following);
    }

    @Override
    protected void setupToolbar() {
        // The title is set before the base toolbar setup runs.
        setToolbarTitle(R.string.follow_a_hiker);
        super.setupToolbar();
    }

    @Override
    protected void onInviteUser(UserProfile user) {
        showProgress();
        // The observer is registered with this fragment as the lifecycle owner and routes the
        // result back to onFollowRequestResult.
        ComponentHolder.get().getSocialService().requestFollow(user, false)
                .observe(this, new FollowingInviteResultObserver(this));
    }

    @Override
    protected void openUserProfile(UserProfile user) {
        FragmentPublicProfile fragment = FragmentPublicProfile.newInstance(user, 2);
        getNavigator().navigate(fragment);
    }

    public void onFollowRequestResult(RouteSaveState data) {
        // Progress is hidden and the views refreshed on both success and failure.
        hideProgress();
        refreshViews();
        if (data.isSuccess()) {
            Toasts.show(R.string.request_to_follow_sent, this.getContext());
        } else if (!StringUtils.isEmpty(data.getErrorMessage())) {
            Toasts.show(this.getContext(), data.getErrorMessage());
        }
    }

    @Override
    protected void initViews(ViewGroup container) {
        super.initViews(container);
    }

    @Override
    protected boolean isInviteMode() {
        // Returning false tells the base class this screen sends follow requests, not invites.
        return false;
    }
}
