package com.telrerix.internals.model;

/** The hiker whose check-ins a list shows. */
public interface CheckinOwner {
    String getUserId();

    User getUserInfo();
}
