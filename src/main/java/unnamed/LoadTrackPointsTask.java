package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.core.tracking.TrackRepository;

import java.util.List;

/** Reads a finished track's points in the background and hands them to the callback on the main thread. */
public class LoadTrackPointsTask implements Runnable {
    private final TrackRepository repository;
    private final TrackInfo track;
    private final long id;
    private final TrackPointsCallback callback;

    public LoadTrackPointsTask(TrackRepository repository, TrackInfo track, long id, TrackPointsCallback callback) {
        this.repository = repository;
        this.track = track;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<LatLng> points = repository.loadPoints(id);
        new Handler(Looper.getMainLooper()).post(() -> callback.onPointsLoaded(track, points));
    }
}
