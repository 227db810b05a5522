package com.telrerix.internals.model;

/** A hiker's public profile, as the social screens list it. */
public class UserProfile extends User {
    public UserProfile(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
