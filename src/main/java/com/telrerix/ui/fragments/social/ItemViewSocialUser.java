package com.telrerix.ui.fragments.social;

import android.content.Context;

import com.telrerix.R;
import com.telrerix.internals.model.User;
import com.telrerix.internals.model.UserProfile;

/** A row of a hiker in a list of followers, of hikers the user follows, or of search results. */
public class ItemViewSocialUser extends ItemViewUserBase {
    private boolean isFollowers;

    public ItemViewSocialUser(Context context) {
        super(context);
    }

    public void setIsFollowers(boolean isFollowers) {
        this.isFollowers = isFollowers;
    }

    public void setUser(User user) {
        bind((UserProfile) user);
        actionButton.setText(isFollowers ? R.string.follows_you : R.string.select);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundResource(selected ? R.color.drawerItemActivated : 0);
    }
}
