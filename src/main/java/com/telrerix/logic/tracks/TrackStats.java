package com.telrerix.logic.tracks;

import com.telrerix.core.tracking.RecordedTrack;

import java.util.List;

/** The recorded tracks as last read, newest first, and whether any is not on the server yet. */
public class TrackStats {
    public final List<RecordedTrack> tracks;

    public TrackStats(List<RecordedTrack> tracks) {
        this.tracks = tracks;
    }

    public boolean hasUnsyncedTracks() {
        for (RecordedTrack track : tracks) {
            if (!track.synced && track.getStatus() == 0) {
                return true;
            }
        }
        return false;
    }
}
