/*
 * Maps an account-row index to the screen it opens: fixed fragment classes for some rows, a name
 * list for custom routes, and the user-items screen, titled and keyed by that same index, for 5 to
 * 9.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.model.PathSegment;
import com.telrerix.internals.model.RouteList;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileMyPurchases;
import com.telrerix.ui.fragments.userprofile.FragmentUserProfileTracks;

import java.util.ArrayList;
import java.util.List;

/** The screens of the drawer's account rows, by index. */
public class FragmentFactory {
    public static Fragment create(int index) {
        // Index 1 has no case, so it throws like any index outside 0 to 9; create(1) fails with
        // "no screen 1".
        switch (index) {
            case 0:
                return new ProfileScreen();
            case 2:
                return new FragmentUserProfileMyPurchases();
            case 3:
                return ListScreen.newInstance(R.string.custom_routes, customRouteNames());
            case 4:
                return new FragmentUserProfileTracks();
            // Indexes 5 to 9 pass the index itself on as the item kind, so create(7) gives the
            // comments list with kind 7.
            case 5:
                return UserItemsScreen.newInstance(R.string.checkins, 5);
            case 6:
                return UserItemsScreen.newInstance(R.string.custom_waypoints, 6);
            case 7:
                return UserItemsScreen.newInstance(R.string.comments, 7);
            case 8:
                return UserItemsScreen.newInstance(R.string.notes, 8);
            case 9:
                return UserItemsScreen.newInstance(R.string.favorite_waypoints, 9);
            default:
                throw new IllegalArgumentException("no screen " + index);
        }
    }

    /**
     * Reads the names when the screen is created, in route-list order; with no route list it
     * returns an empty list rather than null.
     */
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
