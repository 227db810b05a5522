package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.telrerix.ui.components.TrackPreviewView;

import java.util.List;

/** Callbacks merged into one class; the action code picks the owner's handler. */
public class TrackPointsCallback {
    private final Object owner;
    private final byte action;

    public TrackPointsCallback(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    public void onPointsLoaded(TrackInfo track, List<LatLng> points) {
        TrackPreviewView view = (TrackPreviewView) owner;
        if (action == 28 && view.trackId == (track.id == null ? -1 : track.id)) { // preview: the points, if it still shows that track
            view.setPoints(points);
        }
    }
}
