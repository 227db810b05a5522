package com.telrerix.internals.model;

import android.os.Bundle;

/** A hiker's public profile, as the social screens list it and hand it to one another. */
public class UserProfile extends User {
    public UserProfile(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    /** The arguments of a screen about this hiker. */
    public Bundle toArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        arguments.putString("name", name);
        return arguments;
    }

    public static UserProfile fromArguments(Bundle arguments) {
        return new UserProfile(arguments.getString("userId"), arguments.getString("name"));
    }
}
