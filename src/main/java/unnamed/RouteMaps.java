package unnamed;

import java.util.ArrayList;
import java.util.List;

import maps.MapSource;

/** A guide's own maps: an entry for the settings' list and the map source for each. */
public class RouteMaps {
    public final List<RouteEntry> entries = new ArrayList<>();
    public final List<MapSource> infos = new ArrayList<>();

    public void load(List<MapSource> sources) {
        entries.clear();
        infos.clear();
        for (MapSource source : sources) {
            RouteEntry entry = new RouteEntry();
            entry.key = DirectionLabels.mapKey(source.getMapType());
            entry.label = source.getName();
            entries.add(entry);
            infos.add(source);
        }
    }
}
