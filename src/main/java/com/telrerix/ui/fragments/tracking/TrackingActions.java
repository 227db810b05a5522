package com.telrerix.ui.fragments.tracking;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.telrerix.R;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.core.tracking.TrackingEvent;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.dialogs.DialogHelper;
import com.telrerix.ui.fragments.TrackingController;

import org.greenrobot.eventbus.EventBus;

import tracking.TrackChangedEvent;
import unnamed.AppComponents;

/** What the tracking screens do with the recording and the recorded tracks. */
public class TrackingActions {
    /** Asks for the location in the background (request 102, after which tracking is asked for again). */
    public static void requestBackgroundLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 102);
    }

    public static void confirmDeleteTrack(Context context, RecordedTrack track, Runnable onDeleted) {
        DialogHelper.showConfirmation(context, null, context.getString(R.string.confirm_delete_track, track.getName()),
                context.getString(R.string.delete), confirmed -> {
                    if (confirmed) {
                        AppComponents.instance.getTrackRepository().deleteTrack(track);
                        EventBus.getDefault().post(new TrackChangedEvent());
                        onDeleted.run();
                    }
                });
    }

    /** Stores a changed track, and tells the list and the map of any change. */
    public static void notifyTrackChanged(RecordedTrack track, boolean modified, boolean visibilityChanged) {
        if (modified || visibilityChanged) {
            if (modified) {
                track.synced = false;
            }
            AppComponents.instance.getTrackRepository().save(track);
            EventBus.getDefault().post(new TrackChangedEvent());
        }
    }

    /** Ends the recording and shows the finished track. */
    public static void finalizeTracking(Context context, TrackingController controller, TrackingSession session) {
        RecordedTrack track = AppComponents.instance.getTrackingManager().stopTracking();
        RecordedTrackDialog dialog = RecordedTrackDialog.newInstance(track.getId());
        dialog.setTrackingController(controller);
        dialog.show(controller.getHost().getSupportFragmentManager(), "RecordedTrack");
    }

    public static void sendTrackingEvent(TrackingSession session, TrackingEvent event) {
        session.onTrackingEvent(event);
    }

    /** Shows an imported track in its dialog; closing it with changes runs onClose. */
    public static void showImportedTrack(RecordedTrack track, MainActivity activity, Runnable onClose) {
        RecordedTrackDialog dialog = RecordedTrackDialog.newInstance(track.getId());
        dialog.setUpdateListener(changed -> onClose.run());
        dialog.setTrackingController(new TrackingController(activity, null));
        dialog.show(activity.getSupportFragmentManager(), "RecordedTrack");
    }
}
