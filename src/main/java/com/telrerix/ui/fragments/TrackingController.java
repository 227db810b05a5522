package com.telrerix.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

import tracking.TrackChangedEvent;

/** What the track dialogs ask of the screen that opened them: its progress, its activity, and the map. */
public class TrackingController {
    private final MainActivity host;
    private final View progress;

    /** @param progress the screen's progress bar, or null */
    public TrackingController(MainActivity host, View progress) {
        this.host = host;
        this.progress = progress;
    }

    public MainActivity getHost() {
        return host;
    }

    public void showProgress() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Goes back to the main screen's map, which moves to the track; after the asking dialog has closed. */
    public void showTrackOnMap(RecordedTrack track) {
        new Handler(Looper.getMainLooper()).post(() -> {
            while (host.navigator.goBack(true)) {
                // back to the main screen
            }
            host.navigator.selectSection(0, false);
            EventBus.getDefault().postSticky(new TrackChangedEvent(track));
        });
    }
}
