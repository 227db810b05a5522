/*
 * Shows six checkable filter chips in a wrapping flex layout and keeps their checked states in a
 * FilterState stored in the app preferences. setFilterState must come before the first click: it
 * sets each chip from the state's saved names. Every click then writes all chip states back
 * through saveSelection and calls the listener, which can read the new selection through
 * getSelectedFilters. Each chip maps to one FilterType name, with hazard, magic and lostFound
 * standing for Conditions, TrailMagic and LostNFound. That mapping is repeated in setFilterState,
 * getSelectedFilters and saveSelection, so all three must change together.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.telrerix.R;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import comments.FilterType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.Preferences;
import unnamed.AppComponent;
import databinding.CommentsFilterViewBinding;

public class CommentsFilterView extends FlexboxLayout implements View.OnClickListener {

    private CommentsFilterViewBinding binding;

    /**
     * Listener for filter changes
     */
    private OnFilterChangedListener listener;

    /**
     * Current state of filter
     */
    private FilterState filterState;

    private final Preferences preferences;


    /**
     * Bound to the main looper, so the delayed commit runs on the UI thread.
     */
    private final Handler handler;

    /**
     * Kept as one instance so that removeCallbacks in persistSelection can find and cancel the
     * pending post.
     */
    private final Runnable commitRunnable;

    public CommentsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = AppComponent.getInstance().getPreferences();
        handler = new Handler(Looper.getMainLooper());
        commitRunnable = preferences::commit;

        initView(context);
    }

    private void initView(Context context) {
        binding = CommentsFilterViewBinding.inflate(LayoutInflater.from(context), this);

        setFlexWrap(FlexWrap.WRAP);
        setAlignItems(AlignItems.STRETCH);
        setAlignContent(AlignContent.STRETCH);

        binding.water.setOnClickListener(this);
        binding.connectivity.setOnClickListener(this);
        binding.camping.setOnClickListener(this);
        binding.hazard.setOnClickListener(this);
        binding.magic.setOnClickListener(this);
        binding.lostFound.setOnClickListener(this);

        // Set icons
        binding.water.setDrawable(R.drawable.ic_button_filter_water);
        binding.connectivity.setDrawable(R.drawable.ic_button_filter_connectivity);
        binding.camping.setDrawable(R.drawable.ic_button_filter_camping);
        binding.hazard.setDrawable(R.drawable.ic_button_filter_hazard);
        binding.magic.setDrawable(R.drawable.ic_button_filter_magic);
        binding.lostFound.setDrawable(R.drawable.ic_button_filter_lost_found);
    }

    /**
     * Persist selection and schedule a delayed preferences commit
     */
    private void persistSelection() {
        // The chip has already toggled in performClick before onClick runs, so the saved set
        // matches what the user sees.
        filterState.saveSelection(binding);
        handler.removeCallbacks(commitRunnable);
        // Each click cancels the pending commit and posts a new one, so a burst of clicks ends in
        // one delayed commit: clicks at 0 s and 1 s leave a single commit at about 4 s.
        // saveSelection has also committed once for each click.
        handler.postDelayed(commitRunnable, 3000);
    }


    public void setFilterState(FilterState state) {
        this.filterState = state;
        binding.water.setChecked(filterState.selected.contains(FilterType.Water.getName()));
        binding.connectivity.setChecked(filterState.selected.contains(FilterType.Connectivity.getName()));
        binding.camping.setChecked(filterState.selected.contains(FilterType.Camping.getName()));
        binding.hazard.setChecked(filterState.selected.contains(FilterType.Conditions.getName()));
        binding.magic.setChecked(filterState.selected.contains(FilterType.TrailMagic.getName()));
        binding.lostFound.setChecked(filterState.selected.contains(FilterType.LostNFound.getName()));
    }

    @Override
    public void onClick(View v) {
        // The selection is saved before the listener runs, so a listener that reads
        // getSelectedFilters on the same FilterState sees the choice just made.
        persistSelection();
        if (listener != null) {
            listener.onFilterChanged();
        }
    }

    public void setListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterChangedListener {

        void onFilterChanged();
    }

    /**
     * Class keeping filter state
     */
    public static class FilterState {

        private final Preferences preferences;
        private final String key;
        protected Set<String> selected;

        public FilterState(String key) {
            preferences = AppComponent.getInstance().getPreferences();
            this.key = key;

            // Each key gets its own stored set, under PREF_COMMENT_FILTER_ plus the key; when
            // nothing is stored, the selection starts empty.
            selected = preferences.getStringSet(prefKey(), null);
            if (selected == null) {
                selected = new HashSet<>();
            }
        }

        private String prefKey() {
            return "PREF_COMMENT_FILTER_" + key;
        }

        /**
         * Returns the chosen types in a fixed order, not in click order: with hazard and water
         * checked it yields [Water, Conditions]. Stored names that match no chip are left out.
         */
        public List<FilterType> getSelectedFilters() {
            List<FilterType> list = new ArrayList<>();
            if (selected.contains(FilterType.Water.getName())) {
                list.add(FilterType.Water);
            }
            if (selected.contains(FilterType.Connectivity.getName())) {
                list.add(FilterType.Connectivity);
            }
            if (selected.contains(FilterType.Camping.getName())) {
                list.add(FilterType.Camping);
            }
            if (selected.contains(FilterType.Conditions.getName())) {
                list.add(FilterType.Conditions);
            }
            if (selected.contains(FilterType.TrailMagic.getName())) {
                list.add(FilterType.TrailMagic);
            }
            if (selected.contains(FilterType.LostNFound.getName())) {
                list.add(FilterType.LostNFound);
            }

            return list;
        }


        /**
         * Save selection to preferences
         */
        void saveSelection(CommentsFilterViewBinding binding) {
            // The set is fetched again and then cleared, so the stored selection is fully replaced
            // by the chips' current states rather than merged with them.
            selected = preferences.getStringSet(prefKey(), null);
            if (selected == null) {
                selected = new HashSet<>();
            }

            selected.clear();

            if (binding.water.isChecked()) {
                selected.add(FilterType.Water.getName());
            }
            if (binding.connectivity.isChecked()) {
                selected.add(FilterType.Connectivity.getName());
            }
            if (binding.camping.isChecked()) {
                selected.add(FilterType.Camping.getName());
            }
            if (binding.hazard.isChecked()) {
                selected.add(FilterType.Conditions.getName());
            }
            if (binding.magic.isChecked()) {
                selected.add(FilterType.TrailMagic.getName());
            }
            if (binding.lostFound.isChecked()) {
                selected.add(FilterType.LostNFound.getName());
            }
            // Stored and committed right away; the delayed commit from persistSelection comes on
            // top of this one.
            preferences.putStringSet(prefKey(), selected);
            preferences.commit();
        }
    }
}
