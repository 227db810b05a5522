/*
 * Builds every profile page from one shared frame. onCreateView inflates the frame and puts the
 * subclass's layout, set through setLayoutId beforehand, into its content area. It then binds the
 * views, creates the page's UserProfileController and lets the subclass fill its content. The
 * controller is on the EventBus only between onStart and onStop, so a track change reloads the
 * page only while it is started. The toolbar's menu comes from populateOptionsMenu, and its clicks
 * go to onOptionsMenuItemClick; subclasses override these hooks.
 */
package com.telrerix.ui.fragments.userprofile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.ui.MainActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A page of the user's profile: a toolbar with the page's title and menu, a progress bar, and the
 * page's own layout below them. Shown on its own, the page is its own profile host.
 */
public abstract class BaseFragment extends Fragment {
    /** The pages of the user's profile have no bottom navigation bar to show or hide. */
    public interface BottomNavigation {
        void setVisible(boolean visible);
    }

    protected MainActivity mainActivity;
    protected BaseFragment profileHost = this;
    protected PageToolbar toolbar;
    private UserProfileController controller;
    /**
     * Must be set through setLayoutId before onCreateView runs, since that method inflates it into
     * the content area.
     */
    private int layoutId;
    View progress;
    private Unbinder unbinder;

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_page, container, false);
        ViewGroup content = view.findViewById(R.id.profileContent);
        // The subclass's layout is attached before ButterKnife binds, so its views are bound too.
        inflater.inflate(layoutId, content, true);
        toolbar = view.findViewById(R.id.profileToolbar);
        toolbar.setOnMenuItemClickListener(this::onOptionsMenuItemClick);
        progress = view.findViewById(R.id.profileProgress);
        unbinder = ButterKnife.bind(this, view);
        mainActivity = (MainActivity) requireActivity();
        // Created only after mainActivity and progress are assigned, because the controller's
        // constructor reads both from this page.
        controller = new UserProfileController(this);
        // setupToolbar runs before onContentCreated, and the menu is built after it, so
        // populateOptionsMenu can use what the content set up.
        setupToolbar();
        onContentCreated(content);
        invalidateMenu();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here lets a TrackChangedEvent reach the controller's refresh only while the
        // page is started.
        EventBus.getDefault().register(controller);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(controller);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views ButterKnife bound in onCreateView.
        unbinder.unbind();
    }

    protected abstract void onContentCreated(ViewGroup root);

    protected void setupToolbar() {
    }

    protected void setToolbarTitle(int titleRes) {
        toolbar.setTitle(titleRes);
    }

    public UserProfileController getController() {
        return controller;
    }

    protected BaseFragment getActivityController() {
        return this;
    }

    /** Builds the toolbar's menu again from populateOptionsMenu. */
    public void invalidateMenu() {
        // Cleared first, so repeated calls don't add the items twice.
        toolbar.getMenu().clear();
        populateOptionsMenu(toolbar.getMenu());
    }

    public boolean populateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsMenuItemClick(MenuItem item) {
        return false;
    }

    protected BottomNavigation getBottomNavigation() {
        return visible -> { };
    }

    protected Handler getUiHandler() {
        // Each call makes a new Handler on the main looper.
        return new Handler(Looper.getMainLooper());
    }

    protected void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progress.setVisibility(View.GONE);
    }
}
