package unnamed;

import com.telrerix.internals.model.User;

/** A follow request or invite between the local user and another user. */
public interface PendingRelation {
    String getUserId();

    User getUserInfo();

    void setUserInfo(User userInfo);
}
