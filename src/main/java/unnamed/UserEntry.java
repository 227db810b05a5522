package unnamed;

import com.telrerix.internals.model.CheckinOwner;
import com.telrerix.internals.model.User;

/** A hiker whose check-ins the map shows (the signed-in user or one they follow), with how it shows them. */
public class UserEntry implements CheckinOwner {
    private final String userId;
    private final User userInfo;
    boolean showCheckins = true;
    boolean showCheckinsHistory;

    public UserEntry(String userId, User userInfo) {
        this.userId = userId;
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public boolean isShowCheckins() {
        return showCheckins;
    }

    public void setShowCheckins(boolean showCheckins) {
        this.showCheckins = showCheckins;
    }

    /** Whether all the hiker's check-ins show, not only the latest. */
    public boolean isShowCheckinsHistory() {
        return showCheckinsHistory;
    }
}
