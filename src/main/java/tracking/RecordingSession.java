/*
 * Holds the recording state of one track and updates it from incoming locations. start creates or
 * resumes the track, addLocations turns locations into points and applies the idle rule,
 * onTrackingEvent pauses, and finish stores the track as ended and clears the state. After each
 * change, changed saves the track, rebuilds the banner details and posts a TrackChangedEvent. The
 * track's recordingState is 1 while recording, 2 while paused and 0 once finished.
 */
package tracking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.telrerix.R;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.core.tracking.TrackPoint;
import com.telrerix.core.tracking.TrackRepository;
import com.telrerix.core.tracking.TrackingEvent;
import com.telrerix.ui.fragments.tracking.TrackingSession;
import com.telrerix.utils.TrackFormatter;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import unnamed.AppComponents;
import unnamed.Preferences;

/**
 * The track being recorded and its details; both are null while nothing records. Each location
 * adds a point, unless the recording is paused. The idle rule of the settings applies once the
 * user has stayed within {@link #IDLE_RADIUS} metres for PREF_TRACKING_TIMEOUT minutes
 * (PREF_IDLE_TRACKING_ACTION: 0 nothing, 1 a notification, 7 a pause, 5 a pause until the user
 * moves again, 6 the same with a notification then).
 */
public class RecordingSession implements TrackingSession {
    /**
     * Metres, compared with the result of Location.distanceBetween; a move shorter than this
     * counts as staying put.
     */
    static final float IDLE_RADIUS = 25;
    private static final String CHANNEL = "tracking";
    private TrackData currentTrack;
    private TrackDetails trackDetails;
    private RecordedTrack track;
    private boolean paused;
    private boolean resumeOnMove;
    private boolean notifyOnMove;
    /**
     * newSegment marks that the next point opens a new segment after a start or resume.
     * idleHandled stops the idle rule from firing more than once per stay. lastMove is the point
     * where the user last moved more than IDLE_RADIUS.
     */
    private boolean newSegment;
    private boolean idleHandled;
    private TrackPoint lastMove;

    public TrackData getCurrentTrack() {
        return currentTrack;
    }

    public TrackDetails getTrackDetails() {
        return trackDetails;
    }

    public RecordedTrack getTrack() {
        return track;
    }

    public boolean isActive() {
        return track != null;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Starts a new track, or resumes the paused one. */
    public void start(Context context) {
        // A paused track is kept and resumed. Only when no track exists is a new one made, named
        // with the current date and time, with lastMove reset.
        if (track == null) {
            track = new RecordedTrack();
            track.name = context.getString(R.string.track_name, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date()));
            track.color = ContextCompat.getColor(context, R.color.recorded_track_def_color);
            currentTrack = new TrackData(track);
            lastMove = null;
        }
        paused = false;
        resumeOnMove = false;
        newSegment = true;
        track.recordingState = 1;
        changed(context);
    }

    @Override
    public void onTrackingEvent(TrackingEvent event) {
        if (event == TrackingEvent.Pause && track != null) {
            paused = true;
            track.recordingState = 2;
            changed(AppComponents.instance.context);
        }
    }

    /** Ends the recording: the track is stored as finished and nothing records any more. */
    public RecordedTrack finish() {
        // The fields are cleared before the save and the event, so listeners of the posted event
        // already see no active recording.
        RecordedTrack finished = track;
        finished.recordingState = 0;
        track = null;
        currentTrack = null;
        trackDetails = null;
        paused = false;
        AppComponents.instance.getTrackRepository().save(finished);
        EventBus.getDefault().post(new TrackChangedEvent());
        return finished;
    }

    public void addLocations(List<Location> locations) {
        if (track == null) {
            return;
        }
        Context context = AppComponents.instance.context;
        for (Location location : locations) {
            TrackPoint point = new TrackPoint(location.getLatitude(), location.getLongitude(), location.getTime(), newSegment);
            float[] moved = new float[1];
            if (lastMove != null) {
                Location.distanceBetween(lastMove.latitude, lastMove.longitude, point.latitude, point.longitude, moved);
            }
            // The first point, or any point more than IDLE_RADIUS from lastMove, counts as a move
            // and resets the idle clock. This check runs before the pause check so that a move is
            // noticed while paused. A pause set to resume on move restarts recording, with this
            // point as the first of a new segment.
            if (lastMove == null || moved[0] > IDLE_RADIUS) {
                lastMove = point;
                idleHandled = false;
                if (paused && resumeOnMove) {
                    if (notifyOnMove) {
                        notify(context, R.string.tracking_resumed);
                    }
                    start(context);
                    point = new TrackPoint(point.latitude, point.longitude, point.time, true);
                }
            }
            if (paused) {
                continue;
            }
            track.addPoint(point);
            newSegment = false;
            Preferences preferences = AppComponents.instance.getPreferences();
            // Fires once the user has stayed within IDLE_RADIUS for the timeout. With the default
            // 15 minutes, a point 900000 ms after lastMove's time triggers it.
            if (!idleHandled && point.time - lastMove.time >= preferences.getInt("PREF_TRACKING_TIMEOUT", 15) * 60000L) {
                idleHandled = true;
                int action = preferences.getInt("PREF_IDLE_TRACKING_ACTION", 1);
                if (action == 1) {
                    notify(context, R.string.tracking_idle);
                } else if (action == 5 || action == 6 || action == 7) {
                    onTrackingEvent(TrackingEvent.Pause);
                    // Action 7 stays paused until the user starts again; actions 5 and 6 resume on
                    // the next move, and 6 also notifies then.
                    resumeOnMove = action != 7;
                    notifyOnMove = action == 6;
                }
            }
        }
        changed(context);
    }

    private void changed(Context context) {
        AppComponents.instance.getTrackRepository().save(track);
        trackDetails = new TrackDetails(track.getName(), (paused ? context.getString(R.string.tracking_paused) + " · " : "")
                + TrackFormatter.formatDistance(context, TrackFormatter.toDisplayDistance(track.getDistance()))
                + " · " + TrackFormatter.formatDuration(context, track.getDuration()));
        EventBus.getDefault().post(new TrackChangedEvent());
    }

    private static void notify(Context context, int text) {
        // Android 8.0 and later need the channel to exist before notifying, and creating it again
        // is allowed. The fixed id 1 makes each notification replace the one before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.recorded_tracks), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationManagerCompat.from(context).notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_gesture_theme_guide).setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text)).build());
    }
}
