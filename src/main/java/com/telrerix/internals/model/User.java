package com.telrerix.internals.model;

import org.parceler.Parcel;

/** Another hiker as the app shows them. */
@Parcel
public class User {
    public String userId;
    public String name;

    public String getFinalName() {
        return name;
    }
}
