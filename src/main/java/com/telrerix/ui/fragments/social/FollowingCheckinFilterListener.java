/*
 * Filter-picker callback that passes the all flag and the chosen days, hours and minutes to the
 * following options fragment's filter-selected handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.fragments.social.checkins.CheckinFilterPicker;

public final class FollowingCheckinFilterListener implements CheckinFilterPicker.OnFilterSelectedListener {
    public final FragmentFollowingOptions fragment;

    public FollowingCheckinFilterListener(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterSelected(boolean all, int days, int hours, int minutes) {
        this.fragment.onCheckinFilterSelected(all, days, hours, minutes);
    }
}
