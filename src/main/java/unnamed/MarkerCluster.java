package unnamed;

import com.telrerix.ui.fragments.map.MapMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The waypoints of a cluster tapped on the map, as the cluster panel lists them. */
public class MarkerCluster {
    private final List<MapMarker> items;

    public MarkerCluster(Collection<MapMarker> items) {
        this.items = new ArrayList<>(items);
    }

    public Collection<MapMarker> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }
}
