package com.telrerix.ui.fragments.social;

import android.content.Context;
import android.view.View;

import com.telrerix.internals.model.UserProfile;

/** A hiker's row without its action button: a tap on the avatar or the name selects the hiker. */
public class ItemViewSocialUserCompact extends ItemViewUserBase {
    public ItemViewSocialUserCompact(Context context) {
        super(context);
        init();
        actionButton.setVisibility(GONE);
    }

    public void setUser(UserProfile user) {
        bind(user);
    }

    @Override
    public void onItemClick(View view) {
        onActionClick(view);
    }
}
