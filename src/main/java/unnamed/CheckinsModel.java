package unnamed;

import com.telrerix.internals.model.Checkin;

import java.util.List;

/** What the map's check-ins panel shows: one hiker's check-ins, and the one tapped on the map. */
public class CheckinsModel {
    private final UserEntry user;
    private final Checkin selectedCheckin;
    private final boolean ownProfile;
    public List<Checkin> checkins;

    public CheckinsModel(UserEntry user, Checkin selectedCheckin, List<Checkin> checkins, boolean ownProfile) {
        this.user = user;
        this.selectedCheckin = selectedCheckin;
        this.checkins = checkins;
        this.ownProfile = ownProfile;
    }

    public UserEntry getUser() {
        return user;
    }

    public Checkin getSelectedCheckin() {
        return selectedCheckin;
    }

    /** Whether the check-ins are the signed-in user's own. */
    public boolean isOwnProfile() {
        return ownProfile;
    }
}
