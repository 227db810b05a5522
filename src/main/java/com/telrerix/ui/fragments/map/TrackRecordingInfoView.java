/*
 * Shows the title and info of the track being recorded, and hides itself otherwise. On each
 * refresh it reads the recording session's details and the location tracker from the app
 * component. The constructor runs before setController, so the first pass always hides the view,
 * and refresh must be called afterwards to show it.
 */
package com.telrerix.ui.fragments.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrerix.R;
import com.telrerix.internals.services.location.LocationTracker;

import tracking.TrackData;
import tracking.RecordingSession;
import tracking.TrackDetails;

import controllers.MapController;

import unnamed.AppComponent;

public class TrackRecordingInfoView extends LinearLayout {
    protected RecordingSession recorder;
    protected TextView titleView;
    protected TextView infoView;
    protected MapController controller;

    public TrackRecordingInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        recorder = AppComponent.getInstance().getRecordingSession();
        View.inflate(context, R.layout.layout_track_recording_info_view, this);
        titleView = findViewById(R.id.title);
        infoView = findViewById(R.id.info);
        setTrackInfo(recorder.getCurrentTrack());
    }

    /**
     * The view is visible only with a controller that is not editing a route, active tracking,
     * track details present, and a track with at least one point. Any other case sets it to GONE.
     */
    private void setTrackInfo(TrackData trackData) {
        TrackDetails details = recorder.getTrackDetails();
        LocationTracker locationTracker = AppComponent.getInstance().getLocationTracker();
        if (controller != null && !controller.isEditingRoute() && locationTracker.isTracking() && details != null && trackData != null && trackData.getPointCount() != 0) {
            setVisibility(VISIBLE);
            titleView.setText(details.getTitle());
            infoView.setText(details.getInfo());
        } else {
            setVisibility(GONE);
        }
    }

    public void refresh() {
        setTrackInfo(recorder.getCurrentTrack());
    }

    public void setController(MapController controller) {
        this.controller = controller;
    }
}
