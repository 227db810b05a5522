package managers;

import providers.MapProvider;
import unnamed.Preferences;

/** Holds the map provider the map screen uses. */
public class MapManager {
    private final MapProvider activeProvider;

    public MapManager(Preferences preferences) {
        activeProvider = new MapProvider(preferences);
    }

    public MapProvider getActiveProvider() {
        return activeProvider;
    }
}
