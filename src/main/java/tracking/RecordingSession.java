package tracking;

/**
 * The track being recorded and its details; both are null while nothing records.
 */
public class RecordingSession {
    private TrackData currentTrack;
    private TrackDetails trackDetails;

    public TrackData getCurrentTrack() {
        return currentTrack;
    }

    public TrackDetails getTrackDetails() {
        return trackDetails;
    }
}
