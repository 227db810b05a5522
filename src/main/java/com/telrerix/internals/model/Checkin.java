/*
 * Holds one check-in as plain public fields and gives the date and the position to list items that
 * show it.
 */
package com.telrerix.internals.model;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.ui.fragments.social.checkins.CheckinItem;

import java.util.Date;

/** A hiker's check-in: where the hiker was, and when. */
public class Checkin extends CheckinItem {
    public String id;
    public String userId;
    public String userName;
    public double latitude;
    public double longitude;
    public Date dateCreated;

    public Checkin() {
        // Every check-in gets the same inherited icon key.
        iconKey = "checkin";
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public LatLng getPosition() {
        // Builds a new LatLng on each call from the current fields.
        return new LatLng(latitude, longitude);
    }
}
