package tracking;

import com.telrerix.core.tracking.RecordedTrack;

/** The points of the track being recorded. */
public class TrackData {
    private final RecordedTrack track;

    public TrackData(RecordedTrack track) {
        this.track = track;
    }

    public int getPointCount() {
        return track.recordedPoints == null ? 0 : track.recordedPoints.size();
    }
}
