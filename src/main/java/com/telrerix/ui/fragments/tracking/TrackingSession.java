package com.telrerix.ui.fragments.tracking;

import com.telrerix.core.tracking.TrackingEvent;

/** A recording of the user's track that the tracking controls act on. */
public interface TrackingSession {
    void onTrackingEvent(TrackingEvent event);
}
