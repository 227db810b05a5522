package unnamed;

import com.telrerix.internals.model.UserProfile;
import com.telrerix.ui.fragments.social.FragmentPublicProfile;

/** A hiker's public profile as a screen to open. */
public class ProfileDestinations {
    /** @param source as {@link FragmentPublicProfile#newInstance} takes it */
    public static FragmentPublicProfile create(UserEntry user, int source) {
        return FragmentPublicProfile.newInstance(new UserProfile(user.getUserId(), user.getUserInfo().getFinalName()), source);
    }
}
