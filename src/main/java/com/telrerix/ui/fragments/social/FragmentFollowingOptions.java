/*
 * Shows and edits the options of following one hiker: two switches, a check-in filter picked in a
 * dialog, and unfollowing after a confirmation. The options are loaded once into a SocialData;
 * each change writes to that object and saves it at once, and an unfollow ends the relation. Both
 * report to onOptionsSaved, which tells the optional listener on success and goes back after a
 * successful unfollow.
 */
package com.telrerix.ui.fragments.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.social.SocialData;
import com.telrerix.logic.social.SocialService;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.dialogs.Dialogs;
import com.telrerix.ui.fragments.social.checkins.CheckinFilterPicker;

import unnamed.Toasts;

/**
 * The options of following a hiker: whether the hiker's check-ins show on the map, notifications
 * of them, which of them show, and unfollowing. Each change is saved on the server at once.
 */
public class FragmentFollowingOptions extends BaseTitledFragment {
    /**
     * Called after each successful save or unfollow, so the opener can reload what it shows.
     */
    public interface OnOptionsChangedListener {
        void onOptionsChanged();
    }

    private final SocialService social = ComponentHolder.get().getSocialService();
    private OnOptionsChangedListener listener;
    private SocialData data;
    /**
     * Set only by a confirmed unfollow; it tells onOptionsSaved to leave the screen.
     */
    private boolean ended;
    private CompoundButton showCheckinsSwitch;
    private CompoundButton notifySwitch;
    private TextView filterSummary;

    public FragmentFollowingOptions() {
        setLayoutResource(R.layout.fragment_following_options);
    }

    public static FragmentFollowingOptions newInstance(UserProfile user) {
        FragmentFollowingOptions fragment = new FragmentFollowingOptions();
        fragment.setArguments(user.toArguments());
        return fragment;
    }

    public void setOnOptionsChangedListener(OnOptionsChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void configureToolbar() {
        setTitle(R.string.following_options);
    }

    @Override
    protected void setupViews(ViewGroup container) {
        showCheckinsSwitch = container.findViewById(R.id.showCheckinsSwitch);
        notifySwitch = container.findViewById(R.id.notifySwitch);
        filterSummary = container.findViewById(R.id.filterSummary);
        // The filter row and the unfollow button share one handler; onOptionsClick tells them
        // apart by view id.
        container.findViewById(R.id.filterRow).setOnClickListener(new FollowingOptionsClickListener(this));
        container.findViewById(R.id.unfollowButton).setOnClickListener(new FollowingOptionsClickListener(this));
        UserProfile user = UserProfile.fromArguments(requireArguments());
        showLoading();
        social.loadOptions(user, true).observe(this, new FollowingHikersObserver(this));
    }

    public void onSocialDataChanged(SocialData data) {
        hideLoading();
        if (data == null) {
            Toasts.show(R.string.unknown_error, getContext());
            return;
        }
        this.data = data;
        showCheckinsSwitch.setChecked(data.showCheckins);
        notifySwitch.setChecked(data.notify);
        // Fills the summary from the loaded values without saving anything.
        onCheckinFilterChanged(data.filterAll, data.filterDays, data.filterHours, data.filterMinutes);
        // Listeners are attached only after the switches show the loaded values, so loading does
        // not start saves.
        showCheckinsSwitch.setOnCheckedChangeListener(new FollowingOptionsCheckedListener(this));
        notifySwitch.setOnCheckedChangeListener(new FollowingOptionsStateListener(this));
    }

    public void onShowCheckinsChanged(CompoundButton view, boolean checked) {
        data.showCheckins = checked;
        save();
    }

    public void onNotifyChanged(CompoundButton view, boolean checked) {
        data.notify = checked;
        save();
    }

    public void onOptionsClick(View view) {
        // Ignores clicks until the options have loaded.
        if (data == null) {
            return;
        }
        // Any view other than the filter row is treated as the unfollow button.
        if (view.getId() == R.id.filterRow) {
            CheckinFilterPicker.show(getContext(), data.filterAll, data.filterDays, data.filterHours, data.filterMinutes,
                    new FollowingCheckinCallback(this), new FollowingCheckinFilterListener(this));
        } else {
            Dialogs.showConfirmation(getContext(), null, getString(R.string.confirm_unfollow, requireArguments().getString("name")),
                    getString(R.string.ok), getString(R.string.cancel), new FollowingOptionsSwitchListener(this)::onResult);
        }
    }

    /** Shows the filter as the picker has it. */
    public void onCheckinFilterChanged(boolean all, int days, int hours, int minutes) {
        // For example, with all false, days 2, hours 3 and minutes 0, the summary is
        // checkins_of_last formatted with 2, 3 and 0.
        filterSummary.setText(all ? getString(R.string.all_checkins) : getString(R.string.checkins_of_last, days, hours, minutes));
    }

    /**
     * Stores the picked values, updates the summary and saves the whole object.
     */
    public void onCheckinFilterSelected(boolean all, int days, int hours, int minutes) {
        data.filterAll = all;
        data.filterDays = days;
        data.filterHours = hours;
        data.filterMinutes = minutes;
        onCheckinFilterChanged(all, days, hours, minutes);
        save();
    }

    public void onUnfollowResult(boolean confirmed) {
        if (confirmed) {
            ended = true;
            showLoading();
            social.endRelation(data).observe(this, new FollowingOptionsDataObserver(this));
        }
    }

    public void onOptionsSaved(RouteSaveState state) {
        hideLoading();
        if (!state.isSuccess()) {
            Toasts.show(getContext(), state.getErrorMessage());
            return;
        }
        // The listener hears only of successful changes, before the screen may close.
        if (listener != null) {
            listener.onOptionsChanged();
        }
        if (ended) {
            getNavigator().goBack(false);
        }
    }

    /**
     * Every save sends the whole SocialData, and each call observes its own request.
     */
    private void save() {
        showLoading();
        social.saveOptions(data).observe(this, new FollowingOptionsDataObserver(this));
    }
}
