/*
 * Lets the user change whether their check-ins are shared with one follower, or remove that
 * follower. The options are loaded once when the views are set up; each switch change writes to
 * the loaded SocialData and saves it at once, and a confirmed removal ends the relation. Both
 * requests report to onOptionsSaved, which goes back only when the removal succeeded.
 */
package com.telrerix.ui.fragments.social;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.social.SocialService;
import com.telrerix.logic.social.SocialData;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.dialogs.Dialogs;

import unnamed.Toasts;

/** The options of a follower: whether the user shares check-ins with them, and removing them. */
public class FragmentFollowerOptions extends BaseTitledFragment {
    private final SocialService social = ComponentHolder.get().getSocialService();
    /**
     * Null until the options load; until then the remove button does nothing.
     */
    private SocialData data;
    /**
     * Set only by a confirmed removal, so a successful switch save keeps the screen open while a
     * successful removal leaves it.
     */
    private boolean ended;
    private CompoundButton shareSwitch;

    public FragmentFollowerOptions() {
        setLayoutResource(R.layout.fragment_follower_options);
    }

    public static FragmentFollowerOptions newInstance(UserProfile user) {
        FragmentFollowerOptions fragment = new FragmentFollowerOptions();
        fragment.setArguments(user.toArguments());
        return fragment;
    }

    @Override
    protected void configureToolbar() {
        setTitle(R.string.follower_options);
    }

    @Override
    protected void setupViews(ViewGroup container) {
        shareSwitch = container.findViewById(R.id.shareSwitch);
        container.findViewById(R.id.removeButton).setOnClickListener(v -> {
            // The follower's name for the question comes from the arguments newInstance stored.
            if (data != null) {
                Dialogs.showConfirmation(getContext(), null, getString(R.string.confirm_remove_follower, requireArguments().getString("name")),
                        getString(R.string.ok), getString(R.string.cancel), new FollowerOptionsToggleListener(this)::onResult);
            }
        });
        UserProfile user = UserProfile.fromArguments(requireArguments());
        showLoading();
        social.loadOptions(user, false).observe(this, options -> {
            hideLoading();
            if (options == null) {
                Toasts.show(R.string.unknown_error, getContext());
                return;
            }
            data = options;
            shareSwitch.setChecked(options.shareCheckins);
            // The listener is attached after setChecked, so showing the loaded value does not
            // start a save.
            shareSwitch.setOnCheckedChangeListener(new FollowerOptionsCheckedListener(this));
        });
    }

    public void onShareCheckinsChanged(CompoundButton view, boolean checked) {
        // The loaded object is changed in place and saved whole.
        data.shareCheckins = checked;
        showLoading();
        social.saveOptions(data).observe(this, new FollowerOptionsDataObserver(this));
    }

    public void onRemoveResult(boolean confirmed) {
        if (confirmed) {
            ended = true;
            showLoading();
            social.endRelation(data).observe(this, new FollowerOptionsDataObserver(this));
        }
    }

    public void onOptionsSaved(RouteSaveState state) {
        hideLoading();
        // On failure the server's message is shown, and ended stays true for a later successful
        // attempt.
        if (!state.isSuccess()) {
            Toasts.show(getContext(), state.getErrorMessage());
        } else if (ended) {
            getNavigator().goBack(false);
        }
    }
}
