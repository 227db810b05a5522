/*
 * Hosts a tabbed detail view: a TabLayout over a ViewPager2 whose pages are About, Comments and
 * Notes fragments. The number of tabs comes from aboutOnly and commentsEnabled. Each tab's tag,
 * set in configureTab, names the page kind, and the inner adapter reads that tag to decide which
 * fragment to create. The adapter keeps weak references to the fragments it made, by position, so
 * refreshAbout and refreshComments can reach them while they are still alive. The Comments and
 * Notes tabs use custom header views that are built once and styled to copy the built-in tab text.
 */
package com.telrerix.ui.fragments.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telrerix.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.ref.WeakReference;

import unnamed.DensityUtil;
import unnamed.CommentsFragment;
import unnamed.FragmentTask;
import unnamed.NotesFragment;
import unnamed.DetailDataSource;
import unnamed.DetailFragment;
import unnamed.DetailController;
import unnamed.DetailViewBinding;
import unnamed.Checks;
import unnamed.AboutFragment;

public class DetailViewContent extends LinearLayout {
    /**
     * This is both the position and the tag of the About page; tag 1 marks Comments and tag 2
     * marks Notes, as set in configureTab.
     */
    public static final int ABOUT_TAB = 0;

    public DetailViewBinding binding;
    @Nullable
    public DetailController controller;
    @Nullable
    public FragmentManager fragmentManager;
    @Nullable
    public LifecycleOwner lifecycleOwner;

    /**
     * Each header is built on first use and then reused, so repeated configureTab calls get the
     * same header view.
     */
    public LinearLayout commentsTabHeader, notesTabHeader;
    @Nullable
    public TextView commentsTabTitle, notesTabTitle;
    @Nullable
    public ProgressBar commentsProgressBar;

    public int pendingTab = -1;
    public TabLayoutMediator tabMediator;
    public boolean tabsReady;
    public boolean aboutOnly; // about only mode
    public boolean commentsEnabled; // comments on
    public DetailPagerAdapter pagerAdapter;
    @Nullable
    public DetailDataSource dataSource;

    public DetailViewContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    private AboutFragment getAboutFragment() {
        // Slot 0 holds the About page because position 0 is always tagged ABOUT_TAB; get() returns
        // null once the fragment has been collected.
        if (pagerAdapter != null && pagerAdapter.fragmentRefs[ABOUT_TAB] != null) {
            DetailFragment fragment = pagerAdapter.fragmentRefs[ABOUT_TAB].get();
            if (fragment instanceof AboutFragment) {
                return (AboutFragment) fragment;
            }
        }

        return null;
    }

    @Nullable
    private CommentsFragment getCommentsFragment() {
        // With comments disabled, position 1 holds Notes, so the instanceof check returns null
        // rather than a fragment of the wrong type.
        if (pagerAdapter != null && pagerAdapter.fragmentRefs[1] != null) {
            DetailFragment fragment = pagerAdapter.fragmentRefs[1].get();
            if (fragment instanceof CommentsFragment) {
                return (CommentsFragment) fragment;
            }
        }

        return null;
    }

    private View getCommentsTabHeaderView() {
        if (commentsTabHeader != null) {
            return commentsTabHeader;
        }

        commentsTabHeader = new LinearLayout(getContext());
        commentsTabHeader.setOrientation(HORIZONTAL);
        commentsTabHeader.setGravity(Gravity.CENTER);

        commentsTabTitle = new TextView(getContext());
        commentsTabTitle.setId(R.id.title);
        commentsTabTitle.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentsTabTitle.setLayoutParams(params);
        commentsTabTitle.setAllCaps(true);

        // Copying the TabLayout's text colours and the first tab's typeface makes this custom
        // header look like the built-in label of the About tab.
        if (binding.tabLayout.getTabTextColors() != null) {
            commentsTabTitle.setTextColor(binding.tabLayout.getTabTextColors());
        }

        commentsTabTitle.setTextAppearance(R.style.TabLayoutItemStyle);

        View tabView = getTabView();
        if (tabView != null) {
            commentsTabTitle.setTypeface(((TextView) tabView).getTypeface());
        }

        // controller is dereferenced here, so setController must have supplied a non-null
        // controller before the first comments tab is configured.
        controller.onCommentsTabHeaderCreated();

        commentsProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        commentsProgressBar.setIndeterminate(true);

        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarParams.setMarginStart(DensityUtil.dpToPx(getContext(), 1));
        progressBarParams.setMarginEnd(DensityUtil.dpToPx(getContext(), 3));
        commentsProgressBar.setLayoutParams(progressBarParams);

        commentsTabHeader.addView(commentsTabTitle);
        commentsTabHeader.addView(commentsProgressBar);

        // The spinner is kept in a field and starts hidden.
        commentsProgressBar.setVisibility(GONE);

        return commentsTabHeader;
    }

