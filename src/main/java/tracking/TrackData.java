package tracking;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** The points of a recorded track. */
public class TrackData {
    private final List<Location> points = new ArrayList<>();

    public int getPointCount() {
        return points.size();
    }
}
