package com.telrerix.ui.fragments.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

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
 * request to follow the hiker (or, once sent, to cancel it; once approved, to unfollow), whether
 * the hiker's check-ins show and whether the user's are shared with them, removing them as a
 * follower, the hiker's check-ins, the options of following them or of their following the user,
 * and a flag that reports the hiker. Each change but a follow request is confirmed first; the
 * profile is reloaded from the server after each.
 */
public class FragmentPublicProfile extends BaseTitledFragment {

    private final SocialService social = ComponentHolder.get().getSocialService();
    private UserProfile user;
    private TextView relationText;
    private View followButton;
    private View followingOptions;
    private View followerOptions;
    private TextView removeFollowerButton;
    private TextView visibilityButton;
    private TextView shareButton;
    private PublicProfileResult profile;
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
            if (profile != null && profile.following) {
                confirm(getString(R.string.confirm_unfollow, user.getFinalName()), new PublicProfileSwitchListener(this)::onResult);
            } else if (profile != null && profile.requested) {
                confirm(getString(R.string.confirm_cancel_request, user.getFinalName()), new PublicProfileOptionListener(this)::onResult);
            } else {
                change(social.requestFollow(user, false), R.string.request_to_follow_sent);
            }
        });
        removeFollowerButton = container.findViewById(R.id.removeFollowerButton);
        removeFollowerButton.setOnClickListener(v -> confirm(getString(R.string.confirm_remove_follower, user.getFinalName()),
                new PublicProfileToggleListener(this)::onResult));
        visibilityButton = container.findViewById(R.id.visibilityButton);
        visibilityButton.setOnClickListener(v -> confirm(visibilityButton.getText() + "?", new PublicProfileVisibilityListener(this)::onResult));
        shareButton = container.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(v -> confirm(shareButton.getText() + "?", new PublicProfileOptionToggle(this)::onResult));
        followingOptions = container.findViewById(R.id.followingOptionsButton);
        followingOptions.setOnClickListener(v -> {
            FragmentFollowingOptions options = FragmentFollowingOptions.newInstance(user);
            options.setOnOptionsChangedListener(new PublicProfileOptionsListener(this));
            getNavigator().navigate(options);
        });
        followerOptions = container.findViewById(R.id.followerOptionsButton);
        followerOptions.setOnClickListener(v -> getNavigator().navigate(FragmentFollowerOptions.newInstance(user)));
        container.findViewById(R.id.checkinsButton).setOnClickListener(v -> getNavigator().navigate(FragmentHikerCheckins.newInstance(user)));
        container.findViewById(R.id.flagButton).setOnClickListener(v -> confirm(getString(R.string.confirm_flag, user.getFinalName()),
                new PublicProfileFlagListener(this)::onResult));
        container.post(new PublicProfileRefreshRunnable(this));
    }

    private void confirm(String message, Dialogs.BooleanResultListener listener) {
        Dialogs.showConfirmation(getContext(), null, message, getString(R.string.ok), getString(R.string.cancel), listener);
    }

    private void change(LiveData<RouteSaveState> request, int done) {
        doneMessage = done;
        showLoading();
        request.observe(this, new PublicProfileStateObserver(this));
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
        profile = result;
        int relation = result.following ? R.string.you_follow : result.requested ? R.string.request_sent : 0;
        String text = relation == 0 ? "" : getString(relation);
        if (result.follower) {
            text = text.isEmpty() ? getString(R.string.follows_you) : text + " · " + getString(R.string.follows_you);
        }
        relationText.setText(text);
        followButton.setVisibility(View.VISIBLE);
        ((TextView) followButton).setText(result.following ? R.string.unfollow : result.requested ? R.string.cancel_request : R.string.follow);
        followingOptions.setVisibility(result.following ? View.VISIBLE : View.GONE);
        visibilityButton.setVisibility(result.following ? View.VISIBLE : View.GONE);
        followerOptions.setVisibility(result.follower ? View.VISIBLE : View.GONE);
        removeFollowerButton.setVisibility(result.follower ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(result.follower ? View.VISIBLE : View.GONE);
        if (result.following) {
            visibilityButton.setText(result.mine.showCheckins ? R.string.hide_their_checkins : R.string.show_their_checkins);
        }
        if (result.follower) {
            shareButton.setText(result.theirs.shareCheckins ? R.string.stop_sharing_my_checkins : R.string.share_my_checkins);
        }
    }

    /** The following options have changed: the profile is loaded again once it shows. */
    public void onFollowingOptionsChanged() {
        refresh(this);
    }

    public void onFlagResult(boolean confirmed) {
        if (confirmed) {
            change(social.flag(user), R.string.user_flagged);
        }
    }

    /** Cancels the request to follow the hiker. */
    public void onCancelRequestResult(boolean confirmed) {
        if (confirmed) {
            change(social.endRelation(profile.mine), R.string.changes_saved);
        }
    }

    /** Unfollows the hiker. */
    public void onUnfollowResult(boolean confirmed) {
        if (confirmed) {
            change(social.endRelation(profile.mine), R.string.changes_saved);
        }
    }

    /** Removes the hiker from the user's followers. */
    public void onRemoveFollowerResult(boolean confirmed) {
        if (confirmed) {
            change(social.endRelation(profile.theirs), R.string.changes_saved);
        }
    }

    /** Shows or hides the hiker's check-ins on the map. */
    public void onVisibilityResult(boolean confirmed) {
        if (confirmed) {
            profile.mine.showCheckins = !profile.mine.showCheckins;
            change(social.saveOptions(profile.mine), R.string.changes_saved);
        }
    }

    /** Shares the user's check-ins with the hiker, or stops. */
    public void onShareCheckinsResult(boolean confirmed) {
        if (confirmed) {
            profile.theirs.shareCheckins = !profile.theirs.shareCheckins;
            change(social.saveOptions(profile.theirs), R.string.changes_saved);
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
