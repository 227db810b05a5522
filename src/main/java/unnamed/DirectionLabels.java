package unnamed;

import android.content.Context;

import maps.MapSource;

/**
 * Names of the route directions, and the keys of the map types that guides bring: key i of
 * {@link #MAP_KEYS} stands for map type 5 + i, above Google's 1 to 4.
 */
public class DirectionLabels {
    public static final String[] MAP_KEYS = new String[12];

    static {
        for (int i = 0; i < MAP_KEYS.length; i++) {
            MAP_KEYS[i] = mapKey(5 + i);
        }
    }

    public static String label(Context context, int labelRes) {
        return context.getString(labelRes);
    }

    public static String mapKey(int mapType) {
        return "map" + mapType;
    }

    public static int mapTypeId(String key) {
        return Integer.parseInt(key.substring(3));
    }

    /** The name of the active provider's map of that key, or null when it has none. */
    public static String mapTypeLabel(Context context, String key) {
        for (MapSource source : AppComponents.instance.getMapManager().getActiveProvider().getMapSources().getItems()) {
            if (source.getMapType() == mapTypeId(key)) {
                return source.getName();
            }
        }
        return null;
    }
}
