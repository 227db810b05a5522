/*
 * Shows the tracks of a TrackStats as RecyclerView rows, one ItemViewRecordedTrackItem per row.
 * Each row gets the profile controller and the changed callback when it is created, and its track
 * when it is bound. update swaps in new stats and redraws every row.
 */
package com.telrerix.ui.fragments.userprofile;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.R;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.logic.tracks.TrackStats;
import com.telrerix.ui.components.TrackPreviewView;

/** The recorded tracks as rows with their previews; a tap opens the track. */
public class TracksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final UserProfileController controller;
    private final Runnable changedCallback;
    /**
     * Replaced by update; getItemCount and onBindViewHolder both read stats.tracks, so the count
     * and the rows stay in step.
     */
    private TrackStats stats;

    public TracksAdapter(UserProfileController controller, TrackStats stats, Runnable changedCallback) {
        this.controller = controller;
        this.stats = stats;
        this.changedCallback = changedCallback;
    }

    public void update(TrackStats stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }

    public boolean hasUnsyncedTracks() {
        return stats.hasUnsyncedTracks();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewRecordedTrackItem row = new ItemViewRecordedTrackItem(parent.getContext());
        row.setUserProfileController(controller);
        row.setChangedCallback(changedCallback);
        // An empty anonymous holder is enough, since the row view binds the track itself.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, which is stats.tracks.size().
        RecordedTrack track = stats.tracks.get(position);
        ((ItemViewRecordedTrackItem) holder.itemView).bind(track);
        ((TrackPreviewView) holder.itemView.findViewById(R.id.trackPreview)).setTrack(track);
    }

    @Override
    public int getItemCount() {
        return stats.tracks.size();
    }
}
