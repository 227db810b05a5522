package com.telrerix.ui.fragments.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.PublicProfileResult;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.social.SocialService;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.dialogs.Dialogs;

import unnamed.AvatarLoader;
import unnamed.Toasts;

/**
 * A hiker's public profile: name, avatar and how the hiker and the user follow each other, with a
 * request to follow the hiker, the hiker's check-ins, the options of following them or of their following the user, and
 * a flag that reports the hiker. The profile is reloaded from the
 * server after each action.
 */
public class FragmentPublicProfile extends BaseTitledFragment {

    private final SocialService social = ComponentHolder.get().getSocialService();
    private UserProfile user;
    private TextView relationText;
    private View followButton;
    private View followingOptions;
    private View followerOptions;
    private int doneMessage;

    public FragmentPublicProfile() {
        setLayoutResource(R.layout.fragment_public_profile);
    }

    /** source: where the profile is opened (1 invite search, 2 follow search, 3 followers, 4 hikers I follow); the profile is the same from each. */
    public static FragmentPublicProfile newInstance(UserProfile user, int source) {
        FragmentPublicProfile fragment = new FragmentPublicProfile();
        fragment.setArguments(user.toArguments());
        return fragment;
    }

    /** Loads the profile again while the screen is shown. */
    public static void refresh(FragmentPublicProfile fragment) {
        if (fragment.isAdded()) {
            fragment.reloadProfile();
        }
    }

    @Override
    protected void configureToolbar() {
    }

    @Override
    protected void setupViews(ViewGroup container) {
        user = UserProfile.fromArguments(requireArguments());
        setTitle(R.string.profile);
        ((TextView) container.findViewById(R.id.profileName)).setText(user.getFinalName());
        AvatarLoader.load(requireContext(), container.findViewById(R.id.avatar), user);
        relationText = container.findViewById(R.id.relationText);
        followButton = container.findViewById(R.id.followButton);
        followButton.setOnClickListener(v -> {
            doneMessage = R.string.request_to_follow_sent;
            showLoading();
            social.requestFollow(user, false).observe(this, new PublicProfileStateObserver(this));
        });
        followingOptions = container.findViewById(R.id.followingOptionsButton);
        followingOptions.setOnClickListener(v -> {
            FragmentFollowingOptions options = FragmentFollowingOptions.newInstance(user);
            options.setOnOptionsChangedListener(new PublicProfileOptionsListener(this));
            getNavigator().navigate(options);
        });
        followerOptions = container.findViewById(R.id.followerOptionsButton);
        followerOptions.setOnClickListener(v -> getNavigator().navigate(FragmentFollowerOptions.newInstance(user)));
        container.findViewById(R.id.checkinsButton).setOnClickListener(v -> getNavigator().navigate(FragmentHikerCheckins.newInstance(user)));
        container.findViewById(R.id.flagButton).setOnClickListener(v -> Dialogs.showConfirmation(getContext(), null,
                getString(R.string.confirm_flag, user.getFinalName()), getString(R.string.ok), getString(R.string.cancel),
                new PublicProfileFlagListener(this)::onResult));
        container.post(new PublicProfileRefreshRunnable(this));
    }

    public void reloadProfile() {
        showLoading();
        social.loadProfile(user).observe(this, new PublicProfileDataObserver(this));
    }

    public void onProfileLoaded(PublicProfileResult result) {
        hideLoading();
        if (result == null) {
            Toasts.show(R.string.unknown_error, getContext());
            return;
        }
        int relation = result.following ? R.string.you_follow : result.requested ? R.string.request_sent : 0;
        String text = relation == 0 ? "" : getString(relation);
        if (result.follower) {
            text = text.isEmpty() ? getString(R.string.follows_you) : text + " · " + getString(R.string.follows_you);
        }
        relationText.setText(text);
        followButton.setVisibility(result.following || result.requested ? View.GONE : View.VISIBLE);
        followingOptions.setVisibility(result.following ? View.VISIBLE : View.GONE);
        followerOptions.setVisibility(result.follower ? View.VISIBLE : View.GONE);
    }

    /** The following options have changed: the profile is loaded again once it shows. */
    public void onFollowingOptionsChanged() {
        refresh(this);
    }

    public void onFlagResult(boolean confirmed) {
        if (confirmed) {
            doneMessage = R.string.user_flagged;
            showLoading();
            social.flag(user).observe(this, new PublicProfileStateObserver(this));
        }
    }

    public void onProfileStateChanged(RouteSaveState state) {
        hideLoading();
        if (state.isSuccess()) {
            Toasts.show(doneMessage, getContext());
            new PublicProfileReloadRunnable(this).run();
        } else {
            Toasts.show(getContext(), state.getErrorMessage());
        }
    }
}
