package com.telrerix.core.tracking;

/** What the user asks of a running recording. */
public enum TrackingEvent {
    Pause
}
