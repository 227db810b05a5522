/*
 * Filter-picker callback that hands the chosen filter, either all or a span of days, hours and
 * minutes, to the following options fragment's filter-changed handler.
 */
package com.telrerix.ui.fragments.social;

import com.telrerix.ui.fragments.social.checkins.CheckinFilterPicker;

public final class FollowingCheckinCallback implements CheckinFilterPicker.OnFilterSelectedListener {
    public final FragmentFollowingOptions fragment;

    public FollowingCheckinCallback(FragmentFollowingOptions fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterSelected(boolean all, int days, int hours, int minutes) {
        this.fragment.onCheckinFilterChanged(all, days, hours, minutes);
    }
}
