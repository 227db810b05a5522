package com.telrerix.ui.fragments.social.checkins;

/** A hiker's check-in as the map and the elevation chart show it; its icon key names its icon. */
public class CheckinItem {
    public String iconKey;

    public String getIconKey() {
        return iconKey;
    }
}
