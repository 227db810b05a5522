/*
 * Hosts the main screen: a pager with map, list and elevation pages plus a drawer, each handed to
 * the activity's controllers, and an AppState shared with the drawer that holds the follow mode.
 * While the view exists it listens on the event bus to load pending requests after login and to
 * close the drawer; while started it tells the tracking manager the screen is shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.fragments.chart.FragmentChart;
import com.telrerix.ui.fragments.custom.GoToMyLocationButton;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;
import com.telrerix.ui.fragments.list.FragmentList;
import com.telrerix.ui.fragments.drawer.PlannedRoutesView;
import com.telrerix.ui.fragments.map.FragmentMap;

import controllers.MapController;
import controllers.PageController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the toolbar, the three section pages (map, list, elevation) and the drawer. It keeps the follow mode
 * of the map and the elevation chart.
 */
public class MainScreenFragment extends Fragment implements MapController {
    private static final int SECTIONS = 3;

    public final AppState appState = new AppState(this);
    /**
     * Taken from the activity each time the view is created.
     */
    public Navigator navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) requireActivity();
        navigator = activity.navigator;
        appState.activity = activity;
        AppStateHolder.ready = true;
        // The toolbar in this layout reaches the pages through the activity's pagesController.
        View view = inflater.inflate(R.layout.fragment_activity_state, container, false);
        ViewPager pager = view.findViewById(R.id.sectionPages);
        // Keeping SECTIONS - 1 = 2 pages on each side means all three pages stay alive when
        // switching.
        pager.setOffscreenPageLimit(SECTIONS - 1);
        // Only the shown page is resumed; the others are held at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only for a position the fragment manager holds no page for, so restored
                // pages are reused.
                return position == 0 ? new FragmentMap() : position == 1 ? new FragmentList() : new FragmentChart();
            }

            @Override
            public int getCount() {
                return SECTIONS;
            }
        });
        // The controllers are reattached each time the view is recreated, since the old pager and
        // drawer layout are gone.
        activity.pagesController.attach(pager);
        activity.drawerController.attach((DrawerLayout) view.findViewById(R.id.drawerLayout));
        // After recreation the child manager restores the drawer; adding another would put two in
        // the container.
        if (getChildFragmentManager().findFragmentById(R.id.drawer) == null) {
            FragmentDrawer drawer = new FragmentDrawer();
            drawer.appState = appState;
            getChildFragmentManager().beginTransaction().add(R.id.drawer, drawer).commit();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus throws if this object is
        // registered twice.
        EventBus.getDefault().register(this);
        loadPending();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        loadPending();
    }

    /** The drawer's social badge counts the requests and invites that wait for the signed-in user. */
    private void loadPending() {
        // Nothing is requested while logged out.
        if (ComponentHolder.get().getSessionManager().isLoggedIn()) {
            ComponentHolder.get().getSocialService().loadPending();
        }
    }

    /** The drawer's view exists from here on; its planned routes switch the pages through this screen. */
    @Override
    public void onStart() {
        super.onStart();
        FragmentDrawer drawer = (FragmentDrawer) getChildFragmentManager().findFragmentById(R.id.drawer);
        // Set again because a drawer restored by the child manager skipped the creation branch in
        // onCreateView.
        drawer.appState = appState;
        ((PlannedRoutesView) drawer.requireView().findViewById(R.id.plannedRoutes)).setController(this);
        // Paired with onStop, so the screen counts as shown only while started.
        AppComponents.instance.getTrackingManager().setScreenShown(requireContext(), true);
    }

    @Override
    public void onStop() {
        AppComponents.instance.getTrackingManager().setScreenShown(requireContext(), false);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent event) {
        ((MainActivity) requireActivity()).drawerController.close();
    }

    /** Whether the map page is drawing or changing a custom route. */
    @Override
    public boolean isEditingRoute() {
        // Pages and the drawer share the child manager; before the pager has made the map page,
        // the answer is false.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentMap) {
                return ((FragmentMap) page).isEditingRoute();
            }
        }
        return false;
    }

    /** Turns following the user's location on or off, and shows it on the map's button. */
    public void setFollowMode(boolean follow) {
        appState.followMode = follow;
        for (Fragment page : getChildFragmentManager().getFragments()) {
            // Pages without a view are skipped, so their button is not updated here, though
            // appState keeps the mode.
            if (page instanceof FragmentMap && page.getView() != null) {
                GoToMyLocationButton button = page.requireView().findViewById(R.id.goToMyLocation);
                if (follow) {
                    button.showFollowIcon();
                } else {
                    button.showDefaultIcon();
                }
            }
        }
    }

    @Override
    public PageController getPageController() {
        return ((MainActivity) requireActivity()).pagesController;
    }
}
