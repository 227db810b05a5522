package providers;

import java.util.ArrayList;
import java.util.List;

import maps.MapSource;
import unnamed.Preferences;

/**
 * The map the map screen shows: the chosen map type, kept in the preferences under
 * {@link #PREF_MAP_TYPE} (0 when none was chosen; 1 to 4 are Google's street, satellite, terrain
 * and hybrid maps), and the provider's own map sources.
 */
public class MapProvider {
    public static final String PREF_MAP_TYPE = "PREF_MAP_TYPE";

    private final Preferences preferences;
    private final MapSources mapSources = new MapSources();

    public MapProvider(Preferences preferences) {
        this.preferences = preferences;
    }

    public int getMapType() {
        return preferences.getInt(PREF_MAP_TYPE, 0);
    }

    public MapSources getMapSources() {
        return mapSources;
    }

    /** The provider's own maps; none until a guide brings its maps. */
    public static class MapSources {
        private final List<MapSource> items = new ArrayList<>();

        public List<MapSource> getItems() {
            return items;
        }
    }
}
