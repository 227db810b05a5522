package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.ui.fragments.store.FragmentTrailGuidesTop;
import com.telrerix.ui.fragments.store.StoreController;
import com.telrerix.ui.fragments.store.StoreBaseFragment;

/**
 * The store, where the user picks a guide or a section of one: it hosts the store's pages (list,
 * map, search, filter, guide and bundle pages) with their own way back, and their controller.
 */
public class SectionPagerFragment extends BaseFragment {
    private StoreController controller;

    public static SectionPagerFragment newInstance(AppState appState, NavigationRequest request) {
        SectionPagerFragment screen = new SectionPagerFragment();
        screen.appState = appState;
        return screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        controller = new StoreController(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_host, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.storeContainer) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.storeContainer, new FragmentTrailGuidesTop()).commit();
        }
        controller.reload(false, null);
        return view;
    }

    public StoreController getController() {
        return controller;
    }

    /** Shows a store page over the current one; back returns to it. */
    public void show(Fragment page) {
        getChildFragmentManager().beginTransaction().replace(R.id.storeContainer, page)
                .addToBackStack(null).commit();
    }

    public Fragment currentPage() {
        return getChildFragmentManager().findFragmentById(R.id.storeContainer);
    }

    /** The guide of the page on screen, if it shows one. */
    public TrailGuide currentGuide() {
        Fragment page = currentPage();
        return page instanceof StoreBaseFragment ? ((StoreBaseFragment) page).getGuide() : null;
    }

    /** Back to the previous store page, or out of the store from its first page. */
    public void goBack() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        } else {
            leave();
        }
    }

    /** Back to the screen the store was opened from. */
    public void leave() {
        getNavigator().goBack(false);
    }

    /** The main screen has no bottom navigation bar, so there is nothing to show or hide. */
    public void setBottomNavigationVisible(boolean visible) {
    }
}
