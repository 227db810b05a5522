/*
 * Social page for the hikers the user follows, built on the shared social page base: it picks the
 * hikers layout and title, supplies the following list and its provider to the base, and sends the
 * add button to the follow-a-hiker screen and a user tap to that user's public profile.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;
import android.view.ViewGroup;

import com.telrerix.guthook.R;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.social.UserList;
import com.telrerix.logic.social.UserListProvider;

public class HikersFragment extends FragmentSocialPageBase {
    public HikersFragment() {
        setLayoutId(R.layout.fragment_social_hikers);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // The count comes from the following list, the same one getUsers returns, so the counter
        // matches the listed users.
        int size = getSocialModel().getFollowing().size();
        if (size > 0) {
            listCounterTextView.setVisibility(View.VISIBLE);
            listCounterTextView.setText(getResources().getQuantityString(R.plurals.n_hikers, size, size));
        } else {
            // With nobody followed the counter is set INVISIBLE, which hides it but keeps its
            // layout space.
            listCounterTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        this.setToolbarTitle(R.string.hikers_i_follow);
    }

    @Override
    protected void initViews(ViewGroup container) {
        super.initViews(container);
    }

    @Override
    protected UserListProvider getListProvider() {
        return getSocialManager().getFollowingProvider();
    }

    @Override
    protected UserList getUsers() {
        return getSocialModel().getFollowing();
    }

    @Override
    protected void onAddClick() {
        FragmentInvitationBase fragment = new NewFollowingFragment();
        // The follow screen gets this page's social manager before navigation.
        fragment.setSocialManager(getSocialManager());
        getNavigator().navigate(fragment);
    }

    @Override
    protected void onUserClick(UserProfile user) {
        FragmentPublicProfile fragment = FragmentPublicProfile.newInstance(user, 4);
        getNavigator().navigate(fragment);
    }
}
