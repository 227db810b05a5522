package com.telrerix.internals.model;

import com.telrerix.logic.social.SocialData;

import unnamed.UserEntry;

/** A hiker the user follows, with the options of following them. */
public class UserHiker extends UserEntry {
    public final SocialData options;

    public UserHiker(User userInfo, SocialData options) {
        super(userInfo.userId, userInfo);
        this.options = options;
    }
}
