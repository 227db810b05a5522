package com.telrerix.logic.social;

/**
 * The options of a relation between the user and a hiker. The follower chooses whether the
 * followed hiker's check-ins show on the map, whether to be notified of them and which of them
 * (all, or those of the last days, hours and minutes); the followed hiker chooses whether to share
 * their check-ins with the follower.
 */
public class SocialData {
    public String relationId;
    public boolean showCheckins;
    public boolean notify;
    public boolean filterAll;
    public int filterDays;
    public int filterHours;
    public int filterMinutes;
    public boolean shareCheckins;
}
