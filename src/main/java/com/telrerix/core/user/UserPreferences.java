package com.telrerix.core.user;

/** The user's preferences. The area that uses it adds its work; the graph builds it. */
public class UserPreferences {
}