    private View getNotesTabHeaderView() {
        if (notesTabHeader != null) {
            return notesTabHeader;
        }

        notesTabHeader = new LinearLayout(getContext());
        notesTabHeader.setOrientation(HORIZONTAL);
        notesTabHeader.setGravity(Gravity.CENTER);

        notesTabTitle = new TextView(getContext());
        notesTabTitle.setId(R.id.title);
        notesTabTitle.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        notesTabTitle.setLayoutParams(params);
        notesTabTitle.setAllCaps(true);

        notesTabTitle.setTextAppearance(R.style.TabLayoutItemStyle);

        if (binding.tabLayout.getTabTextColors() != null) {
            notesTabTitle.setTextColor(binding.tabLayout.getTabTextColors());
        }

        View tabView = getTabView();
        if (tabView != null) {
            notesTabTitle.setTypeface(((TextView) tabView).getTypeface());
        }

        // This sets the title text before the header is attached, and it needs dataSource to be
        // set because updateNotesTabTitle reads its waypoint.
        updateNotesTabTitle();

        notesTabHeader.addView(notesTabTitle);

        return notesTabHeader;
    }

    @Nullable
    private View getTabView() {
        ViewGroup tabLayout = binding.tabLayout;
        // The TabLayout's first child holds the tab views. Only the first tab is inspected and its
        // first TextView child returned, or null when that child is not a TabView or has no
        // TextView.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        if (tabStrip.getChildAt(0) instanceof TabLayout.TabView) {
            TabLayout.TabView tabView = (TabLayout.TabView) tabStrip.getChildAt(0);
            for (int i = 0; i < tabView.getChildCount(); i++) {
                if (tabView.getChildAt(i) instanceof TextView) {
                    return tabView.getChildAt(i);
                }
            }
        }

        return null;
    }

    public final void configureTab(TabLayout.Tab tab, int position) {
        // tab - the tab that was created
        // position - the position of the tab
        switch (position) {
            case ABOUT_TAB:
                tab.setTag(ABOUT_TAB);
                tab.setText(R.string.about_waypoint);
                break;
            case 1:
                // Position 1 shows Comments only when comments are enabled; otherwise it becomes
                // the Notes tab with tag 2, so createFragment builds a NotesFragment there.
                if (commentsEnabled) {
                    tab.setTag(1);
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(getCommentsTabHeaderView());
                    }
                } else {
                    tab.setTag(2); // Notes tab
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(getNotesTabHeaderView());
                    }
                }
                break;
            // Position 2 exists only with comments enabled, when getItemCount returns 3.
            case 2:
                tab.setTag(2);
                if (tab.getCustomView() == null) {
                    tab.setCustomView(getNotesTabHeaderView());
                }
                break;
        }
    }

    // Hands a task to the comments fragment if it has been created.
    public final void refreshComments() {
        CommentsFragment commentsFragment = getCommentsFragment();
        if (commentsFragment != null) {
            // Nothing happens when the comments fragment was never created, has been collected, or
            // when position 1 holds Notes.
            commentsFragment.executeTask(new FragmentTask(commentsFragment, (byte) 6), false);
        }
    }

    public final void updateNotesTabTitle() {
        String title = getContext().getString(R.string.notes);
        // For example, a count of 3 gives the notes string followed by " (3)", while null or 0
        // leaves the plain string.
        Integer notesCount = dataSource.waypoint.getNotesCount();
        if (notesCount != null && notesCount != 0) {
            title = title + " (" + notesCount + ")";
        }

        // Call this only after getNotesTabHeaderView has created notesTabTitle, since it is
        // dereferenced here.
        notesTabTitle.setText(title);
    }

    public final void refreshAbout() {
        AboutFragment aboutFragment = getAboutFragment();
        if (aboutFragment != null) {
            aboutFragment.reload();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // missingId tracks the id being looked up, so the failure message names the first view
        // that was not found.
        int missingId = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(this, R.id.tabLayout);
        if (tabLayout != null) {
            missingId = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(this, R.id.viewPager);
            if (viewPager != null) {
                binding = new DetailViewBinding(this, tabLayout, viewPager);
                return;
            }
        }
        // binding is assigned only when both views are found.
        Checks.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public void setController(@Nullable DetailController controller) {
        this.controller = controller;
    }

    /**
     * Adapter to handle creating appropriate fragment based on view position
     */
    public final class DetailPagerAdapter extends FragmentStateAdapter {
        /**
         * Weak references let the adapter forget fragments the FragmentStateAdapter has destroyed;
         * the array is indexed by adapter position.
         */
        public final WeakReference<DetailFragment>[] fragmentRefs = new WeakReference[4];

        public DetailPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public int getItemCount() {
            // aboutOnly gives 1 page; otherwise there are 3 pages with comments (About, Comments,
            // Notes) or 2 without (About, Notes).
            if (aboutOnly) {
                return 1;
            }

            return commentsEnabled ? 3 : 2; // add comments or swap notes in for comments
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The tab at this position must already exist and carry its tag from configureTab,
            // because the tag alone picks the fragment; for example, with comments off, position 1
            // carries tag 2 and yields a NotesFragment.
            DetailFragment fragment = null;

            // derive page from tab tags rather than position
            int tab = (int) binding.tabLayout.getTabAt(position).getTag();
            switch (tab) {
                case ABOUT_TAB:
                    fragment = new AboutFragment();
                    break;
                case 1:
                    fragment = new CommentsFragment();
                    break;
                case 2:
                    fragment = new NotesFragment();
                    break;
                default:
                    break;
            }

            // Setup the fragment
            fragment.controller = controller;

            // Keep a reference to the fragment created by the adapter above
            fragmentRefs[position] = new WeakReference<>(fragment);

            // Each new fragment gets the controller current at creation, and its weak reference
            // replaces any earlier one at that position.
            return fragment;
        }
    }
}
