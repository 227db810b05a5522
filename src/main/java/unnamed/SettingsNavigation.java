package unnamed;

import com.telrerix.internals.model.UserProfile;
import com.telrerix.ui.fragments.social.FragmentFollowingOptions;

/** The social settings of a hiker the user follows: the options of following them. */
public class SettingsNavigation {
    public static FragmentFollowingOptions create(MainScreenFragment fragment, UserEntry user) {
        return FragmentFollowingOptions.newInstance(new UserProfile(user.getUserId(), user.getUserInfo().getFinalName()));
    }
}
