/*
 * Fragment for one waypoint's details. open records the section page in appState.viewMode and
 * navigates here. onCreateView inflates the layout, wires the header and content to this
 * controller, binds the waypoint and then builds the tab pager. Each bind makes a new
 * DetailDataSource and hands it to both the content and the header, which lets show() swap the
 * whole screen to another waypoint. Leaving always goes through the main screen's navigator:
 * either back, or to a section page with the waypoint selected.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayoutMediator;
import com.telrerix.R;
import com.telrerix.internals.model.Waypoint;
import com.telrerix.ui.fragments.details.DetailViewContent;
import com.telrerix.ui.fragments.details.DetailViewHeader;

/**
 * The details screen of a waypoint: its header and its About, Comments and Notes tabs. It is
 * opened over the main screen from a section page, whose number is the app state's view mode.
 */
public class DetailController extends Fragment {
    public AppState appState;
    public DetailDataSource dataSource;
    public boolean hideDistanceAhead;
    public Context context;
    /**
     * Set by open before any view exists, and replaced on every bind.
     */
    public Waypoint currentWaypoint;
    public FragmentManager fragmentManager;
    public DetailViewHeader header;
    public DetailViewContent content;

    /** Opens the waypoint's details from the section page. */
    public static void open(AppState appState, Waypoint waypoint, int page) {
        DetailController controller = new DetailController();
        controller.appState = appState;
        controller.currentWaypoint = waypoint;
        // viewMode is set before navigating, so the page number is already in place when this
        // screen is built.
        appState.viewMode = page;
        appState.mainScreen.navigator.navigate(controller);
    }

    public Waypoint getWaypoint() {
        return currentWaypoint;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waypoint_details, container, false);
        context = requireContext();
        fragmentManager = getChildFragmentManager();
        header = view.findViewById(R.id.detailHeader);
        content = view.findViewById(R.id.detailContent);
        content.setController(this);
        content.fragmentManager = fragmentManager;
        content.lifecycleOwner = getViewLifecycleOwner();
        // Comments are fetched by global id, so a waypoint without one gets its Comments tab
        // disabled.
        content.commentsEnabled = currentWaypoint.getWaypointGlobalId() != null;
        header.setController(this);
        bind(currentWaypoint);
        // The adapter is made after bind, so content.dataSource is already set. The mediator then
        // links the tabs to the pager, and tabsReady is raised only after attach.
        content.pagerAdapter = content.new DetailPagerAdapter(fragmentManager, getViewLifecycleOwner().getLifecycle());
        content.binding.viewPager.setAdapter(content.pagerAdapter);
        content.tabMediator = new TabLayoutMediator(content.binding.tabLayout, content.binding.viewPager, content::configureTab);
        content.tabMediator.attach();
        content.tabsReady = true;
        countNotes();
        return view;
    }

    private void bind(Waypoint waypoint) {
        currentWaypoint = waypoint;
        // The favorite flag is re-read from the session's profile on every bind, so refresh picks
        // up a change made elsewhere.
        if (waypoint instanceof GuideWaypoint) {
            GuideWaypoint guideWaypoint = (GuideWaypoint) waypoint;
            guideWaypoint.favorite = AppComponents.instance.getSession().userProfile.isFavorite(waypoint.getWaypointGlobalId());
        }
        dataSource = new DetailDataSource(waypoint);
        content.dataSource = dataSource;
        header.bindItem(dataSource);
    }

    /** Counts the user's notes on the waypoint for the Notes tab's title. */
    private void countNotes() {
        // Without a global id no query runs, and notesCount is left as it is.
        if (currentWaypoint.getWaypointGlobalId() == null) {
            return;
        }
        // Captured locally so the count lands on the waypoint it was asked for, even if show()
        // switches waypoints before the reply arrives.
        Waypoint waypoint = currentWaypoint;
        NotesFragment.query(waypoint).countInBackground((count, e) -> {
                    // The reply is dropped on error or once the view is gone. The title is updated
                    // only if the tab's title view already exists.
                    if (e == null && getView() != null) {
                        waypoint.notesCount = count;
                        if (content.notesTabTitle != null) {
                            content.updateNotesTabTitle();
                        }
                    }
                });
    }

    /** Shows the bound waypoint again, as it now is. */
    public void refresh() {
        // Rebuilds the data source and the header only. show() also refreshes the About and
        // Comments tabs and the notes count.
        bind(currentWaypoint);
    }

    /** Shows another waypoint's details in place of this one's. */
    public void show(Waypoint waypoint) {
        bind(waypoint);
        content.refreshAbout();
        content.refreshComments();
        countNotes();
    }

    public void onCommentsTabHeaderCreated() {
        content.commentsTabTitle.setText(R.string.comments);
    }

    /** Goes back to the section page, which shows the waypoint. */
    public void showOnPage(int page) {
        // The waypoint is stored before closing so that the section page can pick it up. The
        // screen then goes back, and only after that is the section selected.
        appState.selectedWaypoint = currentWaypoint;
        close();
        appState.mainScreen.navigator.selectSection(page, false);
    }

    public void close() {
        // Also called by DeleteWaypointListener once a custom waypoint has been deleted.
        appState.mainScreen.navigator.goBack(true);
    }
}
