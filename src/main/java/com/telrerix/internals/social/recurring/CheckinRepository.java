package com.telrerix.internals.social.recurring;

import android.location.Location;

import java.util.List;

/** Takes the locations that the recurring check-ins are made from. */
public interface CheckinRepository {
    void updateCheckins(List<Location> locations);
}
