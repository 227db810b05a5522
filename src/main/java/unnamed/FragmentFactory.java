package unnamed;

import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteList;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileMyPurchases;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileTracks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The screens of the drawer's account rows, by index. */
public class FragmentFactory {
    public static Fragment create(int index) {
        switch (index) {
            case 0:
                return new AccountFragment();
            case 2:
                return new FragmentUserProfileMyPurchases();
            case 3:
                return ListScreen.newInstance(R.string.custom_routes, customRouteNames());
            case 4:
                return new FragmentUserProfileTracks();
            case 5:
                return ListScreen.newInstance(R.string.checkins, Collections.emptyList());
            case 6:
                return ListScreen.newInstance(R.string.custom_waypoints, Collections.emptyList());
            case 7:
                return ListScreen.newInstance(R.string.comments, Collections.emptyList());
            case 8:
                return ListScreen.newInstance(R.string.notes, Collections.emptyList());
            case 9:
                return ListScreen.newInstance(R.string.favorite_waypoints, Collections.emptyList());
            default:
                throw new IllegalArgumentException("no screen " + index);
        }
    }

    private static List<String> customRouteNames() {
        List<String> names = new ArrayList<>();
        RouteList routes = ComponentHolder.get().getNavigationManager().getRouteList();
        if (routes != null) {
            for (PathSegment route : routes) {
                names.add(route.getName());
            }
        }
        return names;
    }
}
