package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The current guide's map data that the map screen's views read: its notice areas. */
public class DataStore {
    public final List<MapArea> areas = new ArrayList<>();

    /**
     * The enabled area at the point, a warning area first, as the location panel's icon shows it;
     * null when there is none.
     */
    public MapArea areaAt(double latitude, double longitude) {
        MapArea found = null;
        for (MapArea area : areas) {
            if (area.enabled && area.contains(latitude, longitude)) {
                if (area.isWarning()) {
                    return area;
                }
                if (found == null) {
                    found = area;
                }
            }
        }
        return found;
    }
}
