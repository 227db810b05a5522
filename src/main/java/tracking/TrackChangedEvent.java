package tracking;

import com.telrerix.core.tracking.RecordedTrack;

/** A bus event: a recorded track, or the one being recorded, has changed; or, sticky, a track to show on the map. */
public class TrackChangedEvent {
    /** The track the map is to move to, or null. */
    public final RecordedTrack shown;

    public TrackChangedEvent() {
        this(null);
    }

    public TrackChangedEvent(RecordedTrack shown) {
        this.shown = shown;
    }
}
