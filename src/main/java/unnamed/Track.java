package unnamed;

import com.telrerix.navigation.ChartPoint;

import java.util.List;

/** The profile the elevation chart shows: its samples in order of distance. */
public class Track {
    public final List<ChartPoint> points;

    public Track(List<ChartPoint> points) {
        this.points = points;
    }
}
